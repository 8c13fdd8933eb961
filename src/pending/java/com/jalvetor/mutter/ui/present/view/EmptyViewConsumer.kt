package com.jalvetor.mutter.ui.present.view

import android.view.View
import g.a.c0.f_2

/**
 * This consumer ignores every view it receives, including null.
 */
internal object EmptyViewConsumer : f_2<View> {
    override fun accept(t: View?) {
    }
}
