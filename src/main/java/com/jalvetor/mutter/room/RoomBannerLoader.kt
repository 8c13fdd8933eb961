/*
 * Fetches the room banner list and stores it in SharedPrefsHelper under ROOM_BANNER, wrapped in a
 * RoomBannerInfo. Nothing is kept in memory, and failures are ignored.
 */
package com.jalvetor.mutter.room

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.room.bean.RoomBannerInfo
import com.jalvetor.mutter.ui.room.bean.RoomBannerItem
import com.jalvetor.mutter.utils.SharedPrefsHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object RoomBannerLoader {
    fun loadBanner() {
        val baseUrl: String = UrlResolver.getUrl("direct_seeding_banner")
        val call: Call<BaseBean<MutableList<RoomBannerItem>>> =
            HttpManager.getInstance()!!.getExtendedApiService().getRoomBanners(baseUrl)
        // The callback runs asynchronously, so the stored banner changes only after this returns.
        call.enqueue(BannerCallback())
    }

    private class BannerCallback : Callback<BaseBean<MutableList<RoomBannerItem>>> {
        public override fun onResponse(
            call: Call<BaseBean<MutableList<RoomBannerItem>>>,
            response: Response<BaseBean<MutableList<RoomBannerItem>>>
        ) {
            val body = response.body()
            if (body != null && response.isSuccessful()) {
                // A successful reply with null data is still saved; it replaces any earlier list
                // with a RoomBannerInfo whose data is null.
                val list: List<RoomBannerItem>? = body.dataInfo
                val room = RoomBannerInfo()
                room.data = list
                SharedPrefsHelper.getInstance().putObject("ROOM_BANNER", room)
            }
        }

        public override fun onFailure(call: Call<BaseBean<MutableList<RoomBannerItem>>>, t: Throwable) {}
    }
}
