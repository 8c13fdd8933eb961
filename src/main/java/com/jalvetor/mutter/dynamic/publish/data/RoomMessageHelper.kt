package com.jalvetor.mutter.dynamic.publish.data

/**
 * EventBus event about one dynamic: msgId is its id as text (SquareDynamicViewModel removes that
 * item), cardId the same id as a number (UserDynamicFragment).
 */
class RoomMessageHelper {
    var msgId: String? = null
    var cardId: Int = 0
}
