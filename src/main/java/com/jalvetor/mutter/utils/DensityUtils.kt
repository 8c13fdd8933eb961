@file:JvmName("DensityUtils")

package com.jalvetor.mutter.utils

import android.content.res.Resources
import android.util.TypedValue

/**
    尺寸显示相关函数
 */


/**
 * Value of dp to Value of px.

 * @param dp dp值
 * @return 转换后的px数
 */
fun dpToPx(dp: Int): Float {
    val system = Resources.getSystem()
    // Uses system display metrics, so the result ignores any per-context density override.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), system.displayMetrics)
}
