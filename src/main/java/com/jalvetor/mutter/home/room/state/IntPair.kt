/*
 * Holds two read-only integers, first and second, fixed at construction.
 */
package com.jalvetor.mutter.home.room.state

class IntPair(val first: Int, val second: Int)
