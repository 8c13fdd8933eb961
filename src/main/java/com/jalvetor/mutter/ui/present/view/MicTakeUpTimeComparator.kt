package com.jalvetor.mutter.ui.present.view

import com.jalvetor.mutter.ui.room.bean.Mic

internal object MicTakeUpTimeComparator : Comparator<Mic> {

    override fun compare(first: Mic?, second: Mic?): Int {
        // Null mics and null times count as 0, and ties return 0, so equal items are treated
        // as equal.
        return (first?.takeUpTime ?: 0L).compareTo(second?.takeUpTime ?: 0L)
    }
}
