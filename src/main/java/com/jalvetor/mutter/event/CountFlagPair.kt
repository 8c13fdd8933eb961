/*
 * Holds an integer count and a boolean flag, both read-only, set at construction.
 */
package com.jalvetor.mutter.event

class CountFlagPair(val count: Int, val flag: Boolean)
