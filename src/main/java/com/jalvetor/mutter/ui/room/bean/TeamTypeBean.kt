/*
 * Immutable set of three string lists: game modes, labels and phases.
 */
package com.jalvetor.mutter.ui.room.bean

data class TeamTypeBean(
    val gameMode: List<String>,
    val labelList: List<String>,
    val phaseList: List<String>
)
