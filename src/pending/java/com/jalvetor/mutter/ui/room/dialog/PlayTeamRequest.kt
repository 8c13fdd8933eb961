package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.feature.home.request.HomeRequest
import com.jalvetor.mutter.ui.room.bean.TeamListBean
import io.reactivex.Flowable
/**
 * Wraps the team calls in HomeRequest. Every call is keyed by voiceRoomNo, and the team calls are
 * also keyed by captainId.
 */
class PlayTeamRequest : BaseMarker {
    // 获取语音玩乐组队列表
    fun getTeamList(voiceRoomNo: Int): Flowable<BaseResult<TeamListBean>> {
        return HomeRequest.getTeamList(voiceRoomNo)
    }

    // 申请解散队伍
    fun disbandPlayTeam(voiceRoomNo: Int, captainId: Int): Flowable<BaseResult<Any>> {
        // Disband, join and exit all take the same arguments and differ only in the HomeRequest
        // call they make.
        return HomeRequest.disbandPlayTeam(voiceRoomNo, captainId)
    }

    // 入队
    fun joinTeam(voiceRoomNo: Int, captainId: Int): Flowable<BaseResult<Any>> {
        return HomeRequest.joinTeam(voiceRoomNo, captainId)
    }

    // 退队
    fun exitTeam(voiceRoomNo: Int, captainId: Int): Flowable<BaseResult<Any>> {
        return HomeRequest.exitTeam(voiceRoomNo, captainId)
    }

}
