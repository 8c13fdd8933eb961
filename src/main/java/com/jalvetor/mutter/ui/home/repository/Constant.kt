package com.jalvetor.mutter.ui.home.repository

/**
 * Host-map keys of the all-time rankings, named like the other ranking keys
 * (daily_room_ranking, weekly_room_ranking, ...).
 */
object Constant {
    const val ALL_RICHER_RANKING = "all_richer_ranking"
    const val ALL_ROOM_RANKING = "all_room_ranking"
}
