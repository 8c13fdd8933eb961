package com.jalvetor.mutter.ui.home.fragment

import android.view.View
import com.jalvetor.mutter.ui.home.bean.UserInfo
import com.jalvetor.mutter.utils.AppRouter
import io.reactivex.functions.Consumer

/**
 * Opens the user's room with the page source set to "Billboard"; the source is assigned before
 * entering so the router sees it.
 */
class BillboardRoomClickListener(val info: UserInfo, val holder: FriendFragment.FindFriendListHolder) :
    Consumer<View> {
    public override fun accept(t: View) {
        AppRouter.pageFrom = "Billboard"
        AppRouter.enterRoom(holder.fragment.activity, info.roomId, 0, "")
    }
}
