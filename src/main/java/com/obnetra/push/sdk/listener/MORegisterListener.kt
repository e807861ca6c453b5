/*
 * Reports a registration result as a possibly null device id, or as a failure code with a message.
 */
package com.obnetra.push.sdk.listener

interface MORegisterListener {
    /**
     * 注册成功，带设备id
     */
    fun onSuss(deviceId: String?)

    /**
     * 注册失败
     */
    fun onFail(code: Int, errorMsg: String?)
}
