/*
 * Reports an unregistration result as success, or as a failure code with an optional message.
 */
package com.obnetra.push.sdk.listener

interface MOUnRegisterListener {
    /**
     * 反注册成功
     */
    fun onSuss()

    /**
     * 反注册失败
     */
    fun onFail(code: Int, errorMsg: String?)
}
