/*
 * Wraps a single read-only boolean flag supplied at construction time.
 */
package com.jalvetor.mutter.event

class FlagHolder(val flag: Boolean)
