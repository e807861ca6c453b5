/*
 * Sends a push message to this app's own receivers as an ordered broadcast.
 */
package com.obnetra.push.sdk.base.action

import android.content.Context
import android.content.Intent
import com.obnetra.push.sdk.base.MOCons
import com.obnetra.push.sdk.base.model.MOPushMessage

object MessageBroadcaster {
    @JvmStatic
    fun sendMessageBroadcast(context: Context, msg: MOPushMessage, type: Int) {
        val intent =
            Intent(MOCons.MESSAGE_ACTION)
        // Restricting the intent to this package keeps other apps from receiving the message.
        intent.setPackage(context.packageName)
        intent.putExtra("data", msg)
        intent.putExtra("type", type)
        // With no permission, ordered delivery runs receivers one at a time by priority.
        context.sendOrderedBroadcast(intent, null)
    }
}
