/*
 * Drives the push SDK for one Context. initWithCallback fetches the domain list once per instance.
 * register then picks a vendor push module by device brand, loads it by class name and waits for
 * its token before uploading the device. channelType and pushManager, set during register, feed
 * getChannelName and getDeviceId, and later server requests send these as brand and device_id.
 * unregister, bindAlias and deleteAlias refuse with code 703 until a device id exists, so register
 * must have produced a token first.
 */
package com.obnetra.push.sdk

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.obnetra.push.sdk.base.MOBasePushManager
import com.obnetra.push.sdk.base.MOCoreManager
import com.obnetra.push.sdk.base.listener.IMOPushCallBack
import com.obnetra.push.sdk.base.listener.IMOValueCallBack
import com.obnetra.push.sdk.listener.MORegisterListener
import com.obnetra.push.sdk.listener.MOUnRegisterListener
import org.json.JSONObject

class PushController(val context: Context) :
    PushApi {

    /**
     * Null until a vendor or FCM module loads and casts to MOBasePushManager; while null,
     * getDeviceId returns an empty string.
     */
    private var pushManager: MOBasePushManager? = null
    /**
     * Each init method sets this before trying to load its module: 1 Xiaomi, 2 Meizu, 3 Huawei, 4
     * Oppo, 5 vivo, 6 FCM; it is 0 until register picks one.
     */
    private var channelType: Int = 0
    val clickReporter: ClickReporter = ClickReporter(this)

    /**
     * Becomes true only in the domain-name success callback and false on its failure; once true,
     * initWithCallback skips the network round trip.
     */
    var isInitialized: Boolean = false
        private set

    private fun initVivo() {
        channelType = 5
        try {
            // The module is found by reflection; if the class is absent, error 900 is logged and
            // pushManager keeps its previous value.
            val clazz = Class.forName("com.obnetra.push.sdk.vivo.MOPushManager")
            // as? yields null when the loaded class is not an MOBasePushManager, which also skips
            // init.
            pushManager = clazz.newInstance() as? MOBasePushManager
            pushManager?.init(context)
        } catch (e: ClassNotFoundException) {
            MOCoreManager.logError(900, "vivo推送sdk初始化失败,请参考开发文档引入")
        }
    }


    private fun initXiaomi() {
        channelType = 1
        try {
            val clazz = Class.forName("com.obnetra.push.sdk.mi.MOPushManager")
            pushManager = clazz.newInstance() as? MOBasePushManager
            pushManager?.init(context)
        } catch (e: ClassNotFoundException) {
            MOCoreManager.logError(900, "小米推送sdk初始化失败,请参考开发文档引入")
        }

    }

    // Checks that the AGConnect config class is on the classpath
    private fun isHuaweiAvailable(): Boolean {
        return try {
            Class.forName("com.huawei.agconnect.config.AGConnectServicesConfig")
            true
        } catch (e: ClassNotFoundException) {
            MOCoreManager.logError(900, "华为sdk初始化失败,请检查华为相关环境配置是否正确")
            false
        }
    }


    /**
     * FCM devices get an "fcm-" prefix, so channelType 6 on system X reports "fcm-X"; every other
     * channel sends the plain system name.
     */
    fun getChannelName(): String {
        return (if (channelType == 6) {
            "fcm-"
        } else {
            ""
        }) + BrandDetector.getSystemName()
    }

    /**
     * Falls back to google fcm when no vendor channel matched; returns whether it is usable.
     */
    private fun initFcm():Boolean{
        // A missing FCM class returns false without touching pushManager; a loaded but unsupported
        // module is cleared, so register then fails with 900.
        try {
            MOCoreManager.log("当前并无支持厂家通道,检测是否支持google fcm 推送")
            val clazz = Class.forName("com.obnetra.push.sdk.fcm.MOPushManager")
            pushManager = clazz.newInstance() as? MOBasePushManager
            pushManager?.init(context)
            // A null manager from a failed cast counts as unsupported.
            var isSupport = pushManager?.isSupport(context)?:false
            if(!isSupport) {
                MOCoreManager.log("当前手机未安装 google play,不支持google fcm 推送")
                pushManager = null
            }else{
                channelType = 6
                MOCoreManager.log("当前手机支持google fcm 推送")
            }
            return isSupport
        }catch (e:ClassNotFoundException){
            MOCoreManager.log("当前并无引入google fcm推送,如需引入请参考开发文档引入")
            return false
        }
    }

    private fun initHuawei() {
        channelType = 3
        try {
            // The module class is looked up before the AGConnect check; when AGConnect is missing,
            // channelType is already 3 while pushManager is left unchanged.
            val clazz = Class.forName("com.obnetra.push.sdk.huawei.MOPushManager")
            if (!isHuaweiAvailable()) {
                return
            }
            pushManager = clazz.newInstance() as? MOBasePushManager
            pushManager?.init(context)
        } catch (e: ClassNotFoundException) {
            MOCoreManager.logError(900, "华为推送sdk初始化失败,请参考开发文档引入")
        }
    }

    private fun initMeizu() {
        channelType = 2
        try {
            val clazz = Class.forName("com.obnetra.push.sdk.meizu.MOPushManager")
            pushManager = clazz.newInstance() as? MOBasePushManager
            pushManager?.init(context)
        } catch (e: ClassNotFoundException) {
            MOCoreManager.logError(900, "魅族推送sdk初始化失败,请参考开发文档引入")
        }
    }

    private fun initOppo() {
        channelType = 4
        try {
            val clazz = Class.forName("com.obnetra.push.sdk.oppo.MOPushManager")
            pushManager = clazz.newInstance() as? MOBasePushManager
            pushManager?.init(context)
        } catch (e: ClassNotFoundException) {
            MOCoreManager.logError(900, "oppo推送sdk初始化失败,请参考开发文档引入")
        }
    }

    override fun init() {
        initWithCallback()
    }

    /**
     * Posts /base/domain_name with app_id, sdk_version, os and packet_name. The callback is
     * answered at once with (true, 200, "") when already initialized, or with (false, 700, ...)
     * when the stored "ak" value is empty; otherwise it comes from the response callbacks.
     */
    fun initWithCallback(callback: ((isSuccess: Boolean, code: Int, message: String?) -> Unit)? = null) {
        if (isInitialized) {
            callback?.invoke(true, 200, "")
            return
        }
        val appkey = ConfigStore.instance.get("ak", "")
        if (TextUtils.isEmpty(appkey)) {
            MOCoreManager.logError(700, "不是合法的APP_KEY")
            callback?.invoke(false, 700, "不是合法的APP_KEY")
            return
        }
        MOCoreManager.log("当前sdk版本 1.1.5")
        MOCoreManager.log("包名:${context.packageName}")
        MOCoreManager.log("appkey:$appkey")
        val json = JSONObject()
        json.put("app_id", appkey)
        json.put("sdk_version", "1.1.5")
        json.put("os", "android")
        json.put("packet_name", context.packageName)
        val request = PushRequest(
            "/base/domain_name", json.toString(), DomainNameResponse::class.java,
            object : ResponseCallback<DomainNameResponse> {
                override fun onSuss(response: DomainNameResponse) {
                    isInitialized = true
                    MOCoreManager.log("初始化成功")
                    callback?.invoke(true, 200, "")
                    // Pending click reports are uploaded only after initialization succeeds, and
                    // after the caller's callback.
                    clickReporter.uploadClicks()
                }

                override fun onFail(code: Int, message: String?) {
                    isInitialized = false
                    callback?.invoke(false, code, message)
                    MOCoreManager.logError(code, message.toString())
                    PushLogger.log("$code    $message")
                }

            })
        HttpClient.instance.send(request)
    }

    override fun getDeviceId(): String {
        return pushManager?.getDeviceId(context) ?: ""
    }

    /**
     * When DomainManager.isTokenExpired returns false for the current id, the listener gets that
     * id with no network call; otherwise the upload starts at attempt 1.
     */
    fun updateDeviceId(listener: MORegisterListener) {
        if (!DomainManager.isTokenExpired(getDeviceId())) {
            listener.onSuss(getDeviceId())
            return
        }
        MOCoreManager.log("设备Id更新")
        uploadDevice(1, listener)
    }

    /**
     * Runs init first, chooses one module by brand with FCM as the last fallback, fails with 900
     * if none loaded, then waits for the token before uploading.
     */
    override fun register(listener: MORegisterListener) {
        initWithCallback { success, code, message ->
            if (!success) return@initWithCallback
            MOCoreManager.log("系统:${getChannelName()}")
            // Brands are checked in this order and the first match wins; FCM is tried only when no
            // brand matches.
            if (BrandDetector.isMeizu()) {
                initMeizu()
            } else if (BrandDetector.isHuawei()
            ) {
                initHuawei()
            } else if (BrandDetector.isXiaomi()) {
                initXiaomi()
            } else if (BrandDetector.isVivo()) {
                initVivo()
            } else if (BrandDetector.isOppo()) {
                initOppo()
            } else if(!initFcm()){
                MOCoreManager.logError(900, "sdk初始化失败,sdk暂不支持 ${getChannelName()} 推送")
            }

            if (pushManager == null) {
                listener.onFail(900, "初始化失败")
                return@initWithCallback
            }

            MOCoreManager.log("当前手机厂家:${Build.BRAND}，推送平台:${BrandDetector.getPlatformName(channelType)}")
            // Installed before pushManager.register so a token delivered during registration
            // reaches it; both branches clear it, making it one-shot for this call.
            MOCoreManager.instance.setTokenChangedListener(object : IMOValueCallBack<String> {
                override fun onSuss(token: String) {
                    MOCoreManager.instance.setTokenChangedListener(null)
                    updateDeviceId(listener)
                }

                override fun onFail(code: Int, error: String?) {
                    listener.onFail(code, error)
                    MOCoreManager.instance.setTokenChangedListener(null)
                }
            })
            pushManager?.register(context)
        }
    }

    /**
     * After server success the order is: unregister the vendor module, clear the saved token, then
     * notify the listener. A null server message becomes an empty string.
     */
    override fun unregister(listener: MOUnRegisterListener) {
        if (TextUtils.isEmpty(getDeviceId())) {
            MOCoreManager.logError(703, "token未获取,设备未注册")
            listener.onFail(703, "token未获取,设备未注册")
            return
        }
        val json = JSONObject()
        json.put("app_id", ConfigStore.instance.get("ak", ""))
        json.put("sdk_version", "1.1.5")
        json.put("os", "android")
        json.put("device_id", getDeviceId())
        json.put("brand", getChannelName())
        val request = PushRequest("/base/unload_device", json.toString(), DeviceResponse::class.java,
            object : ResponseCallback<DeviceResponse> {
                override fun onSuss(response: DeviceResponse) {
                    pushManager?.unRegister(context)
                    DomainManager.clearToken()
                    listener.onSuss()
                }

                override fun onFail(code: Int, message: String?) {
                    listener.onFail(code, message ?: "")
                }
            })
        HttpClient.instance.send(request)
    }

    /**
     * A missing device id fails with 703 before an empty or null alias fails with 704; a null
     * deleteOthers is sent as false.
     */
    override fun bindAlias(alias: String?, deleteOthers: Boolean?, callback: IMOPushCallBack?) {
        if (TextUtils.isEmpty(getDeviceId())) {
            MOCoreManager.logError(703, "token未获取,设备未注册")
            callback?.onFail(703, "token未获取,设备未注册")
            return
        }
        if (TextUtils.isEmpty(alias)) {
            MOCoreManager.logError(704, "alias 获取失败,alias不合法")
            callback?.onFail(704, "alias 获取失败,alias不合法")
            return
        }
        val json = JSONObject()
        json.put("app_id", ConfigStore.instance.get("ak", ""))
        json.put("sdk_version", "1.1.5")
        json.put("os", "android")
        json.put("alias", alias)
        json.put("device_id", getDeviceId())
        json.put("delete_others", deleteOthers ?: false)
        json.put("brand", getChannelName())
        val request = PushRequest(
            "/base/binding_device", json.toString(), DeviceResponse::class.java,
            BindAliasCallback(callback)
        )
        HttpClient.instance.send(request)
    }


    /**
     * Adapts a server ResponseCallback to the caller's IMOPushCallBack; with a null callback the
     * result is dropped, and a null message is passed on as empty.
     */
    class BindAliasCallback(private val back: IMOPushCallBack?) :
        ResponseCallback<DeviceResponse> {
        override fun onSuss(response: DeviceResponse) {
            back?.onSuss()
        }

        override fun onFail(code: Int, message: String?) {
            back?.onFail(code, message ?: "")
        }

    }

    class DeleteAliasCallback(private val back: IMOPushCallBack?) :
        ResponseCallback<DeviceResponse> {
        override fun onSuss(response: DeviceResponse) {
            back?.onSuss()
        }

        override fun onFail(code: Int, message: String?) {
            back?.onFail(code, message ?: "")
        }

    }

    /**
     * type is sent unchanged as delete_type; with no device id this fails with 703 before any
     * request.
     */
    override fun deleteAlias(type: Int, callback: IMOPushCallBack?) {
        if (TextUtils.isEmpty(getDeviceId())) {
            MOCoreManager.logError(703, "token未获取,设备未注册")
            callback?.onFail(703, "token未获取,设备未注册")
            return
        }
        val json = JSONObject()
        json.put("app_id", ConfigStore.instance.get("ak", ""))
        json.put("sdk_version", "1.1.5")
        json.put("os", "android")
        json.put("delete_type", type)
        json.put("device_id", getDeviceId())
        json.put("brand", getChannelName())
        val request = PushRequest(
            "/base/delete_alias", json.toString(), DeviceResponse::class.java,
            DeleteAliasCallback(callback)
        )
        HttpClient.instance.send(request)
    }

    /**
     * Only records the alias through clickReporter; no server request is made here.
     */
    override fun setAlias(alias: String) {
        clickReporter.recordClick(alias)
    }


    /**
     * time counts attempts from 1; on success the current device id is stored through
     * DomainManager.saveToken before the listener receives it.
     */
    fun uploadDevice(time: Int, listener: MORegisterListener) {
        val json = JSONObject()
        json.put("app_id", ConfigStore.instance.get("ak", ""))
        json.put("sdk_version", "1.1.5")
        json.put("os", "android")
        json.put("device_id", getDeviceId())
        json.put("brand", getChannelName())
        val request = PushRequest(
            "/base/uploading_device", json.toString(), DeviceResponse::class.java,
            object : ResponseCallback<DeviceResponse> {
                override fun onSuss(response: DeviceResponse) {
                    DomainManager.saveToken(getDeviceId())
                    listener.onSuss(getDeviceId())
                }

                override fun onFail(code: Int, message: String?) {
                    // retry the upload until the fourth attempt
                    if (time < 4) {
                        // Starting at 1, attempts 1 to 3 each trigger another try, so attempt 4 is
                        // the last and its failure reaches the listener: four requests in total.
                        uploadDevice(time + 1, listener)
                    } else {
                        listener.onFail(code, message ?: "")
                    }
                }
            })
        HttpClient.instance.send(request)
    }
}
