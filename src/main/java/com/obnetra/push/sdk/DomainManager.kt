/*
 * Rotates two server domains held in Const and persists each choice in ConfigStore. "modu" holds
 * currentDomain, which cycles over Const.HTTP_DOMAINS. "opu" holds newDomain, which cycles over
 * the server-supplied list stored under "domain" as a JSON array string, falling back to
 * HTTP_DOMAINS. It also stores a token together with the time it was saved, and isTokenExpired
 * checks both.
 */
package com.obnetra.push.sdk

import android.text.TextUtils
import org.json.JSONArray

object DomainManager {

    @JvmStatic
    fun resetDomain() {
        // Requires HTTP_DOMAINS to be non-empty. This only sets the in-memory value and leaves the
        // stored "modu" as it is.
        Const.currentDomain = Const.HTTP_DOMAINS[0]
    }

    @JvmStatic
    fun loadDomains(): MutableList<String> {
        val data: String? = ConfigStore.instance.get("domain", "")
        if (TextUtils.isEmpty(data)) return ArrayList()

        val ret: MutableList<String> = ArrayList()

        // The stored string must be a JSON array. Otherwise JSONArray throws, and so do
        // initNewDomain and switchNewDomain.
        val arr = JSONArray(data)

        for (i in 0 until arr.length()) {
            val domain: String = arr.getString(i)
            ret.add(domain)
        }

        return ret
    }


    @JvmStatic
    fun initNewDomain() {
        var newDomain: String = ConfigStore.instance.get("opu", "")
        // Seeds "opu" only when it is empty. After that the persisted value is reused even if the
        // saved domain list changes.
        if (TextUtils.isEmpty(newDomain)) {
            val domains: List<String> = loadDomains()

            newDomain = if (domains.isNotEmpty())
                domains[0]
            else
                Const.HTTP_DOMAINS[0]

            ConfigStore.instance.put("opu", newDomain)
        }

        PushLogger.log("getNewDomain 输入 $newDomain")

        Const.newDomain = newDomain
    }

    @JvmStatic
    fun switchDefaultDomain() {
        var defaultDomain: String = ConfigStore.instance.get("modu", "")
        var curIndex = -1
        for (i in Const.HTTP_DOMAINS.indices) {
            if (Const.HTTP_DOMAINS[i] == defaultDomain) {
                curIndex = i
                break
            }
        }

        // An unknown or empty "modu" leaves curIndex at -1 and selects index 0. With 3 domains the
        // order runs 0→1→2→0.
        val nextIndex = if (curIndex < Const.HTTP_DOMAINS.size - 1) curIndex + 1 else 0

        defaultDomain = Const.HTTP_DOMAINS[nextIndex]

        PushLogger.log("upDefDomain 输入" + curIndex + "   " + nextIndex + "   " + defaultDomain)

        ConfigStore.instance.put("modu", defaultDomain)
        Const.currentDomain = defaultDomain
    }

    @JvmStatic
    fun switchNewDomain() {
        var curDomain = ConfigStore.instance.get("opu", "")
        var curIndex = -1
        // Before the server has given a list, the domains of the MO_PUSH_SERVER setting are cycled.
        val domains: List<String> = loadDomains().ifEmpty { Const.HTTP_DOMAINS }

        for (i in domains.indices) {
            if (domains[i] == curDomain) {
                curIndex = i
                break
            }
        }

        // An unknown domain (-1) or the last index wraps to 0, e.g. with 3 domains: -1→0, 0→1,
        // 2→0.
        val nextIndex = if (curIndex in 0..<domains.size - 1) curIndex + 1 else 0

        curDomain = domains[nextIndex]

        PushLogger.log("upNewDomain 输入" + curIndex + "     " + curDomain)

        ConfigStore.instance.put("opu", curDomain)

        Const.newDomain = curDomain
    }

    /**
     * 缓存的token是否过期 15天
     */
    fun isTokenExpired(token: String): Boolean {
        val cacheToken: String = ConfigStore.instance.get("token", "")
        val tokenTime: Long = ConfigStore.instance.get("token_time", 0L)
        PushLogger.log("当前时间:" +  System.currentTimeMillis() + "   上次时间: " +
                tokenTime + "  时间差" + (System.currentTimeMillis() - tokenTime) + "  " + (1_000 * 3600 * 24 * 15))
        // 15 days is 1,296,000,000 ms, which still fits in Int. After clearToken, token_time is 0,
        // so the elapsed-time test is true for any current clock.
        return token != cacheToken || System.currentTimeMillis() - tokenTime > (1_000 * 3600 * 24 * 15)
    }

    fun saveDomains(data: String) {
        ConfigStore.instance.put("domain", data)
    }

    /**
     * Also resets the stored time, so isTokenExpired reports expiry for any token afterwards.
     */
    fun clearToken() {
        ConfigStore.instance.put("token", "")
        ConfigStore.instance.put("token_time", 0L)
    }

    fun saveToken(token: String) {
        ConfigStore.instance.put("token", token)
        ConfigStore.instance.put("token_time", System.currentTimeMillis())
    }
}
