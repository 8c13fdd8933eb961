package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean
import io.reactivex.Flowable
/**
 * Wraps RoomRequests.fetchSwindlePopUp and passes the money amount through to that request unchanged.
 */
class SwindlePopUpDataSource:BaseMarker {

/***
/获取防诈骗弹窗信息
 */
fun getSwindlePopUp2(money: Int): Flowable<BaseResult<SwindlePopUpBean?>> {
return RoomRequests.fetchSwindlePopUp(money)
}
}
