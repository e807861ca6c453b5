package com.obnetra.push.sdk

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Keeps each value in a file named by its key under dir.
 */
class FileCache(context: Context, private val dir: File) {

    init {
        // Fails at construction if dir can't be made, so get and put assume it exists.
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("cannot create $dir")
    }

    fun get(key: String): String? {
        val file = File(dir, key)
        return if (file.exists()) file.readText() else null
    }

    fun put(key: String, value: String) {
        File(dir, key).writeText(value)
    }
}
