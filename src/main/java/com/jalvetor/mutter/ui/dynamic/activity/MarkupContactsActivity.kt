/*
 * Lets the user pick several friends from a contact list that is grouped under sticky headers by
 * pinyin index. The picks go back to the caller as UserAtInfo entries under the "userAtInfos"
 * extra. MarkupContactsViewModel holds the state. Its contacts LiveData fills the local contacts
 * list, which the adapter and the index bar read. Its selectedContacts set is changed in place by
 * row checkboxes and by the search result, then reassigned so the complete button observer
 * refreshes. initViewAndData seeds the excluded uids, wires the observers, adapter, clicks and
 * index bar, and then asks the view model to load contacts.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.cp.activity.SearchAroundActivity
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_choose_contacts.*
import kotlinx.android.synthetic.main.item_markup_header.view.*
import kotlinx.android.synthetic.main.item_markup_user.view.*


class MarkupContactsActivity() : BaseActivity(), Consumer<View> {

    companion object

    // Local copy of the latest contacts; adapter positions, header ids, index-bar jumps and the
    // search-result lookup all index into it, so every change is followed by notifyDataSetChanged.
    private val contacts = mutableListOf<FriendRelationshipInfo>()

    private val viewModel by viewModels<MarkupContactsViewModel>()

    // Request code for the search screen; onActivityResult acts only on results carrying it.
    private val REQUEST_CODE_ADD = 1001

    @SuppressLint("SetTextI18n")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Uids passed in the "AT_SELECTION" int array go into the view model's excludedUids;
        // nothing is added when the bundle or the array is absent.
        activityContext.getBundle()?.let {
            it.getIntArray("AT_SELECTION")?.let {
                viewModel.excludedUids.addAll(it.toList())
            }
        }
        viewModel.contacts.observe(this, Observer { list ->
            if (list != null) {
                // Clearing and refilling keeps the same list instance that the adapter reads.
                contacts.let {
                    it.clear()
                    it.addAll(list)

                }
                rvContacts.adapter?.notifyDataSetChanged()
                // The hint toast appears only when no contacts came back and nothing was excluded,
                // so a list emptied by exclusions stays silent.
                if (list.isEmpty() && viewModel.excludedUids.isEmpty()) {
                    ToastHelper.showFormat("你还没有好友，快去添加好友吧")
                }
            }
        })
        viewModel.selectedContacts.observe(this, Observer {
            // With 3 selected, the button is enabled and shows the count 3 in parentheses; a null
            // or empty set disables it and restores the string resource label.
            if (it != null && it.size > 0) {
                tvComplete.isEnabled = true
                tvComplete.text = "完成(${it.size})"
            } else {
                tvComplete.isEnabled = false
                tvComplete.setText(R.string.msg_mg_complete)
            }
        })

        rvContacts.setHasFixedSize(true)
        // The same adapter instance supplies sticky headers to the decoration, which groups
        // adjacent rows whose getHeaderId values match.
        rvContacts.adapter = ContactsAdapter().also {
            rvContacts.addItemDecoration(StickyRecyclerHeadersDecoration(it))
        }
        // The activity itself is the click consumer; accept dispatches on the view id.
        ViewClickUtils.setThrottledClick(tvComplete, this)
        ViewClickUtils.setThrottledClick(ivBack, this)
        ViewClickUtils.setThrottledClick(vSearch, this)
        indexBar.setOnSelectIndexItemListener { selected ->

            val manager = rvContacts.layoutManager as? LinearLayoutManager
            manager?.let {
                // Scans from the top and scrolls the first contact whose pinYinIndex equals the
                // tapped label to the top edge; return@let stops at that first match, and a label
                // with no contacts leaves the list where it is.
                if (selected != null && !contacts.isEmpty()) {
                    (0 until contacts.size).forEach { index ->
                        if (contacts[index].pinYinIndex == selected) {
                            manager.scrollToPositionWithOffset(index, 0)
                            return@let
                        }
                    }
                }

            }

        }
        // Labels appear on the bar in this order; the star matches the starred group's
        // pinYinIndex.
        indexBar.setIndexItems("☆", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J",
            "K","L","M","N","O","P",
            "Q","R","S","T","U","V",
            "W","X","Y","Z","#")
        viewModel.queryContacts()

    }


    override fun accept(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvComplete -> {
                val intent = Intent()
                val list = arrayListOf<UserAtInfo>()
                // A null selection yields an empty list, which is still returned with RESULT_OK.
                viewModel.selectedContacts.value?.forEach {
                    list.add(UserAtInfo(it.userInfo.uid, it.userInfo.userName))
                }
                intent.putParcelableArrayListExtra("userAtInfos", list)
                setResult(RESULT_OK, intent)
                finish()
            }
            R.id.vSearch -> {

                // The friend chosen there comes back through onActivityResult.
                SearchAroundActivity.start(this, REQUEST_CODE_ADD)
            }
        }


    }

    inner class ContactsAdapter : RecyclerView.Adapter<ContactsHolder>(), StickyRecyclerHeadersAdapter<HeaderHolder> {

        override fun onBindHeaderViewHolder(holder: HeaderHolder, position: Int) {
            // Positions outside the list bind nothing, so the header keeps its previous text.
            if (position >= 0 && position <= itemCount - 1) {
                holder.bind(contacts[position].pinYinIndex)
            }
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder {
            return HeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_markup_header, parent, false))
        }

        override fun getHeaderId(position: Int): Long {
            if (position >= 0 && position <= itemCount - 1) {
                // The starred group and a leading entry without index share one fixed header id
                return if ("☆" == contacts[position].pinYinIndex) {
                    567L
                } else {
                    val pinyin = contacts[position].pinYinIndex
                    val key: Long
                    if (TextUtils.isEmpty(pinyin)) {
                        // An empty index takes the previous row's header id, found recursively, so
                        // the row joins the group above it; for example, rows "B", "", "" all get
                        // 66, the char code of 'B'. An empty index at row 0 falls back to the
                        // fixed id.
                        key = if (position > 0) getHeaderId(position - 1) else 567L
                    } else {
                        val firstChar = pinyin[0]
                        key = firstChar.code.toLong()
                    }
                    key
                }
            }
            // Out-of-range positions get -1.
            return -1
        }

        override fun onBindViewHolder(holder: ContactsHolder, position: Int) {
            holder.bind(contacts[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsHolder {
            return ContactsHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_markup_user, parent, false))
        }

        override fun getItemId(position: Int): Long {
            val friend = contacts[position]
            // The row id is the contact's uid widened to Long.
            return friend.uid.toLong()
        }

        override fun getItemCount(): Int {
            return contacts.size
        }
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(title: String?) {
            itemView.tvHeader.text = title ?: ""
        }
    }


    inner class ContactsHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(friend: FriendRelationshipInfo) {
            // The old listener is detached before isChecked is set, so restoring a recycled row
            // does not fire the previous friend's listener and change the selection.
            itemView.ivSelection.setOnCheckedChangeListener(null)
            GlideImageLoader.loadImage(itemView.ivAvatar, UrlResolver.getRealHeadPath(friend.userInfo.avatar), R.mipmap.ic_na_small)
            itemView.tvName.text = friend.userInfo.userName
            itemView.tvRecent.text = "${DateUtils.formatRelativeTime(friend.userInfo.lastLoginTime)}${itemView.resources.getString(R.string.relative_friend_contact_desc)}"
            itemView.ivSelection.isChecked = viewModel.selectedContacts.value?.contains(friend) ?: false
            itemView.setOnClickListener {
                // A tap anywhere on the row toggles the checkbox, which runs the listener set
                // below.
                itemView.ivSelection.performClick()
            }
            // The listener changes the selection set in place and then reassigns it to the
            // LiveData, which makes the complete button observer recount; when the value is null,
            // only the checkbox changes.
            itemView.ivSelection.setOnCheckedChangeListener { _, isChecked ->
                viewModel.selectedContacts.value?.let { hashSet ->
                    if (isChecked) {
                        hashSet.add(friend)
                        viewModel.selectedContacts.value = hashSet
                    } else if (!isChecked) {
                        hashSet.remove(friend)
                        viewModel.selectedContacts.value = hashSet
                    }
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK) {
            data?.let {
                val uid = it.getIntExtra("uid", 0)
                // A missing uid defaults to 0 and is ignored, as is a uid that is not among the
                // loaded contacts.
                if (uid > 0) {
                    val friend = contacts.find { it.uid == uid }
                    friend?.let {
                        viewModel.selectedContacts.value?.let { contact ->
                            contact.add(it)
                            viewModel.selectedContacts.value = contact
                        }

                        // Full refresh so that the newly selected friend's checkbox shows as
                        // checked.
                        rvContacts.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_contacts
    }

}
