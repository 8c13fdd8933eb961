package com.jalvetor.mutter.ui.play.bean

import java.io.Serializable

/**
 * The skill an accompany order is for: its id, name, icon and type (1 = billed per game).
 */
class SkillInfo : Serializable {
    var skillId: Int = 0
    var name: String? = null
    var icon: String? = null
    var type: Int = 0
}
