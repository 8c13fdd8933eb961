package com.jalvetor.mutter.room

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.room.bean.Horn
import com.jalvetor.mutter.ui.room.bean.HornInfo
import com.jalvetor.mutter.utils.SharedPrefsHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object HornRepository {
    /** Java callers write X.instance (the object itself). */
    @JvmField
    val instance = this


    fun fetchHornGoods() {
        val finalRequestUrl = UrlResolver.resolveHost("horseracelamp_user_goods")
        val apiService = HttpManager.getInstance().extendedApiService
        apiService.getHornList(finalRequestUrl)
            .enqueue(HornCallback())
    }

    class HornCallback : Callback<BaseBean<MutableList<HornInfo>>> {
        override fun onResponse(
            call: Call<BaseBean<MutableList<HornInfo>>>,
            response: Response<BaseBean<MutableList<HornInfo>>>
        ) {
            // Only a successful response with a body overwrites the stored horns; failures and
            // empty bodies keep the previous value.
            val dataBean = response.body()
            // 如果api接口返回数据为空，则不操作
            if (dataBean != null && response.isSuccessful) {
                val dataList = dataBean.dataInfo
                val horn = Horn()
                val list = ArrayList<HornInfo>()
                if (dataList != null) {
                    // Only goods with goodsNum above zero are kept, so a null dataInfo stores an
                    // empty list rather than nothing.
                    for (i in dataList.indices) {
                        if (dataList[i].goodsNum > 0) {
                            list.add(dataList[i])
                        }
                    }
                }
                horn.list = list
                // The filtered list is persisted under "USER_HORN" for later reads from shared
                // preferences.
                SharedPrefsHelper.getInstance().putObject("USER_HORN", horn as Any)
            }
        }

        /**
         * Network failures are silently ignored.
         */
        override fun onFailure(call: Call<BaseBean<MutableList<HornInfo>>>, t: Throwable) {
        }
    }
}
