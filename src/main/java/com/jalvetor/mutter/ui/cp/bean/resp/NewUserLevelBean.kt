package com.jalvetor.mutter.ui.cp.bean.resp

/**
 * Level metadata; alias is an Int despite the comment calling it a name.
 */
class NewUserLevelBean(
        val alias: Int, //等级名字
        val iconHeight: Int, //等级图片高度
        val iconWidth: Int, //等级图片宽度
        val level: Int, //级别数字
        val picUrl: String, //图片url
        val score: Int //升到该等级的积分
)
