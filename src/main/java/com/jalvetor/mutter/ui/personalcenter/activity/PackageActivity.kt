/*
 * Builds a six-tab backpack screen in which each pager page is a fragment bound to one entry of
 * typeIds, and reacts to results published by PackageViewModel. Results for wearing or removing an
 * item update the logged-in user's cached ids, reload that type and post PackageChangedEvent.
 * Decomposition results update GoodsNumManager, post events and show a dialog with the yield. The
 * loading and unlockState LiveData drive the loading dialog and failure toasts, and the first data
 * request is made last, after every observer is registered.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent
import com.jalvetor.mutter.event.wallet.bean.PackageChangedEvent
import com.jalvetor.mutter.room.PackageGoodsManager
import com.jalvetor.mutter.ui.personalcenter.fragment.PackageGiftFragment
import com.jalvetor.mutter.ui.personalcenter.fragment.PackageOtherFragment
import com.jalvetor.mutter.ui.personalcenter.fragment.PackageTypeFragment
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewModel
import com.jalvetor.mutter.ui.purchase.dialog.DecomposeSuccessPurDialog
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_package.*
import org.greenrobot.eventbus.EventBus

//背包
@Route(path = "/mine/ui/decoratemyself/package")
class PackageActivity : BaseActivity() {

    private val viewModel: PackageViewModel by viewModels()

    /**
     * Kept parallel to tabTitles: index i is both the type id and the title of tab i, and its size
     * sets the page count. Entry 0 is not passed to any fragment, because the gift page is built
     * without an id.
     */
    private val typeIds = arrayOf(2, 3, 8, 9, 10, 99)

    private val tabTitles = arrayOf("礼物", "头像边框", "入场特效", "聊天气泡", "主页特效", "其他")

    inner class Adapter(fm: androidx.fragment.app.FragmentManager, behavior: Int) :
            FragmentPagerAdapter(fm, behavior) {

        // Built once per adapter, and getItem returns these same instances, so their order must
        // match typeIds and tabTitles.
        private val fragments: Array<BaseFragment> = arrayOf(
                PackageGiftFragment(),
                PackageTypeFragment(this@PackageActivity.typeIds[1]),
                PackageTypeFragment(this@PackageActivity.typeIds[2]),
                PackageTypeFragment(this@PackageActivity.typeIds[3]),
                PackageTypeFragment(this@PackageActivity.typeIds[4]),
                PackageOtherFragment(this@PackageActivity.typeIds[5])
        )

        override fun getItem(position: Int): BaseFragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): String {
            return tabTitles[position]
        }

        // Adding a tab means extending typeIds, tabTitles and fragments together, or getItem and
        // getPageTitle index out of range.
        override fun getCount() = typeIds.size
    }

    override fun getLayoutId() = R.layout.activity_package

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Shown before any request is made; the loading observer below dismisses it once the view
        // model posts false.
        LoadingDialog.getInstance(this)
                .show()
        vpContent.offscreenPageLimit = 7
        // With this behaviour only the visible fragment reaches RESUMED, and off-screen pages stop
        // at STARTED.
        vpContent.adapter = Adapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        tabLayout.setViewPager(vpContent)
        vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var currentPosition: Int = 0
            // 滑动时当前标签缩小、下一个标签放大
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val leftView: TextView = tabLayout.getTitleView(position)
                // The last tab has no right neighbour, so only the left title is scaled there.
                val rightView = if (position + 1 < tabLayout.getTabCount()) tabLayout.getTitleView(position + 1) else null

                // Halfway from tab 0 to tab 1 (offset 0.5), zoom is 0.14 and both titles end at
                // 1.14. At offset 0 the left title is at its selected size of 1.28 and the right
                // one is at 1.0.
                val zoom = positionOffset * 0.28f
                leftView.scaleX = 1.28f - zoom
                leftView.scaleY = 1.28f - zoom
                if (rightView != null) {
                    rightView.scaleX = 1.0f + zoom
                    rightView.scaleY = 1.0f + zoom
                }
            }

            override fun onPageSelected(position: Int) {
                // Resets the previously selected title to 1.0 so only the new page keeps the
                // enlarged scale. currentPosition starts at 0 to match the first page.
                val oldView: TextView = tabLayout.getTitleView(currentPosition)
                oldView.scaleX = 1.0f
                oldView.scaleY = 1.0f
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Marks page 0 on the tab strip up front, since the listener only fires on later page
        // changes.
        tabLayout.onPageSelected(0)

        viewModel.packageDetail.observe(this, Observer {
            it?.let {
                // A type other than 99 with goodsStatus 1 is treated as removing the item; every
                // other non-99 result is treated as wearing it. Type 99 (the last tab) gets no
                // toast and no user update.
                if (it.type != 99 && it.goodsStatus == 1) {
                    ToastHelper.showFormat("取消装扮成功")
                    val user = LoginManager.getInstance()
                            .user
                    if (null != user) {
                        // Only types 3 and 8 have a cached id on the user, so they are cleared to
                        // 0; other types only show the toast.
                        when {
                            it.type == 3 -> {
                                user.hatId = 0
                            }
                            it.type == 8 -> {
                                user.entranceId = 0
                            }
                        }
                        // Assigns the edited user back so the change goes through LoginManager's
                        // setter.
                        LoginManager.getInstance()
                                .user = user
                    }
                } else {
                    if (it.type != 99) {
                        ToastHelper.showFormat("佩戴成功")
                        // Expiry is scheduled only on the wear path.
                        PackageGoodsManager.getInstance().scheduleExpiry(it)

                        val user = LoginManager.getInstance()
                                .user
                        if (null != user) {
                            when {
                                it.type == 3 -> {
                                    user.hatId = it.goodsId
                                }
                                it.type == 8 -> {
                                    user.entranceId = it.goodsId
                                }
                            }
                            LoginManager.getInstance()
                                    .user = user
                        }
                    }
                }
                // Runs for every result, including type 99: reloads that type's list, notifies
                // subscribers and refreshes the user info.
                viewModel.getPackageData(it.type)
                EventBus.getDefault()
                        .post(PackageChangedEvent())
                LoginManager.getInstance().refreshUserInfo(false);
            }
        })

        viewModel.goodsWithPackage.observe(this, Observer {
            it?.let {
                it.first?.let {
                    it.forEach {
                        // The type 106 count is copied into GoodsNumManager, with one
                        // PackageChangedEvent per matching entry. GoodsNumChangedEvent is posted
                        // once after the loop.
                        if (it.type == 106) {
                            GoodsNumManager.getInstance()
                                    .type106Num = it.num
                            EventBus.getDefault()
                                    .post(PackageChangedEvent())
                        }
                    }
                    EventBus.getDefault()
                            .post(GoodsNumChangedEvent())
                }
                // second is the decomposed item and third is a multiplier: blockCount 5 with third
                // 3 shows "15". Then that item's type is reloaded.
                it.second?.let { packageGoods ->
                    val dialog = DecomposeSuccessPurDialog.create(this)
                    dialog.setIdNameText(packageGoods.name)
                    dialog.setDecomposeText((packageGoods.blockCount * it.third).toString())
                    dialog.show()
                    viewModel.getPackageData(packageGoods.type)
                }
            }
        })

        viewModel.loading.observe(this, Observer {
            with (LoadingDialog.getInstance(this)) {
                when {
                    // The isShowing checks avoid a second show or a dismiss of a hidden dialog; a
                    // null value changes nothing.
                    it == true && !isShowing -> show()
                    it == false && isShowing -> dismiss()
                }
            }
        })

        viewModel.unlockState.observe(this, Observer {
            when {
                // Null or 0 means no failure; any other value is formatted into request_failed_s
                // and shown as a toast.
                it == null || it == 0 -> return@Observer
                else -> {
                    val destString = String.format(CommonUtils.getString(R.string.request_failed_s),
                            it)
                    ToastHelper.showFormat(destString)
                }
            }
        })

        // The first load is made with no type argument, then the "new_packagegood" flag is
        // cleared.
        viewModel.getPackageData()
        SharedPrefsHelper.getInstance().putBoolean("new_packagegood", false)
    }

}
