package com.jalvetor.mutter.ui.room.bean

/**
 * Every field has a default, so missing keys become 0, empty or false rather than null; goodsIocn
 * keeps its spelling as given.
 */
class UserGiftGoodsListBean (
    val giftId: Int = 0,         //非空	礼物id
    val giftState: Int = 0,     //非空	礼物状态
    val giftType: Int = 0,     //非空	礼物类型
    val goodsExpireTime: Int = 0, //	非空	到期时间
    val goodsId: Int = 0, //	非空	商品唯一id
    val goodsIocn: String = "", //	非空	礼物图标
    val goodsName: String = "",   //非空	商品名
    val goodsType: Int = 0,  //非空	礼物类型
    val goodsWorth: Int = 0, //	非空	礼物价值
    val isBuy: Boolean = false, // 可否购买
    val showGoodsWorth: Int = 0 //	非空	展示值
)
