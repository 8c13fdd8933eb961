/*
 * Fetches custom goods through the repository and converts each one into a GiftWallPerInfo2 for
 * the gift grid. fetchGifts hands the repository's Flowable to GoodsToGiftConsumer, which
 * publishes the converted list into the LiveData it returns. It hands failures to
 * IgnoreErrorConsumer, which drops them.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean.CustomGoodInfo
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import io.reactivex.functions.Consumer

class CustomPavilionGiftViewModel(application: Application) :
    BaseViewModel<CustomGoodsSource>(application) {

    fun fetchGifts(): MutableLiveData<List<GiftWallPerInfo2>> {
        // A new LiveData is made on each call, so callers must observe the one returned.
        val data = MutableLiveData<List<GiftWallPerInfo2>>()
        rxBinder.subscribe(repository.fetchCustomGoods(), GoodsToGiftConsumer(data), IgnoreErrorConsumer)
        return data
    }

    class GoodsToGiftConsumer(private val data: MutableLiveData<List<GiftWallPerInfo2>>) : Consumer<List<CustomGoodInfo>> {
        override fun accept(t: List<CustomGoodInfo>?) {
            // A null list publishes an empty list instead of nothing, so observers are still
            // called.
            t?.run {
                val gifts = ArrayList<GiftWallPerInfo2>()
                this.forEach {
                    val gift = GiftWallPerInfo2()
                    gift.goodsId = it.goodsId
                    // Only these six fields are copied. surfing becomes fromUserSurfing, and the
                    // user's name and picture become the sender fields.
                    gift.fromUserSurfing = it.surfing
                    gift.goodsName = it.goodsName
                    gift.goodsPic = it.goodsPic
                    gift.fromUserName = it.userName
                    gift.fromUserHeadPic = it.userHeadPic
                    gifts.add(gift)
                }
                data.value = gifts
            } ?: run {
                data.value = ArrayList()
            }
        }
    }

    /**
     * Errors are dropped, so after a failure the returned LiveData never gets a value and its
     * observers are never called.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }

    }
}
