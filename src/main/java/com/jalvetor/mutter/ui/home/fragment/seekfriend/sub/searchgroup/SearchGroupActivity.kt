/*
 * Screen that searches clans by id or name and lists the matches. Typing only toggles the clear
 * button. Pressing search or Enter trims the input, and searchContent then hides the keyboard,
 * shows the spinner and asks the view model for a new LiveData. Its observer refills clanList,
 * which the adapter displays through bind, or shows the empty view. searchSeq makes sure only the
 * latest search changes the screen. Tapping a row opens the clan's web page.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.ui.BaseActivity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSearchGruopBinding
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSearchGruopListItem01Binding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter.SearchGroupAdapter
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.utils.ActivityKeyboardUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper

@Route(path = "/home/fragment/seekfriend/searchgroup")
class SearchGroupActivity : BaseActivity<SearchGroupViewModel, FragmentHomeSeekFriendSearchGruopBinding>(), ItemClickListener<SearchClanBean>, ViewHolderBinder {
    // 搜索结果的clan列表
    val clanList = ObservableArrayList<SearchClanBean>()

    // 最近一次搜索的序号
    private var searchSeq = 0

    /**
     * The activity is both the row binder and the click listener, so bind and onItemClick below
     * are the adapter's callbacks.
     */
    private val adapter: SearchGroupAdapter by lazy {
        SearchGroupAdapter(mContext, clanList).apply {

            // 设置显示逻辑的binder
            holderBinder = this@SearchGroupActivity

            // 设置列表项点击事件
            itemClickListener = this@SearchGroupActivity
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend_search_gruop
    }

    override fun loadData() {
    }

    /**
     * Only rows with the list item 01 binding are filled. Row data comes from the binding's
     * searchClanBean variable, so when that is null the row's views are not updated.
     */
    override fun bind(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        val holderBinding = holder.binding
        if(holderBinding is FragmentHomeSeekFriendSearchGruopListItem01Binding){
            val binding = holderBinding
            val clanBean = binding.searchClanBean
            clanBean?.apply {
                ImageLoader.loadImageWithDefault(mContext, binding.avatarImage, UrlResolver.toImageUrl(clanHeadPic))
                binding.nameText.text = clanName

                // For example, manager "A", clanNum 12 and clanLimit 50 give "族长:A | 12/50".
                binding.countText.text = "族长:$clanManagerName | $clanNum/$clanLimit"
                binding.timeText.text = clanAnnouncement
            }
        }
    }

    override fun initView() {
        // Content shows at once because loadData fetches nothing; the list fills only through
        // searches.
        showContent()
        binding.setActivity(this)
        binding.setLifecycleOwner(this)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchGroupActivity.adapter
        }

        // 设置搜索事件监听
        binding.searchInput.addTextChangedListener(SearchTextWatcher(binding))
        binding.searchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                val content = v.text.toString()

                // 去掉首尾的空白字符
                var contentStr = ""
                // Finds the first character above ' ' (spaces and control characters count as
                // blank) and keeps the rest, so "  ab " becomes "ab ". If there is none,
                // contentStr stays "" and searchContent only shows a toast.
                for (start in 0..content.length-1) {
                    if(content.length > start && content[start] > ' '){
                        contentStr = content.subSequence(start,content.length)as String
                        break
                    }
                }
                // Then cuts trailing characters at or below ' ', so "ab " becomes "ab".
                for (end in contentStr.length-1 downTo 0) {
                    if(content.length > end && contentStr[end] > ' '){
                        contentStr = contentStr.subSequence(0,end+1) as String
                        break
                    }
                }
                val contentStr2: String = contentStr
                // Trimming runs for every editor action, but a search starts only for the search
                // action or an Enter key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    // 开始搜索内容
                    searchContent(contentStr2)
                    // 消耗事件正常返回
                    return true
                }

                // 没有消耗处理事件
                return false
            }
        })

        // 设置列表的空白恢复为初始状态
        binding.emptyView.hideFailedView()
    }


    /**
     * A nested, not inner, class, so it reaches views only through the binding passed in.
     */
    class SearchTextWatcher(private val binding: FragmentHomeSeekFriendSearchGruopBinding) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * clearSearchInput empties the field, which ends up here and hides the button again.
         */
        override fun afterTextChanged(s: Editable) {
            // 设置是否显示删除按钮
            if (TextUtils.isEmpty(s.toString())) {
                binding.clearButton.visibility = View.GONE
            } else binding.clearButton.visibility = View.VISIBLE
        }

    }


    /**
     * 清除搜索框输入
     */
    fun clearSearchInput() {
        binding.searchInput.setText("")
    }

    /**
     * The clan id is appended as a query parameter. For example, clanId 7 gives the "h5_clan" host
     * followed by "?clanId=7".
     */
    override fun onItemClick(v: View, item: SearchClanBean) {
        // 打开家族H5页面
        AppRouter.openWebView(
            this@SearchGroupActivity,
            UrlResolver.resolveHost("h5_clan") + "?clanId=" + item.clanId,
            "",
            true)
    }

    /**
     * 进行内容搜索
     */
    private fun searchContent(content: String) {
        // Empty input sends no request and leaves the spinner and list unchanged.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showFormat("请输入搜索内容")
        } else {

            // 隐藏软键盘
            ActivityKeyboardUtils.hideKeyboard(binding.searchInput)

            // 开始加载动画
            // The loading view is an indeterminate spinner: it animates while visible.
            binding.mViewLoading.visibility = View.VISIBLE


            // Each search creates a new LiveData observed by this activity, so earlier searches
            // keep their own observers; only the latest search updates the list.
            val seq = ++searchSeq
            // Each call returns a new LiveData, and its observer stays attached for this
            // activity's lifecycle.
            viewModel.searchClans(content)
                .observe(this,
                    Observer<List<SearchClanBean>?> {
                        // If search 1 answers after search 2 has started, seq 1 differs from
                        // searchSeq 2 and the result is dropped. The spinner is then left for
                        // search 2 to close.
                        if (seq != searchSeq) return@Observer
                        // Clearing first makes sure a null or empty result leaves no rows from an
                        // earlier search.
                        clanList.clear()
                        if (it != null && it.size > 0) {
                            clanList.addAll(it)
                            binding.emptyView.hideFailedView()
                        } else {
                            // The view model sends an empty list for a ResultException with code 0
                            // and null for any other failure; both show the empty view.
                            binding.emptyView.showEmpty()
                        }

                        // 关闭加载动画
                        binding.mViewLoading.visibility = View.GONE
                    }
                )
        }
    }
}
