package com.jalvetor.mutter.dynamic.publish.data

/**
 * Declares no members.
 */
class RoomMessageHelper {
}
