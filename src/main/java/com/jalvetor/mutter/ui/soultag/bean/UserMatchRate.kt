/*
 * Holds a user's tag match rate as a float that defaults to 0.
 */
package com.jalvetor.mutter.ui.soultag.bean

/**
 * 用户标签匹配率
 */
class UserMatchRate {
    var matchRate: Float = 0f
}
