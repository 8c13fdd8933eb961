/*
 * Mutable order request whose ids, counts and types are Int defaulting to 0, while remark and
 * startTime default to empty strings rather than null.
 */
package com.jalvetor.mutter.ui.play.bean

class PlaceOrderBean {
    /**
     * 用户id
     */
    var userId: Int = 0
    /**
    * 技能id
    */
    var skillId: Int = 0
    /**
     * 下单服务数量
     */
    var orderNum: Int = 0
    /**
     * 订单计费类型
     */
    var billType: Int = 0

    /**
     *服务类型
     */
    var serviceType : Int = 0
    /**
     *下单人备注
     */
    var remark : String = ""
    /**
     *开始服务时间
     */
    var startTime :  String = ""

}
