/*
 * Click listener that does nothing, for places that need a listener but no action.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.view.View

private object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
