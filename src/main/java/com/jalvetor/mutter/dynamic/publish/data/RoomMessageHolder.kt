package com.jalvetor.mutter.dynamic.publish.data

import com.jalvetor.mutter.manage.api.message.room.NobleMessage

/**
 * Holds a NobleMessage that may be null.
 */
class RoomMessageHolder(val message: NobleMessage?){
}
