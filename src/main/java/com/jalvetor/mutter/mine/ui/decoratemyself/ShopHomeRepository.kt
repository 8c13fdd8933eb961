/*
 * Thin pass-through to the static API objects. Each method returns that API's Flowable of a
 * result-wrapped goods list unchanged, with no caching, mapping or error handling.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.GoodsApi
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import io.reactivex.Flowable

class ShopHomeRepository : BaseMarker {

    fun exchangeShopGoods(goodsId: Int, goodsNum: Int): Flowable<BaseResult<List<GoodsNumInfoPerBean>>> {
        return GoodsApi.exchangeObservable(goodsId,goodsNum)
    }

    fun  getCurrentBalance(): Flowable<BaseResult<List<GoodsNumInfoPerBean>>> {
        return RequestApi.getGoodsBalance()
    }

}
