/*
 * Turns push broadcasts into two subclass hooks. onReceive reads a MOPushMessage from the "data"
 * extra and an int "type" extra, then calls the arrived or clicked hook whose MOCons constant
 * matches that type.
 */
package com.obnetra.push.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obnetra.push.sdk.base.MOCons
import com.obnetra.push.sdk.base.model.MOPushMessage

abstract class MOPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        // A missing extra or one of another type gives null here, so both hooks must accept a null
        // message.
        val msg = intent?.getSerializableExtra("data") as? MOPushMessage
        val type = intent?.getIntExtra("type", 0) ?: 0

        // A null intent or missing type reads as 0; a type matching neither constant calls no
        // hook.
        when (type) {
            MOCons.MESSAGE_TYPE_NOTIFICATION_ARRIVED -> onNotificationMessageArrived(context, msg)
            MOCons.MESSAGE_TYPE_NOTIFICATION_CLICKED -> onNotificationMessageClicked(context, msg)

        }
    }


    /**
     * 消息到达
     */
    abstract fun onNotificationMessageArrived(context: Context?, msg: MOPushMessage?)

    /**
     * 消息点击
     */
    abstract fun onNotificationMessageClicked(context: Context?, msg: MOPushMessage?)

}
