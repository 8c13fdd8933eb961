/*
 * A do-nothing RxJava Consumer of View; with no state, its one companion instance serves wherever
 * such a consumer is needed.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View

import io.reactivex.functions.Consumer

internal class NotifyMessageHolderNoopConsumerThird : Consumer<View> {
    override fun accept(view: View?) = Unit

    companion object {
        val instance = NotifyMessageHolderNoopConsumerThird()
    }
}
