/*
 * Immutable holder of a flag saying whether to show a popup, plus the message text.
 */
package com.jalvetor.mutter.ui.room.bean

data class SwindlePopUpBean(
    val checkPopUp: Boolean, //是否弹窗
    val popUpMessage: String //提示信息
)
