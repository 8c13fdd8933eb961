/*
 * Adds horizontal spacing around gift items, treating each run of four layout positions as a group
 * whose outer edges get double spacing.
 */
package com.jalvetor.mutter.ui.present.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.utils.DisplayUtils

internal class GiftPagerItemDecoration : RecyclerView.ItemDecoration() {

    private val spacing = DisplayUtils.dpToPx(4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // First of each four, such as positions 0, 4 and 8: left gets twice spacing, right gets
        // single spacing.
        if (parent.getChildLayoutPosition(view) % 4 == 0) {
            outRect.left = spacing * 2
            outRect.right = spacing
        } else if (parent.getChildLayoutPosition(view) % 4 == 3) {
            outRect.left = spacing
            // Last of each four, such as positions 3 and 7: right becomes twice the left,
            // mirroring the first item; middle positions get single spacing on both sides.
            outRect.right = outRect.left * 2
        } else {
            outRect.left = spacing
            outRect.right = spacing
        }
    }
}
