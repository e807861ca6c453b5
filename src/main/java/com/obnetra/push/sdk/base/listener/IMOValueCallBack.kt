package com.obnetra.push.sdk.base.listener

/**
 * Success delivers a value of type T; a failure gives a code and a message that can be null.
 */
interface IMOValueCallBack<T> {
    fun onSuss(data: T)

    /**
     * 错误回调
     * @param code Int
     * @param error String
     */
    fun onFail(code: Int, error: String?)
}
