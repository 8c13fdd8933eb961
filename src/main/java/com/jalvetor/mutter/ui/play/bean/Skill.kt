/*
 * Data class whose equals and hashCode include var userSkillStatus, so changing that field moves
 * an instance already used as a hash key.
 */
package com.jalvetor.mutter.ui.play.bean

import java.io.Serializable

data class Skill(
    val skillId: Int,
    val name: String,
    val icon: String,
    val banner: String,
    val pic: String,
    val type: Int, //技能类型
    val desc: String,
    val requirement: String,
    var userSkillStatus: Int, //技能状态
    val skillLevelList: List<SkillLevel>?,
): Serializable
