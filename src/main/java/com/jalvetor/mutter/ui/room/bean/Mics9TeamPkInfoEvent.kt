/*
 * Immutable team PK event payload carrying scores by microphone index, timing, status, win and the
 * contributing RankUser list.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * All twelve parameters are required; microphoneIndexScoreMap maps Int indexes to Int scores.
 */
class Mics9TeamPkInfoEvent(
    val commandId: Int, val createTime: Long, val microphoneIndexScoreMap: Map<Int, Int>,
    val penalty: String, val roomId: Int, val roomType: Int, val status: Int, val time: Int,
        val duration: Int, val win: Int, val isFirst: Int,val contributeUsers: List<RankUser>
)
