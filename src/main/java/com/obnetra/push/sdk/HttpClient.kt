package com.obnetra.push.sdk

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * POSTs each request's JSON off the main thread, one request at a time: the domain request to the
 * current domain, every other request to the new domain that the server's domain list gives.
 */
class HttpClient {

    /**
     * One worker thread, so requests run one at a time in send order, and callbacks run on it, not
     * on the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun <T : BaseResponse> send(request: PushRequest<T>) {
        executor.execute {
            val domainRequest = request.path == "/base/domain_name"
            try {
                // The first non-domain request fills newDomain here, on the worker, before its URL
                // is built.
                if (!domainRequest && Const.newDomain.isEmpty()) DomainManager.initNewDomain()
                val domain = if (domainRequest) Const.currentDomain else Const.newDomain
                val conn = URL(domain + request.path).openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.outputStream.use { it.write(request.json.toByteArray()) }
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                // responseClass needs a no-argument constructor, since each reply is created by
                // reflection.
                val response = request.responseClass.getDeclaredConstructor().newInstance()
                response.parseResponse(JSONObject(body))
                // Only code 200 is success; a reply with no code reads as 0 and goes to onFail.
                if (response.code == 200) {
                    request.callback.onSuss(response)
                } else {
                    request.callback.onFail(response.code, response.msg)
                }
            } catch (e: IOException) {
                // The domain is switched first, so a retry from the callback goes to the next one.
                if (domainRequest) DomainManager.switchDefaultDomain() else DomainManager.switchNewDomain()
                // Code -1 with the exception text marks a network failure, apart from the server's
                // own codes.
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
