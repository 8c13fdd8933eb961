package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean

import com.jalvetor.mutter.user.LoginManager

import java.io.File

/*桌搭内容 */
class DataInfo(
    var accostId: Int = 0, //搭讪id
    var content: String = "",//内容
    var createTime: Long = 0,
    var id: Int = 0,//桌搭id
    var msgType: Int = 1,//内容类型
    var order: Int = 0,//内容顺序
    var updateTime: Long = 0,
    var userId: Int = LoginManager.getInstance().uid,
    var duration: Int = 0,//音频
    var audioProgress: Int = 0,//音频
    var isDownLoad: Boolean = false,//音频
    var tempImgURL: String = "",//图片路径
    var tempAudioURL: String = "",//音频url
    var tempAudioFIle: File? = null,//音频临时文件
    var voiceState: Int = 0,//播放状态
    var voiceStartTime : Long = 0,//音频播放计时器
)
