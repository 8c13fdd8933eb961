/*
 * Serializable bundle of chat extras: order, profile, target user and subscription status. Every
 * nested object is nullable and starts null, so readers must null-check.
 */
package com.jalvetor.mutter.ui.talk.bean

import com.jalvetor.mutter.ui.play.bean.Order
import java.io.Serializable

class UserImExtInfo : Serializable{
    //是否能发送文字
    var canIm : Int = 0

    //陪玩订单信息
    var accompanyOrderInfo : Order ? = null

    //用户画像
    var profiles : ProfileInfo ? = null

    //目标用户信息
    var toUserInfo : ChatUserInfoBean ? = null

    //用户订阅状态
    var userSubscribeStatus : UserStatus ? = null


    /**
     * Starts at zero until a value is assigned.
     */
    var freeGiftNum = 0 //剩余免费礼物的次数
}
