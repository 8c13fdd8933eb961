/*
 * Shows a ranked list of DaemonRankBean entries for the user id passed in the intent. initView
 * reads that id and attaches the lazily built adapter over rankList to the RecyclerView. loadData
 * then asks AccompanyViewModel for the ranking and appends the results to rankList. The activity
 * also fills each row and handles row taps, opening PersonalCenterActivity for the tapped user.
 * loadData reads userId, so it relies on initView having set it first.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.MineProfileAccompanyAccompanyrankBinding
import com.jalvetor.mutter.databinding.MineProfileAccompanyAccompanyrankItemBinding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter.AccompanyRankAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyViewModel
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.popup.AccompanyRankPopup
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader

@Route(path = "/mine/ui/profile/accompany/accompanyrank")
class AccompanyRankActivity : BaseActivity<AccompanyViewModel, MineProfileAccompanyAccompanyrankBinding>()
    , ItemClickListener<DaemonRankBean>
    , ViewHolderBinder
{

    /**
     * 数据List集合
     */
    val rankList: ObservableArrayList<DaemonRankBean> = ObservableArrayList<DaemonRankBean>()

    // Built on first use in initView, and registers this activity as the adapter's holder binder
    // and item click listener.
    private val adapter: AccompanyRankAdapter by lazy {
        AccompanyRankAdapter(mContext, rankList).apply {
            this.holderBinder = this@AccompanyRankActivity
            this.itemClickListener = this@AccompanyRankActivity
        }
    }


    // Stays 0 when the intent carries no "userId" extra.
    private  var userId :Int =0;

    override fun getLayoutId(): Int {
        return R.layout.mine_profile_accompany_accompanyrank
    }

    // badge icons for the top three ranks
    private val rankIconResIds = listOf(
        R.mipmap.mine_profile_accompany_avatar1,
        R.mipmap.mine_profile_accompany_avatar2,
        R.mipmap.mine_profile_accompany_avatar3
    )


    override fun bind(
        holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int
    ) {
        val binding = holder.binding
        if (binding is MineProfileAccompanyAccompanyrankItemBinding) {
            // Rows whose binding has no rank bean are left untouched. The shown rank is one-based,
            // so position 0 displays "1".
            binding.rank?.let { bean ->
                binding.rankText.text = (position.toInt() + 1).toString()


                // The badge is hidden first because rows are reused. getOrNull gives a drawable
                // only for positions 0 to 2, and only then is the badge made visible again.
                // Position 3 gets null and stays hidden.
                binding.rankBadge.visibility = View.GONE
                binding.rankBadge.setImageDrawable(rankIconResIds.getOrNull(position)?.let {
                    binding.rankBadge.visibility = View.VISIBLE
                    resources.getDrawable(it)
                })

                // A null avatar becomes an empty string before it is turned into an image URL.
                ImageLoader.loadConvertedImage(mContext,binding.avatarImage,UrlResolver.toImageUrl(bean.userInfo.avatar ?: ""))

                binding.nameText.text = bean.userInfo.userName ?: ""
                // Prefixes the bean's integral with a fixed label.
                binding.valueText.text = "守护值：${bean.integral}"

            }
        }
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(false).init()
    }

    override fun initView() {
        val binding = binding
        userId = intent.getIntExtra("userId",0)
        binding.setActivity(this)
        binding.lifecycleOwner = this
        binding.rankList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AccompanyRankActivity.adapter
        }

    }


    override fun loadData() {
        super.loadData()
        // Each emitted list is appended to rankList, so repeated emissions add to it rather than
        // replace it. A null emission only hides the loading view.
        viewModel.loadDaemonRank(userId!!).observe(this){
            hideLoading()

            it?.let {
                rankList.addAll(it)
            }
        }
    }

    override fun onItemClick(v: View, item: DaemonRankBean) {
        // Only users with giftInvisible of 0 or below open a profile; taps on other rows do
        // nothing. The uid goes into the bundle as a string, under "route_data".
        if(item.userInfo.giftInvisible<= 0){
            val intent = Intent(this, PersonalCenterActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("DATA_PAGE_TYPE", 11536)
            bundle.putString("DATA_USER_ID", item.uid.toString())
            intent.putExtra("route_data",bundle)
            startActivity(intent)
        }

    }

    // The rules popup spans the full screen width and takes the height of the clicked view.
    fun showRules(view: View) {
        AccompanyRankPopup(this).showAtView(view, DisplayUtils.getScreenWidth(), view.height)
    }
}
