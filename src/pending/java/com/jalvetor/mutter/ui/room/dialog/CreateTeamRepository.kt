package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.room.network.request.HomeRequest
import io.reactivex.Flowable
/**
 * Thin pass-through to HomeRequest.createTeam, with the arguments kept in the same order.
 */
class CreateTeamRepository : BaseMarker {
    fun createTeam(
        roomId: Int,
        ignoreLastTeam: Int,
        teamType: String,
        teamLevel: String,
        teamTag: String,
        teamDesc: String
    ): Flowable<BaseResult<Any>> {
        return HomeRequest.createTeam(
            roomId, ignoreLastTeam, teamType, teamLevel, teamTag, teamDesc
        )
    }
}
