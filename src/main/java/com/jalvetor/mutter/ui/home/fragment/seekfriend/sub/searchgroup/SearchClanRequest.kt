/*
 * Repository for clan search: searchClan passes the id-or-name text unchanged to
 * RoomRequests.searchClan and returns its Flowable, which the search view model subscribes to.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanInfoBean
import io.reactivex.Flowable

class SearchClanRequest :BaseMarker{

    fun searchClan(clanIdOrName:String):Flowable<BaseResult<SearchClanInfoBean>>{
        return RoomRequests.searchClan(clanIdOrName)
    }
}
