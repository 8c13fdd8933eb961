package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean
import io.reactivex.Flowable
/**
 * Wraps RoomRequests.fetchVoicePlayTeamInfo, so callers receive the request result for one tag without calling
 * RoomRequests directly.
 */
class TeamTypeDataSource:BaseMarker {
    //获取队形类型列表
     fun getTeamType(tagId:Int): Flowable<BaseResult<List<TeamTypeBean>>> {
      return RoomRequests.fetchVoicePlayTeamInfo(tagId)
     }
}
