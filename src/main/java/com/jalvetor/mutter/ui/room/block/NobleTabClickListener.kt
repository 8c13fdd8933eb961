/*
 * Click consumer for the noble tab that turns the emoji ViewPager to page 2 only for users whose
 * noble type is at least 14, and otherwise shows a toast.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.jalvetor.mutter.R
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.ToastHelper

import io.reactivex.functions.Consumer

internal class NobleTabClickListener(private val rootView: View) : Consumer<View> {
    override fun accept(v: View) {
        val nobleInfo = LoginManager.getInstance().nobleInfo
        // Missing noble info counts as type 0, which fails the check.
        val nobleType = nobleInfo?.nobleType ?: 0
        if (nobleType >= 14) rootView.findViewById<ViewPager>(R.id.vpEmoji).setCurrentItem(2)
        else ToastHelper.showFormat("需要开通侯爵以上贵族才能发送此表情哦~")
    }
}
