package com.jalvetor.mutter.room

object UnreadCounter {
    /** Java callers write X.instance (the object itself). */
    @JvmField
    val instance = this

    /**
     * Plain global counter with no synchronization; starts at zero.
     */
    var count = 0
}
