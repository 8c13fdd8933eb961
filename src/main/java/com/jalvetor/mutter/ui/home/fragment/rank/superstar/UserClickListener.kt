/*
 * Handles a tap on a rank row whose user is not in a room. It opens that user's personal center
 * through the fragment's activity, but only when someone is logged in and their riskLevel equals
 * 1; otherwise the tap does nothing. The navigator is built from the fragment's activity cast to
 * AppCompatActivity.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.superstar

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.FragmentSuperStarRankListItem01Binding
import com.jalvetor.mutter.ui.home.bean.CurrentGiftRank
import com.jalvetor.mutter.utils.AppRouter
import io.reactivex.functions.Consumer

class UserClickListener<T>(
    private val rank: CurrentGiftRank,
    private val binding: FragmentSuperStarRankListItem01Binding,
    private val fragment: SuperStarRankFragment,
    private val position: Int,
    private val viewBinding: ViewDataBinding
) :
    Consumer<View> {
    override fun accept(t: View?) {
        val user = LoginManager.getInstance().user
        if (user != null && user.riskLevel == 1) {
            AppRouter.openPersonalCenter(
                ActivityNavigator(fragment.activity as AppCompatActivity?),
                rank.userId, 0
            )
        }
    }

}
