/*
 * RxJava Consumer that ignores every view passed to it.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.view.View
import io.reactivex.functions.Consumer

private object NoOpCommentConsumer : Consumer<View?> {
    override fun accept(view: View?) = Unit
}
