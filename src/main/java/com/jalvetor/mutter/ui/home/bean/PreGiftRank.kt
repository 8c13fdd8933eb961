/*
 * Immutable record pairing a user's id, userName and headPic with a giftNum count.
 */
package com.jalvetor.mutter.ui.home.bean

class PreGiftRank (
        val giftNum: Int,
        val headPic: String,
        val userId: Int,
        val userName: String
)
