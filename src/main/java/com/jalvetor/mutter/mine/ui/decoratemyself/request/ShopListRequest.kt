/*
 * Repository for the shop screens that forwards each list request to GoodsApi with goodsType
 * unchanged. Each call returns that API's Flowable, whose result wraps a raw HashMap.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.request

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.GoodsApi
import io.reactivex.Flowable

class ShopListRequest : BaseMarker {

    /**
     * 商城商品列表
     */
    fun getBuyShopList(goodsType: Int): Flowable<BaseResult<HashMap<*, *>>> {
        return GoodsApi.getShopObservable(goodsType)
    }

    fun getRollShopList(goodsType: Int): Flowable<BaseResult<HashMap<*, *>>> {
        return GoodsApi.getLuckBalanceGoodsObservable(goodsType)
    }

}
