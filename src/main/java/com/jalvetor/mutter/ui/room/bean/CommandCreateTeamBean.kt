/*
 * Immutable record that wraps a Body and repeats roomId outside it; nothing here keeps the two
 * equal.
 */
package com.jalvetor.mutter.ui.room.bean

data class CommandCreateTeamBean(
    val body: Body,
    val command: Int,
    val roomId: Int,
    val store: Boolean,
    val systemMessage: Boolean,
    val time: Long,
    val userId: Int
)
