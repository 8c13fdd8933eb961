package com.jalvetor.mutter.ui.personalcenter.model

import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.contract.api.GiftWallApi
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Gets gift wall data. `requestGiftWall` hands the received-gift request to `RequestApi`.
 * `requestGiftWallInfo` turns such a list into the grouped map.
 */
class GiftWallPerModel : GiftWallApi {

    override fun requestGiftWall(callback: BaseObserver<List<GiftWallPerBean>>) {
        RequestApi.getGoodsRevenueGoods(callback)
    }

    override fun requestGiftWallInfo(
        list: List<GiftWallPerBean>?,
        callback: BaseObserver<Map<Int, List<GiftWallPerInfo>>>
    ) {
        // The map is built on an io thread. Both the result and any error reach the callback on
        // the Android main thread.
        Observable.create(GiftWallMapSource(list))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                GiftWallNextConsumer(callback),
                GiftWallErrorConsumer(callback)
            )
    }

}
