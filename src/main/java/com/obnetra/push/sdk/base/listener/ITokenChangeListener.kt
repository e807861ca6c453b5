/*
 * Single-method callback that carries a token string which may be null.
 */
package com.obnetra.push.sdk.base.listener

/**
 * 通知对接侧token变化回调
 */
interface ITokenChangeListener {
    fun token(token: String?)
}
