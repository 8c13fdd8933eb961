/*
 * Wraps a single read-only integer count supplied at construction time.
 */
package com.jalvetor.mutter.event

class CountHolder(val count: Int)
