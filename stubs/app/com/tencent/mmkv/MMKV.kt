/*
 * Stand-in for MMKV (com.tencent.mmkv.MMKV): the served AAR's native library cannot load on the
 * JVM. It keeps only the members that the app calls and hands its storage on to SharedPreferences,
 * one file per MMKV id.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val id: String) {
    // Looked up on each call, so a store stays tied to the context of the last initialize().
    private val prefs: SharedPreferences
        get() = context.getSharedPreferences("mmkv_$id", Context.MODE_PRIVATE)

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    companion object {
        const val MULTI_PROCESS_MODE = 2

        private lateinit var context: Context

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return context.filesDir.absolutePath + "/mmkv"
        }

        /**
         * MMKV throws here before initialize() and honours the mode; this stub ignores the mode
         * and fails only at first use.
         */
        @JvmStatic
        fun mmkvWithID(id: String, mode: Int): MMKV = MMKV(id)
    }
}
