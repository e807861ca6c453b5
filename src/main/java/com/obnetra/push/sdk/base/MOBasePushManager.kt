package com.obnetra.push.sdk.base

import android.content.Context

/**
 * 推送平台管理
 */
abstract class MOBasePushManager {
    /**
     * 获取设备id
     * @param context 上下文
     */
    abstract fun getDeviceId(context: Context): String

    /**
     * 当前平台是否支持
     * @param  context 上下文
     */
    abstract fun isSupport(context: Context): Boolean

    /**
     * 初始化/注册
     * @param context 上下文
     */
    abstract fun init(context: Context)

    /**
     * 注册
     * @param context 上下文
     */
    abstract fun register(context: Context)

    /**
     * 注销
     * @param context 上下文
     */
    abstract fun unRegister(context: Context)

}
