package com.obnetra.push.sdk.base.model

import java.io.Serializable

/**
 * 推送消息
 */
class MOPushMessage(var content: String? = null) : Serializable
