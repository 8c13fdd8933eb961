/*
 * Immutable rank entry built only through its four constructor values.
 */
package com.jalvetor.mutter.ui.home.bean

class MyGiftRank(
        val giftNum: Int,
        val headPic : String,
        val userId : Int,
        val userName : String
)
