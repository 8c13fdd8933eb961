package com.jalvetor.mutter.ui.room.bean

/**
 * 类别item
 */
class TeamTypeItemBean(val info: String)
