/*
 * Records notification clicks as JSON objects holding a timestamp and an optional tag, queues
 * them, and uploads them to "/base/click" in batches of up to 10. The queue is a JSON array string
 * stored under the key "click" in a FileCache, or an in-memory list if the cache could not be
 * created. The path runs recordClick → appendClick → uploadClicks → peekClicks → HttpClient, and
 * on success dropClicks removes the sent prefix before the next batch is sent. Queue methods are
 * synchronized on this instance, so read-modify-write of the cached string is not interleaved.
 */
package com.obnetra.push.sdk

import android.text.TextUtils
import com.obnetra.push.sdk.base.MOCoreManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class ClickReporter(private val pushImpl: PushController) {
    /**
     * Never reassigned after init, so the choice between file queue and in-memory queue is fixed
     * for the lifetime of the object.
     */
    private var clickCache: FileCache? = null
    /**
     * Stays null whenever the file cache was created, so the in-memory branches do nothing in that
     * case.
     */
    private var pendingClicks: MutableList<JSONObject>? = null

    init {
        try {
            clickCache = FileCache(pushImpl.context,
                File(pushImpl.context.cacheDir.path + "/mopush"))
        } catch (e: Exception) {
            // Falls back to an in-memory queue, whose clicks exist only as long as this object
            // does.
            pendingClicks = ArrayList()
            e.printStackTrace()
        }
    }

    /**
     * Stops a second batch from being sent while one request is in flight; each callback clears
     * it.
     */
    private var sending: Boolean = false

    fun recordClick( tag: String?) {
        val obj = JSONObject()
        obj.put("timestamp", System.currentTimeMillis())
        if (!TextUtils.isEmpty(tag)) {
            obj.put("mw_tag", tag)
        }
        // The click is always queued first. Without initialization it stays stored until a later
        // uploadClicks call.
        appendClick(obj)
        if (!pushImpl.isInitialized) {
            MOCoreManager.log("未初始化成功,等待初始化成功后上报")
            return
        }
        uploadClicks()
    }

    /**
     * 推送通知上报
     */
    @Synchronized
    fun uploadClicks() {
        if (sending) return
        sending = true
        // Sends at most 10 clicks per request. The null check covers the file queue, and the
        // length check covers the in-memory queue, which returns an empty array.
        val clicks = peekClicks(10)
        if (clicks == null || clicks.length() == 0) {
            sending = false
            return
        }
        MOCoreManager.log("上报推送通知栏点击 $clicks")

        val obj = JSONObject()
        obj.put("app_id", ConfigStore.instance.get("ak", ""))
        obj.put("sdk_version", "1.1.5")
        obj.put("os", "android")
        obj.put("brand", pushImpl.getChannelName())
        obj.put("data", clicks)
        HttpClient.instance.send(
            PushRequest("/base/click", obj.toString(),
                DeviceResponse::class.java, object : ResponseCallback<DeviceResponse> {

                    override fun onSuss(resp: DeviceResponse) {
                        // Removes only the entries that were sent, so clicks recorded meanwhile stay.
                        dropClicks(clicks.length())
                        sending = false
                        //继续上报
                        uploadClicks()
                    }

                    override fun onFail(code: Int, errorMsg: String?) {
                        // On failure the batch stays queued unchanged and is retried only on the
                        // next uploadClicks call.
                        sending = false
                    }
                })
        )
    }

    @Synchronized
    fun appendClick(click: JSONObject) {
        if (clickCache != null) {
            val raw: String? = clickCache?.get("click")
            val cur = if (raw != null) JSONArray(raw) else JSONArray()

            cur.put(click)
            clickCache?.put("click", cur.toString())
        } else {
            pendingClicks?.add(click)
        }
    }

    @Synchronized
    fun peekClicks(count: Int): JSONArray? {
        if (clickCache != null) {
            val raw: String? = clickCache?.get("click")
            val cur = if (raw != null) JSONArray(raw) else JSONArray()

            // isNull is also true for an out-of-range index, so an empty queue yields null here.
            if (cur.isNull(0)) return null

            return copyFirst(cur, count)
        } else {
            val arr = JSONArray()

            val list = pendingClicks?.take(count)

            if (list != null) {
                for (click in list) {
                    arr.put(click)
                }
            }
            return arr
        }
    }


    @Synchronized
    private fun dropClicks(count: Int) {
        if (clickCache != null) {
            val raw: String? = clickCache?.get("click")
            val cur = if (raw != null) JSONArray(raw) else JSONArray()

            val arr = copyFrom(cur, count)
            clickCache?.put("click", arr.toString())
        } else {
            // drop returns a new list of the remaining clicks. The list is then cleared and
            // refilled with them, so the same list object is kept.
            pendingClicks?.drop(count)?.also { pendingClicks?.clear() }?.also {
                pendingClicks?.addAll(it)
            }
        }
    }

    fun copyFrom(arr: JSONArray, start: Int): JSONArray {
        val ret = JSONArray()

        // Keeps elements from index start onwards. With 25 elements and start 10, indices 10 to 24
        // remain. A start at or past the length gives an empty array.
        for (i in start until arr.length()) {
            try {
                ret.put(arr.get(i))
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }

        return ret
    }

    fun copyFirst(arr: JSONArray, count: Int): JSONArray {
        val ret = JSONArray()

        // Takes min(length, count). For example, 4 stored clicks with count 10 copies indices 0 to
        // 3.
        val c = if (arr.length() < count) arr.length() else count

        for (i in 0 until c) {
            ret.put(arr[i])
        }
        return ret
    }
}
