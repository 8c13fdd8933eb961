/*
 * Supplies the custom-goods data for this screen by returning the Flowable from
 * RequestApi.getCustomGoods as is, with no caching or mapping of its own.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean.CustomGoodInfo
import io.reactivex.Flowable

class CustomGoodsSource : BaseMarker {
    fun fetchCustomGoods(): Flowable<BaseResult<List<CustomGoodInfo>>> {
        return RequestApi.getCustomGoods()
    }
}
