/*
 * Mutable holder for one skill offer: price, counts, media links, the offering user, and block and
 * friend flags. Each field defaults to zero, false, null or empty. Unlike Order, it is not
 * Serializable.
 */
package com.jalvetor.mutter.ui.play.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

class Accompany {
    /**
     * 服务类型
     */
    var serviceType: Int = 0
    /**
     * 技能数量
     */
    var skillNum: Int = 0
    /**
     * 订单金幣
     */
    var price: Int = 0
    /**
     * 技能詳情
     */
    var skillInfo: Skill? = null
    /**
     * 订单數
     */
    var orderNum: Int = 0
    /**
     * 是不是被拉黑
     */
    var black: Boolean = false
    /**
     * 好友關係
     */
    var friendStatus: Int = 0
    /**
     * 技能圖片
     */
    var skillImg: String? = null
    /**
     * 声音
     */
    var skillAudio: String? = null
    /**
     * 语音時長
     */
    var voiceDuration: String? = null
    /**
     * 用戶信息
     */
    var userInfo: UserInfo? = null
    /**
     * 技能等級
     */
    var skillLevel: SkillLevel? = null
    /**
     * 已被刪除用戶 id
     */
    var deleteByUid: Int = 0
    /**
     * 服务簡介
     */
    var orderDesc: String = ""


    /**
     * This nested class shadows the package-level SkillLevel inside Accompany, so skillLevel holds
     * only an icon link, not an id and a level name.
     */
    class SkillLevel {
        /**
         * 技能等級 ICON
         */
        var levelIcon: String? = null
    }
}
