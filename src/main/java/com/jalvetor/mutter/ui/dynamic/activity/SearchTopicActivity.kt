/*
 * Shows a topic picker: default topics load on start, typed keywords fetch matching topics, and
 * tapping a topic posts it on the EventBus and closes the screen. Results from TopicListViewModel
 * are merged into displayItems as search results, then one title marker, then default topics.
 * TopicAdapter picks each row type by whether the item is a TopicInfo. The default and search
 * lists are kept apart, so a new result replaces only its own half.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.model.TopicListViewModel
import com.jalvetor.mutter.utils.ActivityKeyboardUtils
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_search_topic.*
import org.greenrobot.eventbus.EventBus

class SearchTopicActivity : BaseActivity() {

    companion object

    /**
     * Flat list the adapter reads: search results, then the Int 1 title marker, then default
     * topics.
     */
    private val displayItems: MutableList<Any> = mutableListOf()
    private val defaultTopics = mutableListOf<Any>()
    private val searchResults = mutableListOf<Any>()
    override fun getLayoutId(): Int = R.layout.activity_search_topic

    override fun initViewAndData(savedInstanceState: Bundle?) {
        ivBack.setOnClickListener { finish() }

        mSearchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Runs on every edit, so each keystroke that leaves non-blank text starts a search.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    mContentClear.visibility = View.GONE
                } else {
                    mContentClear.visibility = View.VISIBLE
                }

                val keyword = mSearchContent.text.toString().trim()
                // Blank text only hides the clear button and makes no search, so the last search
                // results stay listed.
                if (!TextUtils.isEmpty(keyword)) {
                    topicModel.search(keyword)
                }
            }
        })

        // Handles the keyboard search action and a hardware Enter key; returning true consumes the
        // event, and any other action is passed on by returning false.
        mSearchContent.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            val topic = v.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (TextUtils.isEmpty(topic)) {
                    // Toast shown when the search box is blank on submit.
                    ToastHelper.showFormat("请输入搜索内容")
                } else {
                    topicModel.search(topic)
                    ActivityKeyboardUtils.hideKeyboard(mSearchContent)
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        mContentClear.setOnClickListener { mSearchContent.setText("") }

        ryTopic.adapter = TopicAdapter()

        // A non-empty first element marks a keyword search, so its list replaces searchResults;
        // otherwise it replaces defaultTopics. A null list counts as empty.
        topicModel.results.observe(this) { pair: Pair<String?, List<TopicInfo>?> ->
            if (!TextUtils.isEmpty(pair.first)) {
                searchResults.clear()
                searchResults.addAll(pair.second ?: listOf())
            } else {
                defaultTopics.clear()
                defaultTopics.addAll(pair.second ?: listOf())
            }
            // Rebuilt in full on each result; with 2 search results and 5 defaults it holds 8
            // items, with the title at index 2.
            displayItems.clear()
            if (searchResults.size > 0) {
                displayItems.addAll(searchResults)
            }
            // The title marker is added even when both lists are empty, so the list always has at
            // least one row.
            displayItems.add(1)
            if (defaultTopics.isNotEmpty()) {
                displayItems.addAll(defaultTopics)
            }
            (ryTopic.adapter as TopicAdapter).notifyDataSetChanged()

        }

        // A null keyword requests the default topics, which the observer stores in defaultTopics
        // because the first element is empty.
        topicModel.search(null)

    }

    /**
     * Lazy delegate, first read inside initViewAndData after the activity is attached.
     */
    private val topicModel by viewModels<TopicListViewModel>()

    inner class TopicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // getItemViewType returns 2 for TopicInfo items; every other type gets the title
            // layout.
            return if (viewType == 2) {
                // topic row layout
                TopicHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_on_bind_view_15, parent, false))
            } else {
                // title row layout
                TopicTitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_topic_title, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Title rows have nothing to bind.
            if (holder is TopicHolder) {
                val item = displayItems[position]
                holder.bind(item as TopicInfo)
            }
        }

        override fun getItemCount(): Int = displayItems.size

        override fun getItemViewType(position: Int): Int = if (displayItems[position] is TopicInfo) 2 else 1
    }

    inner class TopicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(item: TopicInfo) {
            itemView.findViewById<TextView>(R.id.tvName).text = item.topicName
            // Reset first because holders are reused; counts of 10 or less show no text.
            itemView.findViewById<TextView>(R.id.tvNum).text = ""
            if (item.useCount > 10) {
                itemView.findViewById<TextView>(R.id.tvNum).text = item.useCount.toString() + "条讨论"
            }

            itemView.findViewById<LinearLayout>(R.id.lyTopicName).setOnClickListener {
                // The chosen TopicInfo goes out as an EventBus event before the screen closes.
                EventBus.getDefault().post(item)
                finish()
            }
        }
    }

    /**
     * Nested rather than inner because it needs no reference to the activity.
     */
    class TopicTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
