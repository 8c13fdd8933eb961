package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.bean.TeamListBean
import io.reactivex.Flowable
/**
 * Wraps the team calls in RoomRequests. Every call is keyed by voiceRoomNo, and the team calls are
 * also keyed by captainId.
 */
class PlayTeamRequest : BaseMarker {
    // 获取语音玩乐组队列表
    fun getTeamList(voiceRoomNo: Int): Flowable<BaseResult<TeamListBean>> {
        return RoomRequests.fetchVoicePlayTeamList(voiceRoomNo)
    }

    // 申请解散队伍
    fun disbandPlayTeam(voiceRoomNo: Int, captainId: Int): Flowable<BaseResult<Any>> {
        // Disband, join and exit all take the same arguments and differ only in the RoomRequests
        // call they make.
        return RoomRequests.disbandVoicePlayTeam(captainId, voiceRoomNo)
    }

    // 入队
    fun joinTeam(voiceRoomNo: Int, captainId: Int): Flowable<BaseResult<Any>> {
        return RoomRequests.joinVoicePlayTeam(voiceRoomNo, captainId)
    }

    // 退队
    fun exitTeam(voiceRoomNo: Int, captainId: Int): Flowable<BaseResult<Any>> {
        return RoomRequests.exitVoicePlayTeam(voiceRoomNo, captainId)
    }

}
