package com.jalvetor.mutter.mine.ui.profile.sub.lightgift

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.UserDetailPerBean2
import com.jalvetor.mutter.net.api.request.MeRequest
import g.a.f_2

class UserDetailRepository : BaseMarker {
    /**
     * Returns the server call unchanged; scheduling and error handling are left to the caller.
     */
    fun fetchUserDetail(userId: String): f_2<BaseResult<UserDetailPerBean2>> {
        return MeRequest.getUserDetail2(userId)
    }
}
