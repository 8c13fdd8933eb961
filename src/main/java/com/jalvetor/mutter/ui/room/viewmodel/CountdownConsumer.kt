/*
 * Each interval tick posts the remaining countdown to the view model and disposes its subscription
 * once the count reaches zero.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class CountdownConsumer(
    private val countdown: Ref.LongRef,
    private val viewModel: RoomRedViewModel,
    private val info: RoomRedPackInfo
) : Consumer<Long> {
    override fun accept(t: Long) {
        viewModel.countdownSeconds.postValue(countdown.element)
        // Subtracting after posting means a start of 2500 emits 2500, 1500 and 500, then stops.
        countdown.element -= 1000
        if (countdown.element <= 0) {
            viewModel.subscription?.dispose()
            viewModel.subscription = null
        }
    }
}
