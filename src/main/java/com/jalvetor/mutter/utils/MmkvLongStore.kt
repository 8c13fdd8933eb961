/*
 * Reads and writes Long values by key in the default MMKV instance; a read falls back to 0 when
 * the key is absent or the read throws.
 */
package com.jalvetor.mutter.utils

import com.tencent.mmkv.MMKV

/**
 * 使用 MMKV 持久化 [Long]，读写异常时忽略。
 */
object MmkvLongStore {

    fun getLong(key: String): Long {
        return try {
            MMKV.defaultMMKV().decodeLong(key, 0L)
        } catch (_: Exception) {
            0L
        }
    }

    fun putLong(key: String, value: Long) {
        try {
            MMKV.defaultMMKV().encode(key, value)
        } catch (_: Exception) {
        }
    }
}
