/*
 * Mutable record of one item transfer: sender and receiver IDs, names and pictures, item name and
 * icon, quantity, worth and creation time, each null or zero until filled.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * consumeWorth is a String, so it must be parsed before any arithmetic on it.
 */
class RoomStreamInfo {
    /**
     * 用户id
     */
    var userId = 0

    /**
     * 用户昵称
     */
    var userName: String? = null

    /**
     * 用户头像
     */
    var userHeadPic: String? = null

    /**
     * 受用者id
     */
    var toUserId = 0

    /**
     * 接收用户昵称
     */
    var toUserName: String? = null

    /**
     * 接收用户头像
     */
    var toUserHeadPic: String? = null

    /**
     * 商品名字
     */
    var goodsName: String? = null

    /**
     * 商品图片
     */
    var goodsIcon: String? = null

    /**
     * 赠予人赠送/发送的商品数量
     */
    var goodsNum = 0

    /**
     * 商品价格（单位:元宝）
     */
    var consumeWorth: String? = null

    /**
     * 赠送创建时间
     */
    var createTime: Long = 0
}
