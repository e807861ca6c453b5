/*
 * Offers a single shared push entry point. init reads the app id and a comma-separated server
 * domain list from manifest metadata, restores the saved domain and app id from ConfigStore, and
 * then builds and initializes a PushController. register, alias and device-id calls are forwarded
 * to that controller. Every forwarding call except getBrand first checks that init stored a
 * context; if not, it logs error 701 and returns early, so init must run before them.
 */
package com.obnetra.push.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.obnetra.push.sdk.base.MOCoreManager
import com.obnetra.push.sdk.base.listener.IMOLoggerListener
import com.obnetra.push.sdk.base.listener.IMOPushCallBack
import com.obnetra.push.sdk.listener.MORegisterListener
import com.obnetra.push.sdk.listener.MOUnRegisterListener

@SuppressLint("StaticFieldLeak")
class MOPush {

    companion object {
        @JvmStatic
        val instance: MOPush by lazy { MOPush() }
    }

    private var mContext: Context? = null
    private var mPushImpl: PushApi? = null

    /**
     * 未初始化时返回 true
     */
    private fun notInitialized(): Boolean {
        mContext ?: let {
            MOCoreManager.logError(701, "context获取失败,请检查 MOPush.init 初始化")
            return true
        }
        return false
    }

    fun init(context: Context) {
        try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // Every "MO_" occurrence is removed, so "MO_123" becomes "123"; if the metadata bundle
            // is missing, this throws and init stops before storing the context.
            val aid = info.metaData.getString("MO_MOSTONE_APP_ID", "").replace("MO_", "")
            Const.HTTP_DOMAINS = info.metaData.getString("MO_PUSH_SERVER", "").split(",")
            mContext = context
            Const.currentDomain = ConfigStore.instance.get("modu", "")
            // A saved domain that is no longer in the manifest list is replaced by the default.
            if (Const.currentDomain !in Const.HTTP_DOMAINS) DomainManager.switchDefaultDomain()
            mPushImpl = PushController(context)
            // A changed app id invalidates the stored token before the new id is saved.
            if (ConfigStore.instance.get("ak", "") != aid) {
                // app id 与上次保存的不同
                DomainManager.clearToken()
            }
            ConfigStore.instance.put("ak", aid)
            mPushImpl?.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val context: Context?
        get() = mContext

    fun setDebugLogger(logger: IMOLoggerListener) {
        MOCoreManager.instance.setDebugLogger(logger)
    }


    /**
     * 注册
     */
    fun register(listener: MORegisterListener) {
        if (notInitialized()) return
        mPushImpl?.register(listener)
    }

    /**
     * 注销
     */
    fun unRegister(listener: MOUnRegisterListener) {
        if (notInitialized()) return
        mPushImpl?.unregister(listener)
    }

    /**
     * 发送点击消息
     */
    fun sendPushClick(tag: String? = null) {
        if (notInitialized()) return
        mPushImpl?.setAlias(tag ?: "")
    }

    /**
     * 注册别名
     */
    fun bindAlias(alias: String, deleteOtherDevices: Boolean, back: IMOPushCallBack) {
        if (notInitialized()) return
        mPushImpl?.bindAlias(alias, deleteOtherDevices, back)
    }

    /**
     * 删除别名
     */
    fun unBindAlias(option: Int, back: IMOPushCallBack) {
        if (notInitialized()) return
        mPushImpl?.deleteAlias(option, back)
    }


    fun getBrand(): String {
        return BrandDetector.instance.getBrand()
    }

    /// 获取设备 id
    fun getDeviceId(): String {
        if (notInitialized()) return ""
        return mPushImpl?.getDeviceId() ?: ""
    }


}
