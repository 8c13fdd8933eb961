/*
 * One page of user results. The list is required, while lastValue and nextPage default to 0.0 and
 * false.
 */
package com.jalvetor.mutter.ui.home.bean

data class HomeSeekFriendBean(
        val lastValue : Double = 0.0,
        val list: MutableList<UserInfo>,
        val nextPage: Boolean =  false
)
