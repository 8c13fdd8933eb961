package com.jalvetor.mutter.event

/**
 * Wraps one nullable String title in a read-only property; null allowed.
 */
class TitleHolder(val title: String?)
