/*
 * Mutable pair of integers, both zero until a caller sets them.
 */
package com.jalvetor.mutter.ui.room.bean

class HeartBeatValueBean {
    var heartBeatVal: Int = 0
    var userId: Int = 0
}
