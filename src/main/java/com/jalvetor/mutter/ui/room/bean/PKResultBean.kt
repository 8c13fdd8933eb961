/*
 * Pairs an Int count with a UserInfo; Mics9PKResultBean's three lists hold these.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

class PKResultBean(val count: Int, val user: UserInfo) {

}
