package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.common.mine.api.MeRequest
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean.CustomGoodInfo
import g.a.f_2

class CustomGoodsSource : BaseMarker {
    /**
     * Returns the raw result wrapper; it is unwrapped before GoodsToGiftConsumer gets the list.
     */
    fun fetchCustomGoods(): f_2<BaseResult<List<CustomGoodInfo>>> {
        return MeRequest.customGoods()
    }
}
