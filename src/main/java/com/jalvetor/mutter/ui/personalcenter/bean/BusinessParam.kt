/*
 * Immutable value pairing a target user id with a room id and type.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class BusinessParam(val toUserId: Int, val roomId: Int, val type: Int)
