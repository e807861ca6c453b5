/*
 * Works out the phone maker by substring search over the lower-cased Build.BRAND and
 * Build.MANUFACTURER, and maps numeric channel types to platform names. getSystemName tries the
 * makers in a fixed order, so the first match wins.
 */
package com.obnetra.push.sdk

import android.os.Build

/**
 * Tells the phone maker from Build.BRAND and Build.MANUFACTURER.
 */
class BrandDetector {

    /**
     * Returns Build.BRAND exactly as reported, without lower-casing, unlike getSystemName.
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    companion object {
        @JvmStatic
        val instance: BrandDetector by lazy {
            BrandDetector()
        }

        private fun isBrand(vararg names: String): Boolean {
            // The two values are joined with a space, so "HONOR" in either one gives text
            // containing "honor", which isHuawei matches.
            val brand = "${Build.BRAND} ${Build.MANUFACTURER}".lowercase()
            return names.any { brand.contains(it) }
        }

        fun isMeizu(): Boolean = isBrand("meizu")

        fun isHuawei(): Boolean = isBrand("huawei", "honor")

        fun isXiaomi(): Boolean = isBrand("xiaomi")

        fun isVivo(): Boolean = isBrand("vivo")

        fun isOppo(): Boolean = isBrand("oppo")

        /**
         * The maker's name, e.g. "huawei"; another maker gives its lower-case brand.
         */
        fun getSystemName(): String {
            // Order settles overlaps: text holding both "meizu" and "xiaomi" yields "meizu".
            return when {
                isMeizu() -> "meizu"
                isHuawei() -> "huawei"
                isXiaomi() -> "xiaomi"
                isVivo() -> "vivo"
                isOppo() -> "oppo"
                else -> Build.BRAND.lowercase()
            }
        }

        /**
         * Names PushController's channelType: 1 Xiaomi, 2 Meizu, 3 Huawei, 4 Oppo, 5 Vivo, 6 FCM.
         */
        fun getPlatformName(type: Int): String {
            // Any code outside 1 to 6, 0 included, yields "none".
            return when (type) {
                1 -> "xiaomi"
                2 -> "meizu"
                3 -> "huawei"
                4 -> "oppo"
                5 -> "vivo"
                6 -> "fcm"
                else -> "none"
            }
        }
    }
}
