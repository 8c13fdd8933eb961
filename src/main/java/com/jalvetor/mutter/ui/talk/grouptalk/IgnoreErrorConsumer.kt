/*
 * A singleton RxJava error consumer whose accept discards every Throwable.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import io.reactivex.functions.Consumer

/**
 * 忽略所有错误
 */
internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {}
}
