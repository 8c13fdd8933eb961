/*
 * Process-wide holder for the users SearUserActivity displays; null means none.
 */
package com.jalvetor.mutter.ui.find.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

object SearUserManager {
    var userList: List<UserInfo>? = null
}
