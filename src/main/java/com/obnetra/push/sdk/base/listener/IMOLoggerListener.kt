/*
 * Receives error log text from the SDK; the text may be null.
 */
package com.obnetra.push.sdk.base.listener

interface IMOLoggerListener {
    /**
     * 错误日志
     */
    fun log(log: String?)
}
