/*
 * Immutable holder tying a goods ID and room ID to a QR code URL.
 */
package com.jalvetor.mutter.ui.room.bean

data class RoomQRCodeBean(
    val goodsId: Int,
    val qrCodeUrl: String,
    val roomId: Int
)
