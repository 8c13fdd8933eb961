package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.room.net.api.HomeRequest
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean
import io.reactivex.Flowable
/**
 * Wraps HomeRequest.getTeamType, so callers receive the request result for one tag without calling
 * HomeRequest directly.
 */
class TeamTypeDataSource:BaseMarker {
    //获取队形类型列表
     fun getTeamType(tagId:Int): Flowable<BaseResult<MutableList<TeamTypeBean>?>> {
      return HomeRequest.getTeamType(tagId)
     }
}
