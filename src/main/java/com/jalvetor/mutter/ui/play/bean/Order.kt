/*
 * Serializable mutable record of one order between two users: status, numbers, skill, prices and
 * timestamps. Count, id, price and type values are Strings here, while PlaceOrderBean holds them
 * as Int, so callers must convert between the two.
 */
package com.jalvetor.mutter.ui.play.bean

import com.jalvetor.mutter.ui.register.bean.User

import java.io.Serializable

/**
 * Java serialization writes every non-transient field, so writing an Order with a non-null
 * userInfo, toUserInfo or skillInfo fails unless those classes are Serializable too.
 */
class Order: Serializable {

    /**
     * 是不是显示弹窗
     */
    var showDialog:  Int = 0

    /**
     * 用戶信息
     */
    var userInfo: User? = null

    /**
     * 用戶信息
     */
    var toUserInfo: User? = null

    /**
     * 双方关系
     */
    var friendStatus: Int = 0

    /**
     * 技能相关信息
     */
    var skillInfo: SkillInfo? = null

    /**
     * 订单状态
     */
    var orderStatus: Int = 0

    /**
     * 订单编号
     */
    var orderNo: String? = null

    /**
     * 服务数量
     */
    var orderNum: String? = null

    /**
     * 创建时间戳
     */
    var createTimeStamp: Long = 0

    /**
     * 订单等待时长
     */
    var orderCountDown: Long = 0

    var countDownToOrder: Long = 0
    /**
     * 订单来源
     */
    var orderSource: String? = null

    /**
     * 下单人id
     */
    var userId: Int = 0

    /**
     * 被邀请人id
     */
    var toUserId: Int = 0

    /**
     * 技能id
     */
    var skillId: String? = null

    /**
     * 服务类型
     */
    var serviceType: String? = null

    /**
     * 服务单价
     */
    var price: String? = null

    /**
     * 技能服务总价
     */
    var totalCoin: String? = null

    /**
     * 创建订单携带的备注
     */
    var remark: String? = null

    /**
     * 订单类型
     */
    var billType: String? = null

    /**
     * 创建订单时间
     */
    var startTimeStamp : Long = 0

    /**
     * 订单等待时间
     */
    var orderWaitingDate : Long = 0

    /**
     * 订单已被刪除的用戶id
     */
    var deleteByUid: Int = 0


}
