/*
 * Shared RxJava consumer that accepts a View and does nothing with it.
 */
package com.jalvetor.mutter.ui.present.view

import android.view.View
import io.reactivex.functions.Consumer

internal object EmptyViewConsumer : Consumer<View> {
    override fun accept(t: View?) {
    }
}
