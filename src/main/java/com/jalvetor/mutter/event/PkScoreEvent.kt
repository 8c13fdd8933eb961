package com.jalvetor.mutter.event

/**
 * Empty class with no state; instances differ only by type.
 */
class PkScoreEvent
