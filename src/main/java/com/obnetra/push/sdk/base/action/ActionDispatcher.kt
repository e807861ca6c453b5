/*
 * Forwards the message and its type unchanged to MessageBroadcaster.sendMessageBroadcast, with no
 * filtering.
 */
package com.obnetra.push.sdk.base.action

import android.content.Context
import com.obnetra.push.sdk.base.model.MOPushMessage

object ActionDispatcher {
    /**
     * 将推送平台的消息交给应用的接收器
     */
    @JvmStatic
    fun dispatch(context: Context, msg: MOPushMessage, type: Int) {
        MessageBroadcaster.sendMessageBroadcast(context, msg, type)
    }
}
