/*
 * Immutable rank entry with head picture, name, Double score and user id; Mics9TeamPkInfoEvent
 * carries a list of these.
 */
package com.jalvetor.mutter.ui.room.bean

class RankUser(
    val headPic: String, val niceName: String,
    val score: Double, val userId: Int
)
