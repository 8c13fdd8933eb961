/*
 * Wraps one optional UserInfo in a mutable holder.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

class UserGuardBean (
    /** 用户信息 */
    var userInfo: UserInfo?
)
