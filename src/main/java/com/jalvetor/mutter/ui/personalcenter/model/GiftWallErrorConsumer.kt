/*
 * Passes an RxJava error to the callback's `onFailure`, wrapped in an `ApiException` with code -9
 * and the throwable's message, which may be null.
 */
package com.jalvetor.mutter.ui.personalcenter.model

import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo
import io.reactivex.functions.Consumer

internal class GiftWallErrorConsumer(private val callback: BaseObserver<Map<Int, List<GiftWallPerInfo>>>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        callback.onFailure(ApiException(-9, t.message))
    }
}
