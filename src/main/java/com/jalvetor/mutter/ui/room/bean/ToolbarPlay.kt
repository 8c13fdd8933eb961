package com.jalvetor.mutter.ui.room.bean

/**
 * Every field except extend is non-null; roomTypeShow and userTypeShow are strings, not ints, so
 * match them as text.
 */
class ToolbarPlay(
    val toolbarPlayId: Int, //	int	非空	玩法id
    val toolbarClassId: Int, //	int	非空	分类id
    val toolbarPlayType: Long, // long	非空	玩法类型id
    val toolbarPlayKey: String, //	string	非空	玩法key
    val toolbarPlayName: String, //	string	非空	玩法名称
    val toolbarPlayIcon: String, //	string	非空	玩法图标
    val toolbarPlayIsAllScreen: Int, //	int	非空	是否占满全屏
    val toolbarPlayState: Int, //	int	非空	老板管控
    val toolbarPlaySort: Int, //	int	非空	排序
    val roomTypeShow: String, //	String	非空	房间类型
    val userTypeShow: String, //	String	非空	用户类型 0:房主；1：房管；2：用户
    val createTime: Long,
    val extend: String?
)
