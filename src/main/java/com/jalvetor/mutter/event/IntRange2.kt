/*
 * Holds two ints; only start is public, while end stays private.
 */
package com.jalvetor.mutter.event

class IntRange2(val start: Int, private val end: Int)
