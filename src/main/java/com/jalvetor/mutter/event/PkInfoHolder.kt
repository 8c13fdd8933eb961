/*
 * Wraps one non-null RoomPkInfo instance in a read-only property.
 */
package com.jalvetor.mutter.event

import com.jalvetor.mutter.ui.room.bean.RoomPkInfo

class PkInfoHolder(val roomPkInfo: RoomPkInfo)
