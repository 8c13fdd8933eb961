package com.jalvetor.mutter.ui.personalcenter.model

import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo
import io.reactivex.functions.Consumer

/**
 * Hands each emitted map straight to the callback's `onNext`, on whichever thread delivers it; the
 * model places that on the main thread.
 */
internal class GiftWallNextConsumer(private val callback: BaseObserver<Map<Int, List<GiftWallPerInfo>>>) : Consumer<Map<Int, List<GiftWallPerInfo>>> {
    override fun accept(t: Map<Int, List<GiftWallPerInfo>>) {
        callback.onNext(t)
    }
}
