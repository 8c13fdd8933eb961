package com.jalvetor.mutter.ui.home.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.ui.home.bean.UserInfo
import com.jalvetor.mutter.utils.AppRouter
import io.reactivex.functions.Consumer

class ReportUserClickListener(val info: UserInfo, val holder: FriendFragment.FindFriendListHolder) :
    Consumer<View> {
    /**
     * Opens the user's personal center, except for users whose riskLevel is 2, for whom a click
     * does nothing.
     */
    public override fun accept(view: View) {
        info.userId
        if (info.riskLevel != 2) {
            // The activity is cast to AppCompatActivity, so the host must be one or the cast
            // fails.
            AppRouter.openPersonalCenter(ActivityNavigator(holder.fragment.activity as AppCompatActivity?), info.userId, 0)
        }
    }
}
