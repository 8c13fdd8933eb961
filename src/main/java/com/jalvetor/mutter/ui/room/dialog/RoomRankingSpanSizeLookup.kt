/*
 * Gives the first three grid positions one span each and each later position three spans.
 */
package com.jalvetor.mutter.ui.room.dialog

import androidx.recyclerview.widget.GridLayoutManager

class RoomRankingSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        if (position < 3) {
            return 1
        }
        return 3
    }
}
