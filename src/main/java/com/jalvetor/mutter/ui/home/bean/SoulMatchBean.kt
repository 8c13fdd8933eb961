/*
 * Pairs the user's own id with the other party's id, both defaulting to 0.
 */
package com.jalvetor.mutter.ui.home.bean

class SoulMatchBean {
    var userId: Int = 0     //自己id
    var toUserId: Int = 0   //对方id
}
