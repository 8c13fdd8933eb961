package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean.CustomGoodInfo
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import io.reactivex.functions.Consumer

class CustomPavilionGiftViewModel(application: Application) :
    BaseViewModel<CustomGoodsSource>(application) {

    /**
     * A new LiveData is made on every call, and it gets a value only on success. Errors are
     * dropped, so an observer sees nothing on failure.
     */
    fun fetchGifts(): MutableLiveData<List<GiftWallPerInfo2>> {
        val data = MutableLiveData<List<GiftWallPerInfo2>>()
        rxBinder.subscribe(repository.fetchCustomGoods(), GoodsToGiftConsumer(data), IgnoreErrorConsumer)
        return data
    }

    class GoodsToGiftConsumer(private val data: MutableLiveData<List<GiftWallPerInfo2>>) : Consumer<List<CustomGoodInfo>> {
        override fun accept(t: List<CustomGoodInfo>?) {
            // A null list still posts an empty list, so the observer always receives a value once
            // the request succeeds.
            t?.run {
                val gs = ArrayList<GiftWallPerInfo2>()
                this.forEach {
                    val g = GiftWallPerInfo2()
                    g.goodsId = it.goodsId
                    g.fromUserSurfing = it.surfing
                    g.goodsName = it.goodsName
                    g.goodsPic = it.goodsPic
                    g.fromUserName = it.userName
                    g.fromUserHeadPic = it.userHeadPic
                    gs.add(g)
                }
                // The list is posted once after all items are mapped, not item by item.
                data.value = gs
            } ?: run {
                data.value = ArrayList()
            }
        }
    }

    /**
     * Swallows every error, so a failed fetch leaves the screen showing only what was already
     * there.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }

    }
}
