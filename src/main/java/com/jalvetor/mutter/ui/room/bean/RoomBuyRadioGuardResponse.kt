/*
 * Immutable purchase response; roomType and toUserId are Strings here, while roomId and type are
 * Ints.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomBuyRadioGuardResponse(val roomId: Int, val roomType: String, val toUserId: String, val type: Int) {

}
