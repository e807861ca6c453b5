/*
 * Reports that a push operation succeeded, or failed with a code and an optional message.
 */
package com.obnetra.push.sdk.base.listener

interface IMOPushCallBack {
    fun onSuss()

    fun onFail(code: Int, errorMsg: String?)
}
