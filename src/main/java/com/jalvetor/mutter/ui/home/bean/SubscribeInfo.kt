/*
 * Immutable follow, fan and friend counts, with data-class value equality.
 */
package com.jalvetor.mutter.ui.home.bean

data class SubscribeInfo(
        val followCount: Int,
        val fansCount: Int,
        val friendCount: Int
)
