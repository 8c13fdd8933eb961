/*
 * Supplies the user detail stream for one id by returning the Flowable from
 * RequestApi.getCachedUserDetailResult unchanged.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.UserDetailPerBean2
import com.jalvetor.mutter.api.RequestApi
import io.reactivex.Flowable

class UserDetailRepository : BaseMarker {
    fun fetchUserDetail(userId: String): Flowable<BaseResult<UserDetailPerBean2>> {
        return RequestApi.getCachedUserDetailResult(userId)
    }
}
