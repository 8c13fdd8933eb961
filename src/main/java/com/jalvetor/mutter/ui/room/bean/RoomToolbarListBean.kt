/*
 * Read-only toolbar category: its ID, its name and its ToolbarPlay entries.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomToolbarListBean (
    val toolbarClassId: Int,
    val toolbarClassName: String,
    val toolbarPlayList: List<ToolbarPlay>
)
