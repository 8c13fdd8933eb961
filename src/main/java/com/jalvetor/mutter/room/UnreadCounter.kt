package com.jalvetor.mutter.room

object UnreadCounter {
    /**
     * Plain global counter with no synchronization; starts at zero.
     */
    var count = 0
}
