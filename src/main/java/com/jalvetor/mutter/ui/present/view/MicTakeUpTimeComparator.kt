package com.jalvetor.mutter.ui.present.view

import com.jalvetor.mutter.ui.room.bean.Mic

internal object MicTakeUpTimeComparator : Comparator<Mic> {

    override fun compare(first: Mic?, second: Mic?): Int {
        // Null mics and null times count as 0, and ties return -1, so this never returns 0 and
        // equal items are not treated as equal.
        return if ((first?.takeUpTime ?: 0L) <= (second?.takeUpTime ?: 0L)) -1 else 1
    }
}
