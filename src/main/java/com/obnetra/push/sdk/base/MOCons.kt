/*
 * Shared constants for push delivery: the intent action for received messages, type codes for
 * arrived and clicked notifications, and an error code.
 */
package com.obnetra.push.sdk.base

object MOCons {
    /**
     * 推送消息通知接收
     */
    const val MESSAGE_ACTION =  "com.obnetra.push.intent.RECEIVE_MESSAGE"

    /**
     * 通知被送达
     */
    const val MESSAGE_TYPE_NOTIFICATION_ARRIVED = 1

    /**
     * 通知被点击
     */
    const val MESSAGE_TYPE_NOTIFICATION_CLICKED = 2

    /**
     * 错误点击
     */
    const val ERROR_EMPTY_CLICK = 705
}
