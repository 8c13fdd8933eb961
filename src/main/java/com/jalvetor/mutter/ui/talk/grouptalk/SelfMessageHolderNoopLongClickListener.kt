/*
 * A long-click listener that returns false without acting, leaving the event unconsumed; the
 * companion offers one shared, stateless instance.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View

internal class SelfMessageHolderNoopLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = false

    companion object {
        val instance = SelfMessageHolderNoopLongClickListener()
    }
}
