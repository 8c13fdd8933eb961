/*
 * Builds a NinePatch or NinePatchDrawable from a plain Bitmap by generating the chunk bytes in
 * code. Stretch ranges are collected as start/end pairs centred in the bitmap and serialised by
 * toChunkBytes. toNinePatch hands those bytes to the NinePatch constructor, and toDrawable wraps
 * the result with the resources. Ranges must be added before conversion, because each conversion
 * reads the lists as they stand.
 */
package com.jalvetor.mutter.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.drawable.NinePatchDrawable
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 创建.9patch的辅助类
 *
 */

class NinePatchBuilder(
    private val resources: Resources?,
    private val bitmap: Bitmap) {
    private val stretchXs: MutableList<Int> = ArrayList()
    private val stretchYs: MutableList<Int> = ArrayList()
    private val width: Int = bitmap.width
    private val height: Int = bitmap.height

    /**
     * 向NinePatchDrawable中传进去需要拉伸区域的宽度
     * @param stretchSize  需要被拉伸的宽度
     * @return NinePatchBuilder
     */
    fun addStretchX(stretchSize: Int): NinePatchBuilder {
        // The range is centred, so a bitmap 100 wide with stretchSize 20 stores 40 and 60.
        val startX = (width - stretchSize) / 2
        stretchXs.add(startX)
        stretchXs.add(startX + stretchSize)
        return this
    }
    /**
     * 向NinePatchDrawable中传进去需要拉伸区域的高度
     * @param stretchSize  需要被拉伸的高度
     * @return NinePatchBuilder
     */
    fun addStretchY(stretchSize: Int): NinePatchBuilder {
        val startY = (height - stretchSize) / 2
        stretchYs.add(startY)
        stretchYs.add(startY + stretchSize)
        return this
    }

    fun toDrawable(): NinePatchDrawable? {
        val ninePatch = toNinePatch()
        return if (ninePatch != null) {
            NinePatchDrawable(resources, ninePatch)
        } else {
            null
        }
    }

    fun toChunkBytes(): ByteArray {
        // When no ranges were added, the whole width here, and the whole height below, becomes one
        // range; these defaults stay in the lists for later calls.
        if (stretchXs.size == 0) {
            stretchXs.add(0)
            stretchXs.add(width)
        }
        if (stretchYs.size == 0) {
            stretchYs.add(0)
            stretchYs.add(height)
        }
        // The four header bytes plus seven ints take 4 * 8 bytes and the nine colour ints take 4 *
        // 9, so one x pair and one y pair need 4 * 21 = 84 bytes.
        val buffer = ByteBuffer
            .allocate(4 * (stretchXs.size + 8 + stretchYs.size + 9))
            .order(ByteOrder.nativeOrder())
        buffer.put(1.toByte())
        buffer.put(stretchXs.size.toByte())
        buffer.put(stretchYs.size.toByte())
        buffer.put(9.toByte())
        buffer.putInt(0) // skip
        buffer.putInt(0) // skip
        buffer.putInt(0) // pad
        buffer.putInt(0) // pad
        buffer.putInt(0) // pad
        buffer.putInt(0) // pad
        buffer.putInt(0)
        for (x in stretchXs) {
            buffer.putInt(x)
        }
        for (y in stretchYs) {
            buffer.putInt(y)
        }
        for (i in 0..8) {
            buffer.putInt(1) // color
        }
        return buffer.array()
    }

    fun toNinePatch(): NinePatch? {
        val chunk: ByteArray = this.toChunkBytes()
        return if (bitmap != null) {
            NinePatch(bitmap, chunk, null)
        } else {
            null
        }
    }

}
