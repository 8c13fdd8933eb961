/*
 * Holds the sign-in list response, with one Item per day carrying a reward and its sign status.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.bean

open class SignatureItemBean {
    // 签到图片
    val signPic: String = ""

    // 签到动画
    val signSVGA: String = ""

    // 连续签到次数
    var signTimes = 0
        private set

    // 描述
    val extDesc: String = "111"

    // 签到列表
    val list: List<Item> = ArrayList()

    /**
     * Not a data class, so equals is identity and the dialog's indexOf calls find the same
     * instance.
     */
    open class Item(
        val goodsIcon: String,
        val goodsId: Int,
        val goodsName: String,
        val goodsNum: Int,
        val goodsType: Int,
        val positionWorth: Int,
        val signDate: Long,
        val signPosition: Int,
        val signStatus: Int,
        val userId: Int
    )

}
