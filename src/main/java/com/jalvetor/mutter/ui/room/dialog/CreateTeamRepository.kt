/*
 * Forwards team creation to RoomRequests.createVoicePlayTeam and returns its Flowable untouched,
 * so subscribing, threading and error handling are left to the caller.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import io.reactivex.Flowable
/**
 * Thin pass-through to RoomRequests.createVoicePlayTeam, with the arguments kept in the same order.
 */
class CreateTeamRepository : BaseMarker {
    /**
     * Nothing is checked or converted here.
     */
    fun createTeam(
        roomId: Int,
        ignoreLastTeam: Int,
        teamType: String,
        teamLevel: String,
        teamTag: String,
        teamDesc: String
    ): Flowable<BaseResult<Any>> {
        return RoomRequests.createVoicePlayTeam(
            roomId, ignoreLastTeam, teamType, teamLevel, teamTag, teamDesc
        )
    }
}
