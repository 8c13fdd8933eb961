/*
 * Pairs a possibly null UserInfo with an int position, both read-only.
 */
package com.jalvetor.mutter.event

import com.jalvetor.mutter.ui.register.bean.UserInfo

class UserInfoPosition(val userInfo: UserInfo?, val position: Int)
