/*
 * Push manager backed by HMS. Support is claimed when the device brand contains "huawei" or
 * "honor". Registering fetches a token on a background thread, using the app id read from the
 * AGConnect config. The token is stored in HWCons.tokenId, and getDeviceId returns that value.
 * Success and ApiException failures go to the core manager's token listener. Unregistering only
 * clears the stored token, and init does nothing.
 */
package com.obnetra.push.sdk.huawei

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.obnetra.push.sdk.base.MOBasePushManager
import com.obnetra.push.sdk.base.MOCoreManager

class MOPushManager : MOBasePushManager() {
    @SuppressLint("DefaultLocale")
    override fun isSupport(context: Context): Boolean {
        return Build.BRAND.lowercase().contains("huawei")||Build.BRAND.lowercase().contains("honor")
    }
    override fun register(context: Context) {
        // Token requests block, so they run off the main thread
        AsyncTask.execute {
            try {
                val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                // If the token is empty, neither listener callback runs for this call.
                if (!TextUtils.isEmpty(token)) {
                    HWCons.tokenId = token
                    MOCoreManager.instance.tokenListener?.onSuss(token)
                }
            } catch (e: ApiException) {
                MOCoreManager.instance.tokenListener?.onFail(901, "华为设备注册失败")
            }
        }
    }

    override fun unRegister(context: Context) {
        HWCons.tokenId=""
    }

    /**
     * Returns an empty string until a token has been stored.
     */
    override fun getDeviceId(context: Context): String {
        return HWCons.tokenId
    }

    override fun init(context: Context) {

    }
}
