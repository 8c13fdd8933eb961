/*
 * Tag with an id and a name; being a data class, equality compares both.
 */
package com.jalvetor.mutter.ui.home.bean

data class MatchTag(
        val tagId: Int,
        val tagName: String
)
