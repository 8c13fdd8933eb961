/*
 * Click consumer that turns the emoji ViewPager under the given root view to page 1.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.jalvetor.mutter.R

import io.reactivex.functions.Consumer

internal class CockTabClickListener(private val rootView: View) : Consumer<View> {
    override fun accept(v: View) {
        rootView.findViewById<ViewPager>(R.id.vpEmoji).setCurrentItem(1)
    }
}
