/*
 * Passes each message unchanged to MOCoreManager.log.
 */
package com.obnetra.push.sdk

import com.obnetra.push.sdk.base.MOCoreManager

object PushLogger {
    fun log(msg: String) {
        MOCoreManager.log(msg)
    }
}
