/*
 * Holds read-only game identifiers and a close flag; gameId is the only Long property.
 */
package com.jalvetor.mutter.manage.bean

class DestoryGameMessageBean(
    val checkClose: Boolean = false,
    val commandId: Int = 0,
    val gameId: Long = 0,
    val roomId: Int = 0,
    val roomType: Int = 0,
    val userId: Int = 0
)
