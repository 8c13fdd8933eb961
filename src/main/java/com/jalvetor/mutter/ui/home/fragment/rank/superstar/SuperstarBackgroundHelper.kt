/*
 * Sets a view's background from a comma-separated color spec. With two or more parts, the first
 * two colors form a left-to-right gradient with 8dp rounded corners. A non-blank spec with one
 * part uses a fixed pair of resource colors instead. A null or blank spec falls back to a drawable
 * resource.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.superstar

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.jalvetor.mutter.R
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils

object SuperstarBackgroundHelper {

    @JvmStatic
    fun applyGradientBackground(target: View, spec: String?) {
        applyBackgroundSpec(target, spec)
    }

    private fun applyBackgroundSpec(target: View, spec: String?) {
        if (spec != null && spec.isNotBlank()) {
            // Parts are not trimmed, and Color.parseColor throws IllegalArgumentException on any
            // entry it cannot parse.
            val parts = spec.split(",".toRegex()).toTypedArray()
            val colors =
                if (parts.size > 1) {
                    intArrayOf(Color.parseColor(parts[0]), Color.parseColor(parts[1]))
                } else {
                    intArrayOf(
                        CommonUtils.getColor(R.color.color6BF1FF), CommonUtils.getColor(R.color.color3F29FF))
                }

            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
            val radius = DisplayUtils.dpToPx(8F).toFloat()
            // The eight values are x/y radius pairs for the four corners, so every corner gets the
            // same radius.
            drawable.cornerRadii =
                floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                )
            target.background = drawable
        } else {
            target.setBackgroundResource(R.drawable.superstar_wave_banner_bg)
        }
    }
}
