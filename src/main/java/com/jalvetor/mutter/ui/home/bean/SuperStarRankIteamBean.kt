/*
 * Immutable holder of the current and previous gift rank lists, plus myGiftRank and myRankNum.
 */
package com.jalvetor.mutter.ui.home.bean

class SuperStarRankIteamBean(
        val currentGiftRankList: List<CurrentGiftRank>,
        val myGiftRank: MyGiftRank,
        val myRankNum: Int,
        val preGiftRankList: List<PreGiftRank>
)
