/*
 * Shows soul-tag categories in a vertical list, lets the user pick up to five tags per category,
 * and sends the chosen tag ids through SoulTagsViewModel. The tags list is shared: the allTags
 * observer fills it, TagAdapter draws one row per category, each tag chip flips isSelect and
 * selTagNum on the beans in place, and the save and enterApp buttons read those flags back into a
 * comma-joined id string. The tagDetail observer then handles the result. pageType, read from the
 * "PAGE_TYPE" extra, decides which buttons show, whether current user tags are preselected, and
 * whether success opens HomeActivity.
 */
package com.jalvetor.mutter.ui.soultag.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.feature.user.event.SoulTagsUpdatedEvent
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.ui.soultag.viewmodel.SoulTagsViewModel
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.dpToPx
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class EditSoulTagsActivity : BaseActivity(), Consumer<View> {

    private val viewModel: SoulTagsViewModel by viewModels()
    /**
     * Each category bean is mutated in place by chip clicks, so the adapter, selectedTags and the
     * save paths all read the same live selection state.
     */
    private var tags = mutableListOf<SoulTagBean>()

    // PAGE_REGISTER，注册页进入；PAGE_EDIT_PROFILE,编辑资料页面进入
    private var pageType = "PAGE_REGISTER"

    /**
     * One row per category: icon, title with its selected count, and a flex layout of tag chips.
     */
    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindTag(tagBean: SoulTagBean, position: Int) {
            ImageLoader.loadImageWithDefault(itemView.context, itemView.findViewById<ImageView>(R.id.tagSortIcon), UrlResolver.toImageUrl(tagBean.icon))
            // Title shows name plus count out of five, e.g. a category with two selected tags
            // reads "name(2/5)".
            itemView.findViewById<TextView>(R.id.tagSortTitle).text = "${tagBean.name}(${tagBean.selTagNum}/5)"
            // Holders are recycled, so chips from a previously bound category must be removed
            // before adding this one's.
            itemView.findViewById<FlexboxLayout>(R.id.soulTagsLayout).removeAllViews()
            val childTags = tagBean.children
            if (childTags != null) {
                for (tag in childTags) {
                    // The title view is passed in so a chip click can rewrite this row's count
                    // without rebinding.
                    itemView.findViewById<FlexboxLayout>(R.id.soulTagsLayout).addView(buildTagView(tag, tagBean, itemView.findViewById(R.id.tagSortTitle)))
                }
            }

            // Only the last row gets a 95dp bottom margin; the else branch resets it to 0 because
            // a recycled holder may carry the margin from an earlier last-row binding.
            if (position == tags.size - 1) {
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.bottomMargin = dpToPx(95).toInt()
                itemView.layoutParams = layoutParams
            } else {
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.bottomMargin = dpToPx(0).toInt()
                itemView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Scans every category of the cached user's tags for a child with this id; false when there is
     * no user or no tags.
     */
    private fun hasUserTag(tagId: Int): Boolean {
        val userInfo = LoginManager.getInstance().getUser() ?: return false
        return if (userInfo.userTags.isNullOrEmpty()) {
            false
        } else {
            for (item in userInfo.userTags!!) {
                if (item?.children?.isNotEmpty() == true) {
                    for (tag in item.children!!) {
                        if (tag.id == tagId) return true
                    }
                }
            }
            false
        }
    }

    /** The categories with only their selected tags, as the user's saved tags read back. */
    private fun selectedTags(): MutableList<SoulTagBean> = tags.map { category ->
        SoulTagBean().apply {
            id = category.id
            name = category.name
            icon = category.icon
            children = category.children?.filter { it.isSelect }?.toMutableList()
            selTagNum = children?.size ?: 0
        }
    }.toMutableList()

    /**
     * Builds one chip whose look follows tag.isSelect and whose click toggles that flag and the
     * category's selTagNum.
     */
    @SuppressLint("SetTextI18n")
    private fun buildTagView(tag: SoulTagBean.Tag, tagBean: SoulTagBean, textView: TextView): View {
        // Inflated without a parent; the caller adds it to the flex layout.
        val tagView = layoutInflater.inflate(R.layout.item_soul_tag_mine, null, false)
        tagView.findViewById<TextView>(R.id.soulTag).text = tag.name
        if (tag.isSelect) {
            tagView.findViewById<TextView>(R.id.soulTag).setBackgroundResource(R.drawable.bg_select_soul_tag)
            tagView.findViewById<TextView>(R.id.soulTag).setTextColor(ContextCompat.getColor(this, R.color.color_FFF0B0))
        } else {
            tagView.findViewById<TextView>(R.id.soulTag).setBackgroundResource(R.drawable.bg_unselect_soul_tag)
            tagView.findViewById<TextView>(R.id.soulTag).setTextColor(ContextCompat.getColor(this, R.color.color_ffffff80))
        }
        ViewClickUtils.setThrottledClickWithInterval(tagView.findViewById<TextView>(R.id.soulTag), Consumer {
            // With selTagNum at 5, selecting another tag only shows a toast, while deselecting is
            // still allowed, so the count stays within 0..5.
            if (!tag.isSelect && tagBean.selTagNum == 5) {
                ToastHelper.showFormat("每个类别只能选择5个灵魂签哦")
            } else {
                // Any accepted toggle enables save, which starts disabled on the edit-profile
                // page.
                findViewById<TextView>(R.id.save).isEnabled = true

                if (!tag.isSelect) {
                    tagView.findViewById<TextView>(R.id.soulTag).setBackgroundResource(R.drawable.bg_select_soul_tag)
                    tagView.findViewById<TextView>(R.id.soulTag).setTextColor(ContextCompat.getColor(this, R.color.color_FFF0B0))
                    // selTagNum and isSelect change together so the counter keeps matching the
                    // number of selected children and the cap check stays correct.
                    tagBean.selTagNum += 1
                    tag.isSelect = true
                    textView.text = "${tagBean.name}(${tagBean.selTagNum}/5)"
                } else {
                    tagView.findViewById<TextView>(R.id.soulTag).setBackgroundResource(R.drawable.bg_unselect_soul_tag)
                    tagView.findViewById<TextView>(R.id.soulTag).setTextColor(ContextCompat.getColor(this, R.color.color_ffffff80))
                    tagBean.selTagNum -= 1
                    tag.isSelect = false
                    textView.text = "${tagBean.name}(${tagBean.selTagNum}/5)"
                }
            }
        }, 10)
        return tagView
    }

    /**
     * Row count and contents come straight from tags; it has no list of its own.
     */
    inner class TagAdapter : RecyclerView.Adapter<TagViewHolder>() {
        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            val tag = tags[position]
            holder.bindTag(tag, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            val view = layoutInflater.inflate(R.layout.item_sort_soul_tag, parent, false)
            return TagViewHolder(view)
        }

        override fun getItemCount(): Int {
            return tags.size
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_soul_tags
    }

    /**
     * The four buttons share this activity as their click Consumer, routed by view id in accept.
     */
    private fun initListeners() {
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.close), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.skip), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.save), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.enterApp), this)
        // Either outcome of the tag request closes the loading dialog; an empty or null result
        // leaves the list unchanged.
        viewModel.allTags.observe(this) {
            LoadingDialog.getInstance(this@EditSoulTagsActivity).dismiss()
            if (it != null && it.isNotEmpty()) {
                // Results replace the current list, so a second emission does not duplicate the
                // categories.
                tags.clear()
                tags.addAll(it)
                // On the edit-profile page, tags already held by the cached user start selected,
                // and each match adds one to that category's selTagNum.
                if (pageType == "PAGE_EDIT_PROFILE") {
                    tags.forEach {
                        if (it.children?.isNotEmpty() == true) {
                            for (tag in it.children!!) {
                                tag.isSelect = hasUserTag(tag.id)
                                if (tag.isSelect) it.selTagNum += 1
                            }
                        }
                    }
                }
                // The whole list is redrawn because every category may have changed.
                findViewById<RecyclerView>(R.id.soulTagsRecycler).adapter?.notifyDataSetChanged()
            }
        }
        // Handles the save result: true means the selection was stored.
        viewModel.tagDetail.observe(this) {
            LoadingDialog.getInstance(this@EditSoulTagsActivity).dismiss()
            if (it == true) {
                LoginManager.getInstance().refreshUserInfo(false)
                // Until that refresh returns, the cached user carries the saved selection, so the
                // profile screens that redraw on SoulTagsUpdatedEvent show it at once.
                LoginManager.getInstance().getUser()?.userTags = selectedTags()
                EventBus.getDefault().post(SoulTagsUpdatedEvent())
                ToastHelper.showFormat("灵魂签设置成功！")
                // Only the register flow goes on to the home screen; both flows close this page on
                // success.
                if (pageType == "PAGE_REGISTER") activityContext.startActivity(HomeActivity::class.java)
                finish()
            } else {
                ToastHelper.showFormat("灵魂签设置失败！")
            }
        }
    }

    /**
     * The adapter is attached before the observers so a tag result always has an adapter to
     * notify, and pageType is set before the request is sent.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.soulTagsRecycler).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.soulTagsRecycler).adapter = TagAdapter()
        initListeners()

        if (intent != null) {
            pageType = intent.getStringExtra("PAGE_TYPE") ?: "PAGE_REGISTER"
        }

        // Any other pageType value leaves the buttons as the layout defines them.
        when (pageType) {
            "PAGE_EDIT_PROFILE" -> {
                findViewById<TextView>(R.id.skip).visibility = View.GONE
                findViewById<TextView>(R.id.save).visibility = View.VISIBLE
                findViewById<TextView>(R.id.enterApp).visibility = View.GONE
                findViewById<TextView>(R.id.save).isEnabled = false
                findViewById<ImageView>(R.id.close).visibility = View.VISIBLE
            }
            "PAGE_REGISTER" -> {
                findViewById<TextView>(R.id.skip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.save).visibility = View.GONE
                findViewById<TextView>(R.id.enterApp).visibility = View.VISIBLE
                findViewById<TextView>(R.id.enterApp).isEnabled = true
                findViewById<ImageView>(R.id.close).visibility = View.GONE
            }
        }

        // Either observer dismisses this dialog when its result arrives.
        LoadingDialog.getInstance(this).show()
        viewModel.requestTags()
    }

    /**
     * Click handler for close, skip, save and enterApp, matched by view id.
     */
    override fun accept(v: View?) {
        when (v?.id) {
            R.id.close -> {
                this.onBackPressed()
            }
            R.id.skip -> {
                // 跳转到首焦页面
                activityContext.startActivity(HomeActivity::class.java)
            }
            R.id.save -> {
                // Selected ids are joined with a trailing comma, then the last character is cut,
                // e.g. ids 3 and 7 give "3,7," and then "3,7".
                val sbSelect = StringBuffer()
                tags.forEach {
                    if (it.children?.isNotEmpty() == true) {
                        for (tag in it.children!!) {
                            if (tag.isSelect) {
                                sbSelect.append(tag.id.toString())
                                sbSelect.append(",")
                            }
                        }
                    }
                }
                LoadingDialog.getInstance(this).show()
                if (sbSelect.isNotEmpty()) {
                    val ids = sbSelect.substring(0, sbSelect.length - 1)
                    viewModel.requestTagDetail(ids)
                } else {
                    // Saving with nothing selected still sends a request, with an empty id string.
                    viewModel.requestTagDetail("")
                }
            }
            R.id.enterApp -> {
                val sbSelect = StringBuffer()
                tags.forEach {
                    if (it.children?.isNotEmpty() == true) {
                        for (tag in it.children!!) {
                            if (tag.isSelect) {
                                sbSelect.append(tag.id.toString())
                                sbSelect.append(",")
                            }
                        }
                    }
                }
                // Unlike save, enterApp requires at least one selected tag and only shows a toast
                // otherwise, without showing the loading dialog.
                if (sbSelect.isNotEmpty()) {
                    LoadingDialog.getInstance(this).show()
                    val ids = sbSelect.substring(0, sbSelect.length - 1)
                    viewModel.requestTagDetail(ids)
                } else {
                    ToastHelper.showFormat("还没有设置你的灵魂签")
                }
            }
        }
    }

    companion object {
        /**
         * pageType should be "PAGE_REGISTER" or "PAGE_EDIT_PROFILE"; other values keep the
         * layout's default button visibility and are treated as neither flow.
         */
        fun start(context: Context, pageType: String) {
            val intent = Intent(context, EditSoulTagsActivity::class.java)
            intent.putExtra("PAGE_TYPE", pageType)
            context.startActivity(intent)
        }
    }
}
