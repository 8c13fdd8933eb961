/*
 * Pairs an optional Int, which may be null, with a boolean flag.
 */
package com.jalvetor.mutter.event

class NullableFlag(val value: Int?, val flag: Boolean)
