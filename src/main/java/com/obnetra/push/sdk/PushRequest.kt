/*
 * Holds what HttpClient.send needs: the path, JSON body, response class and callback.
 */
package com.obnetra.push.sdk

class PushRequest<T : BaseResponse>(
    val path: String,
    val json: String,
    val responseClass: Class<T>,
    val callback: ResponseCallback<T>
)
