package com.jalvetor.mutter.ui.home.fragment

import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.alibaba.android.arouter.launcher.ARouter

class FriendAcceptObserver : Observer<Any?> {
    /**
     * Expects a Pair of success flag and numeric code; a null value is ignored and any other type
     * fails the cast.
     */
    public override fun onChanged(tPair: Any?) {
        val tPair = tPair as Pair<Boolean, Number>?
        tPair?.let {
            if (tPair.first) {
                ARouter.getInstance().build("/home/activity/chatlobby").navigation()
            }else{
                // Code 30001 gets an extra retry-later suffix after the code; other failure codes
                // show only the message and code.
                if(tPair.second.toInt() == 30001){
                    ToastHelper.showFormat("${CommonUtils.getString(R.string.join_room_failed_s)}:${tPair.second.toInt()}稍后重试！")
                }else{
                    ToastHelper.showFormat("${CommonUtils.getString(R.string.join_room_failed_s)}:${tPair.second.toInt()}")
                }
            }
        }
    }
}
