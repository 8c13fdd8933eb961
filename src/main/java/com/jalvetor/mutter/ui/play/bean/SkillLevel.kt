/*
 * Serializable pair of id and level name, equal when both match.
 */
package com.jalvetor.mutter.ui.play.bean

import java.io.Serializable

data class SkillLevel(
    val id: Int,
    val levelName: String //等级名
): Serializable
