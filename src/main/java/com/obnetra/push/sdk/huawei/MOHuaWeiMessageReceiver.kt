/*
 * Handles HMS push service events. A new token is stored in HWCons.tokenId, logged, and passed to
 * the core manager's token listener. A token error goes to that listener and is logged with code
 * 901. Incoming messages are only written to the Android log. MOPushManager reads the same
 * HWCons.tokenId as its device id.
 */
package com.obnetra.push.sdk.huawei

import android.text.TextUtils
import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.obnetra.push.sdk.base.MOCoreManager

class MOHuaWeiMessageReceiver : HmsMessageService() {

    /**
     * 当应用首次运行或者服务端更新了Token，HMS会向应用发送此事件
     *
     * @param token String
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        // A null or empty token is ignored, so a stored token is never replaced with an empty one
        // here.
        if (!TextUtils.isEmpty(token)) {
            // isEmpty treats null as empty, so the token is non-null once this check passes.
            HWCons.tokenId=token!!
            MOCoreManager.log(token)
            MOCoreManager.instance.tokenListener?.onSuss(token)
        }
    }

    override fun onTokenError(e: Exception) {
        super.onTokenError(e)
        MOCoreManager.instance.tokenListener?.onFail(901,"华为设备注册失败")
        MOCoreManager.logError(901,"华为设备注册失败 ")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Every field is logged, including the data map and the token.
        Log.i("TAG","onMessageReceivedget Data: "+remoteMessage.data+"\n"+" getFrom: "+remoteMessage.from+"\n"+
                " getTo: "+remoteMessage.to+"\n"+" getMessageId: "+remoteMessage.messageId+"\n"+" getSendTime: "+remoteMessage.sentTime+"\n"+
                " getDataMap: "+remoteMessage.dataOfMap+"\n"+" getMessageType: "+remoteMessage.messageType+"\n"+" getTtl: "+remoteMessage.ttl+"\n"+" getToken: "+remoteMessage.token)
    }

}
