/*
 * Holds the latest HMS token in process memory; it is empty until a token is stored and again
 * after unregistering.
 */
package com.obnetra.push.sdk.huawei

object HWCons {
    var tokenId = ""
}
