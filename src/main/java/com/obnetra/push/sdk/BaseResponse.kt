package com.obnetra.push.sdk

import org.json.JSONObject

/**
 * The server's reply {"code", "msg", "data"}; data is kept as text, an array as its JSON text.
 */
open class BaseResponse {
    var code: Int = 0
    var msg: String? = null
    var data: String = ""

    /**
     * A missing code becomes 0, and a missing msg or data an empty string, never null.
     */
    fun parse(message: JSONObject) {
        code = message.optInt("code")
        msg = message.optString("msg")
        data = message.optString("data")
    }

    open fun parseResponse(message: JSONObject) {
        parse(message)
    }
}
