/*
 * Handles a tap on a rank row whose user is in a room. It writes the entry source to the shared
 * AppRouter.pageFrom field just before asking AppRouter to enter the rank's room number from the
 * fragment's activity.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.superstar

import android.view.View
import androidx.databinding.ViewDataBinding
import com.jalvetor.mutter.databinding.FragmentSuperStarRankListItem01Binding
import com.jalvetor.mutter.ui.home.bean.CurrentGiftRank
import com.jalvetor.mutter.utils.AppRouter
import io.reactivex.functions.Consumer

class RoomClickListener<T>(
    private val rank: CurrentGiftRank,
    private val binding: FragmentSuperStarRankListItem01Binding,
    private val fragment: SuperStarRankFragment,
    private val position: Int,
    private val viewBinding: ViewDataBinding
) :
    Consumer<View> {
    override fun accept(t: View?) {
        AppRouter.pageFrom = "Billboard"
        AppRouter.enterRoom(fragment.activity, rank.roomNo, 0, "")
    }

}
