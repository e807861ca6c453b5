/*
 * Receives a request's outcome: onSuss when code is 200, otherwise onFail with the code, or -1 on
 * an IOException.
 */
package com.obnetra.push.sdk

interface ResponseCallback<T> {
    fun onSuss(response: T)

    fun onFail(code: Int, message: String?)
}
