/*
 * Wraps one nullable UserInfo, so readers must handle a missing user.
 */
package com.jalvetor.mutter.ui.talk.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

class GroupTalkGiftBean(var userInfo: UserInfo?)
