package com.obnetra.push.sdk

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * POSTs each request's JSON to the current domain off the main thread, one request at a time.
 */
class HttpClient {

    private val executor = Executors.newSingleThreadExecutor()

    fun <T : BaseResponse> send(request: PushRequest<T>) {
        executor.execute {
            try {
                val conn = URL(Const.currentDomain + request.path).openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.outputStream.use { it.write(request.json.toByteArray()) }
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                val response = request.responseClass.getDeclaredConstructor().newInstance()
                response.parseResponse(JSONObject(body))
                if (response.code == 200) {
                    request.callback.onSuss(response)
                } else {
                    request.callback.onFail(response.code, response.msg)
                }
            } catch (e: IOException) {
                // The domain is switched first, so a retry from the callback goes to the next one.
                DomainManager.switchDefaultDomain()
                request.callback.onFail(-1, e.toString())
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: HttpClient by lazy {
            HttpClient()
        }
    }
}
