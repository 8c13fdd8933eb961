/*
 * One skill entry as read by UserSkillAdapter, where type 1 means a per-game price with a level
 * badge and other types a half-hour price.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class UserSkillBean(
    /**
     *      图标
     */
    var icon: String,
    /**
     *      名称
     */
    var name: String,
    /**
     *      接单数
     */
    var orderNum: Int,
    /**
     *      技能价格
     */
    var price: Int,
    /**
     *      技能ID
     */
    var skillId: Int,
    var type: Int,
    /**
     *      等级信息
     */
    var skillLevel: SkillLevel?
) {
    /**
     * Holds only the level badge icon, which UserSkillAdapter shows for type 1 skills.
     */
    class SkillLevel {
        /**
         *      等级图标
         */
        var levelIcon: String = ""
    }
}
