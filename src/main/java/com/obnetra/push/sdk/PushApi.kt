/*
 * The calls a push implementation answers: init; register and unregister, which report through
 * listeners; setting, binding and deleting aliases, where bindAlias and deleteAlias take nullable
 * arguments and callbacks; and the device id.
 */
package com.obnetra.push.sdk

import com.obnetra.push.sdk.base.listener.IMOPushCallBack
import com.obnetra.push.sdk.listener.MORegisterListener
import com.obnetra.push.sdk.listener.MOUnRegisterListener

/**
 * What MOPush calls on its push implementation.
 */
interface PushApi {
    fun init()

    fun register(listener: MORegisterListener)

    fun unregister(listener: MOUnRegisterListener)

    fun setAlias(alias: String)

    fun bindAlias(alias: String?, deleteOthers: Boolean?, callback: IMOPushCallBack?)

    fun deleteAlias(type: Int, callback: IMOPushCallBack?)

    fun getDeviceId(): String
}
