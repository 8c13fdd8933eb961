/*
 * Two nullable skill lists; unlike Skill, this holder is not Serializable.
 */
package com.jalvetor.mutter.ui.play.bean

data class SkillSelections (
    val game: List<Skill>?,
    val entertainment: List<Skill>?
)
