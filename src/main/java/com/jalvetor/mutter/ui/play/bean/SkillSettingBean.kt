package com.jalvetor.mutter.ui.play.bean

import java.io.Serializable

/**
 * 技能接单设置的bean类
 */
data class SkillSettingBean(
    var skillId: Int = 0,
    var name: String? = "",//名字
    var icon: String? = "",//icon
    var skillImg: String? = "",//图片
    var skillAudio: String? = "",//音频
    var orderDesc: String? = "",//接单描述
    var gameLevel: String? = "",//游戏等级
    var gameId: String? = "",//游戏id
    var voice: Int = 0,//语音状态
    var voiceDuration: Int = 0,//语音长度
    var price: Int = 0,//价格
    var notice: Int = 0,//开启通知
    var receive: Int = 0,//接单
    var type: Int = 0,
    var isExpand: Boolean = false,//是否展开
    var skillLevel: String? = "",//技能等级
    var orderNum: Int = 0//可接单数量
) : Serializable
