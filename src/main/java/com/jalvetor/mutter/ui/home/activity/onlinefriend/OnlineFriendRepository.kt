/*
 * Wraps two RoomRequests calls as Flowables for the view model. The online list is requested anew
 * on each read of the property, and the send check is requested for a given user id.
 */
package com.jalvetor.mutter.ui.home.activity.onlinefriend

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import io.reactivex.Flowable

class OnlineFriendRepository : BaseMarker {
    /**
     * 在线好友列表
     */
    val onlineFriendList: Flowable<BaseResult<MutableList<UserInfo>>>
        get() = RoomRequests.getOnlineFriendList()


    fun sendMsgCheck(userId: Int): Flowable<BaseResult<Any>> {
        return RoomRequests.createNewUserIm(userId)
    }
}
