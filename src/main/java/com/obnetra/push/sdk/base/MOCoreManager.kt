/*
 * Process-wide singleton, created lazily, that holds an optional debug logger and an optional
 * token listener. sendMessage passes platform messages on to ActionDispatcher. The static log
 * helpers prefix each message and go through the singleton's logger, so output appears only after
 * setDebugLogger has supplied one.
 */
package com.obnetra.push.sdk.base

import android.content.Context
import com.obnetra.push.sdk.base.action.ActionDispatcher
import com.obnetra.push.sdk.base.listener.IMOLoggerListener
import com.obnetra.push.sdk.base.listener.IMOValueCallBack
import com.obnetra.push.sdk.base.model.MOPushMessage

class MOCoreManager {

    /**
     * 日志输出
     */
    private var mLogger: IMOLoggerListener? = null

    /**
     * token监听
     */
    var tokenListener: IMOValueCallBack<String>? = null
        /**
         * Can only be changed through setTokenChangedListener.
         */
        private set

    /**
     * 推送平台发通知
     */
    fun sendMessage(context: Context?, msg: MOPushMessage?, type: Int) {
        // The !! operators throw NullPointerException if context or msg is null, before anything
        // is dispatched.
        ActionDispatcher.dispatch(context!!, msg!!, type)
    }

    /**
     * 设置SDK包调试的logger
     */
    fun setDebugLogger(logger: IMOLoggerListener?) {
        mLogger = logger
    }

    /**
     * 设置token监听
     */
    fun setTokenChangedListener(listener: IMOValueCallBack<String>?) {
        tokenListener = listener
    }

    companion object {
        @JvmStatic
        val instance: MOCoreManager by lazy {
            MOCoreManager()
        }

        /**
         * 日志输出
         */
        fun log(msg: String?) {
            // Does nothing when no logger has been set.
            instance.mLogger?.log("[MOSTONE PUSH] : $msg")
        }

        /**
         * 日志输出
         */
        fun logError(errorCode: Int?, errorMsg: String?) {
            log("errorCode : $errorCode" + " |||  " + "errorMsg : $errorMsg")
        }

    }

}
