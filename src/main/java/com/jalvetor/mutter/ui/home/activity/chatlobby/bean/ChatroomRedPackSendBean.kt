/*
 * Carries three integer fields, id, num and type, each defaulting to zero.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby.bean

class ChatroomRedPackSendBean(val id: Int = 0, val num: Int = 0, val type: Int = 0)
