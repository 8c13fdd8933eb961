/*
 * Shows a user's guard screen: the avatar passed in the intent, the remaining guard count and
 * guard value when viewing someone else, up to three top guard entries, and a list of today's
 * gifts. initView reads userId and decides isSelf, and loadData depends on both, so initView must
 * run first. Each viewModel call returns an observable that this activity watches, writing results
 * straight into views or into todayRevenueList. The adapter draws rows from that list through this
 * activity's bind(). loadAccompanyTimes and openAccompanyRank act on the state these loads leave
 * behind.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.databinding.MineProfileAccompanyBinding
import com.jalvetor.mutter.databinding.MineProfileAccompanyItemBinding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter.AccompanyAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.AccompanyTimesBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

/**
 * @description 伴奏界面
 */
@Route(path = "/mine/ui/profile/accompany")
class AccompanyActivity : BaseActivity<AccompanyViewModel, MineProfileAccompanyBinding>(),
    ItemClickListener<TodayRevenueBean>, ViewHolderBinder {
    /**
     * 用户的id
     */
    private var userId = 0
    /**
     * True only when the logged-in uid equals userId. It is set in initView and hides the guard
     * controls and skips the guard-count request.
     */
    private var isSelf = false

    /**
     * 日收益列表
     */
    val todayRevenueList = ObservableArrayList<TodayRevenueBean>()

    /**
     * Created on first access in initView. The activity serves as both holder binder and click
     * listener, so every row is drawn by bind() below.
     */
    private val adapter: AccompanyAdapter by lazy {
        AccompanyAdapter(mContext, todayRevenueList).apply {
            holderBinder = this@AccompanyActivity
            itemClickListener = this@AccompanyActivity
        }
    }

    /**
     * On your own profile the label, tip, value and guard button are hidden. For example, uid 7
     * viewing userId 7 makes all four GONE, and any other userId shows them.
     */
    private fun updateVisibility() {
        val visibility = if (isSelf) {
            View.GONE
        } else {
            View.VISIBLE
        }
        bindingView.TV01.visibility = visibility
        bindingView.tip4.visibility = visibility
        bindingView.accompanyValue.visibility = visibility
        bindingView.accompany.visibility = visibility
    }

    /**
     * The views must come in the order image, name text, value text, or the casts fail. A null
     * avatar is passed on as an empty string.
     */
    private fun bindRankItem(
        layout: ConstraintLayout,
        list: List<View>,
        bean: DaemonRankBean
    ) {
        layout.visibility = View.VISIBLE
        ImageLoader.loadImageWithDefault(
            mContext,
            list[0] as ImageView,
            UrlResolver.toImageUrl(bean.userInfo.avatar ?: "")
        )
        (list[1] as TextView).text = bean.userInfo.userName
        (list[2] as TextView).text = "守护值:${bean.integral}"
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(false).init()
    }

    /**
     * A row is filled only when its binding is the item binding and its todayRevenue is set. Any
     * other row is left as it is.
     */
    override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int) {
        val binding = holder.binding
        if (binding is com.jalvetor.mutter.databinding.MineProfileAccompanyItemBinding) {
            binding.todayRevenue?.let { bean ->
                ImageLoader.loadConvertedImage(
                    mContext,
                    binding.avatar,
                    UrlResolver.toImageUrl(bean.toUserInfo.avatar ?: "")
                )
                binding.name.text = bean.toUserInfo.userName ?: ""
                binding.value.text =
                    DateUtils.formatShortDateTime(bean.toUserInfo.lastLoginTime)

                // Gift details are looked up by the goods id as a string. When nothing matches,
                // the icon and gift-count text are not touched.
                val gift = GoodsDownloadManager.getInstance()
                    .findGoodsById(bean.presentGoods.id.toString())
                gift?.let {
                    ImageLoader.loadConvertedImage(
                        mContext,
                        binding.icon,
                        UrlResolver.toImageUrl(it.icon)
                    )
                    // For example, a gift named Rose with num 3 reads "Rose x 3".
                    binding.giftCount.text = "${it.name} x ${bean.presentGoods.num}"
                }
            }
        }
    }

    override fun initView() {
        val intent = intent
        ImageLoader.loadImageWithDefault(
            mContext,
            bindingView.userAvatar,
            UrlResolver.toImageUrl(intent.getStringExtra("avatar"))
        )
        // If the intent has no userId, it defaults to 0.
        userId = intent.getIntExtra("userId", 0)
        bindingView.run {
            handler = this@AccompanyActivity
            lifecycleOwner = this@AccompanyActivity
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            // isSelf must be set before updateVisibility runs on the next line, because that call
            // reads it.
            isSelf = LoginManager.getInstance().uid == userId
            updateVisibility()
        }
    }

    override fun loadData() {
        super.loadData()

        // 获取伴奏次数
        bindingView.run {
            // Only another user's profile requests guard counts. Your own profile shows its
            // content right away, without waiting.
            if (!isSelf) {
                viewModel.loadAccompanyTimes(userId)
                    .observe(this@AccompanyActivity, Observer<AccompanyTimesBean?> { bean ->
                        if (bean == null) return@Observer
                        showContent()
                        // The selected state records whether any guards are left today.
                        // loadAccompanyTimes checks it before sending.
                        accompany.isSelected = bean.times != 0
                        if (bean.times != 0) {
                            bindingView.tip4.text = "今日剩余可守护${bean.times}次"
                        } else {
                            bindingView.tip4.text = "明天再来守护ta吧~"
                        }
                        accompanyValue.text = bean.integral.toString()
                    })
            } else {
                this@AccompanyActivity.showContent()
            }
            // 显示榜单
            val clRichManList = listOf(this.CLRichMan01, this.CLRichMan02, this.CLRichMan03)
            // Entry i in this list holds the image, name and value views that sit inside layout i
            // of clRichManList.
            val ivRichManList = listOf(
                listOf(this.IVRichMan01, this.nameRichMan01, this.valueRichMan01),
                listOf(this.IVRichMan02, this.nameRichMan02, this.valueRichMan02),
                listOf(this.IVRichMan03, this.nameRichMan03, this.valueRichMan03)
            )

            viewModel.loadDaemonRank(userId)
                .observe(this@AccompanyActivity, Observer<List<DaemonRankBean>?> {
                    it?.let { list ->
                        // 显示提示
                        if (list.isNullOrEmpty()) {
                            tip5.visibility = View.VISIBLE
                        } else {
                            tip5.visibility = View.GONE
                        }

                        // At most three slots are filled. With two entries, the third layout keeps
                        // whatever visibility the layout file gives it.
                        list.take(3).withIndex().forEach { (i, bean) ->
                            bindRankItem(clRichManList[i], ivRichManList[i], bean)
                            // Only entries whose giftInvisible is zero or less get a click that
                            // opens their personal page.
                            if (list[i].userInfo.giftInvisible <= 0) {
                                ViewClickUtils.setThrottledClick(clRichManList[i], Consumer {
                                    // 跳转详细的信息界面
                                    val intent =
                                        Intent(this@AccompanyActivity, PersonalCenterActivity::class.java)
                                    // The page type and the user id, as a string, go in a bundle
                                    // under route_data.
                                    val routeBundle = Bundle().apply {
                                        putInt("DATA_PAGE_TYPE", 11536)
                                        putString("DATA_USER_ID", list[i].uid.toString())
                                    }
                                    intent.putExtra("route_data", routeBundle)
                                    startActivity(intent)
                                })
                            }
                        }
                    }
                })

            // Each emission is appended to the list the adapter was built with. An emitted null is
            // ignored.
            viewModel.loadTodayRevenue(userId)
                .observe(this@AccompanyActivity, Observer<List<TodayRevenueBean>?> { list ->
                    if (null != list) {
                        todayRevenueList.addAll(list)
                    }
                })
        }
    }


    /**
     * 获取伴奏的值
     */
    fun loadAccompanyTimes() {
        // Nothing is sent unless the button is selected, meaning guards remain or the count has
        // loaded as nonzero.
        bindingView.run {
            if (accompany.isSelected)
                viewModel.sendIntegral(userId)
                    .observe(this@AccompanyActivity, Observer<AccompanyTimesBean?> {
                        if (it == null) return@Observer
                        // The button, tip and value are refreshed from the server's reply just as
                        // in loadData. A reply of 0 times deselects the button, so later taps send
                        // nothing.
                        accompany.isSelected = it.times != 0
                        if (it.times != 0) {
                            bindingView.tip4.text = "今日剩余可守护${it.times}次"
                        } else {
                            bindingView.tip4.text = "明天再来守护ta吧~"
                        }
                        accompanyValue.text = it.integral.toString()
                        // After a successful send, a toast shows the remaining daily count.
                        ToastHelper.showFormat("每日剩余可守护${it.times}次")
                    })
        }
    }

    /**
     * The first rank slot being visible stands for "at least one guard exists". Only then does
     * this open the rank page for userId; otherwise it shows a toast.
     */
    fun openAccompanyRank() {
        if (bindingView.CLRichMan01.visibility == View.VISIBLE) {
            ARouter.getInstance()
                .build("/mine/ui/profile/accompany/accompanyrank")
                .withInt("userId", userId)
                .navigation()
        } else {
            ToastHelper.showFormat("当前没有守护")
        }
    }

    /**
     * Row clicks are received but do nothing.
     */
    override fun onItemClick(v: View, item: TodayRevenueBean) {

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_profile_accompany
    }
}
