package com.jalvetor.mutter.cache.count

/**
 * Immutable wrapper around a single Int value.
 */
class CountHolder(val value: Int)
