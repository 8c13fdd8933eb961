/*
 * Holds one tactic entry. Only status is a var, so it alone can change after construction, and
 * data-class equality still compares all seven fields.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean

data class DataInfo(
    /**
     * 创建时间
     */
    val createTime: Long,
    /**
     * 桌搭id
     */
    val id: Int,
    /**
     * 桌搭内容类型
     */
    val msgType: Int,
    /**
     * 设置桌搭的内容
     */
    val name: String,
    /**
     * 是否可用
     */
    var status: Int,
    /**
     * 修改时间
     */
    val updateTime: Long,
    /**
     * 用户id
     */
    val userId: Int
)
