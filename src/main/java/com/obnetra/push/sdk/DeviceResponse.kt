/*
 * A BaseResponse subtype with no members of its own; it parses code, msg and data.
 */
package com.obnetra.push.sdk

class DeviceResponse : BaseResponse()
