package com.jalvetor.mutter.event

/**
 * Holds two ints; width is public while height stays private.
 */
class SizePair(val width: Int, private val height: Int)
