/*
 * Shows a pull-to-refresh list of users grouped under sticky section headers keyed by each user's
 * roleType. A refresh, started automatically on launch or by the placeholder's retry callback,
 * asks the view model to post the current room parameters. The view model's userList LiveData then
 * replaces the shared users list, notifies the adapter and ends the refresh. The adapter, its item
 * holder and its header holder all index into that one list, while loadingState decides whether
 * the placeholder shows no-network, empty, or is hidden.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.viewmodel.RoomInspectionViewModel
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_inspection.*

/**
 * description：视察列表Activity
 */
class WatchActivity : BaseActivity(), OnRefreshListener {


    // Scoped to this activity's ViewModelStore and default factory; the instance is only created
    // on the first read of viewModel, which happens inside initViewAndData.
    private val viewModelLazy = ViewModelLazy(
        RoomInspectionViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })


    // Single backing list for the adapter; item positions and header ids both index into it, so it
    // is only replaced wholesale by the userList observer.
    private val users: MutableList<UserInfo> = java.util.ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_inspection
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Clearing before adding makes each delivery a full replacement, and notifyDataSetChanged
        // also fires the onChanged observer that resets sticky headers.
        viewModel.userList.observe(this, Observer {
            users.clear()
            users.addAll(it)
            rvContent.adapter?.notifyDataSetChanged()
            refreshLayout.finishRefresh()
        })

        // Reads users as well as the flag. For example, true with an empty list shows no-network,
        // false with an empty list shows empty, and any non-empty list hides the placeholder.
        viewModel.loadingState.observe(this, Observer {
            if (it == true && users.isEmpty()) {
                pageStateView.showNoNet()
                pageStateView.visibility = View.VISIBLE
            } else if (users.isEmpty()) {
                pageStateView.showEmpty()
                pageStateView.visibility = View.VISIBLE
            } else {
                pageStateView.visibility = View.GONE
            }
        })


        pageStateView.setFailedCallback(object : PagePlaceholderView.ClickCallback {
            override fun onClick() {
                refreshLayout.autoRefresh()
            }
        })

        rvContent.setHasFixedSize(true)
        val adapter = InspectionAdapter()
        val headersDecor = StickyRecyclerHeadersDecoration(adapter)
        // The decoration caches header views per header id; only onChanged is handled, which
        // matches the notifyDataSetChanged call used when the list is replaced.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecor.invalidateHeaders()
            }
        })
        rvContent.addItemDecoration(headersDecor)
        rvContent.adapter = adapter

        refreshLayout.setOnRefreshListener(this)
        // Runs after both observers are registered, so the result of the posted request is caught
        // by them.
        refreshLayout.autoRefresh()

    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.postCurrentRoomParams()
    }


    private val viewModel: RoomInspectionViewModel
        get() {
            return viewModelLazy.value
        }


    inner class InspectionAdapter : RecyclerView.Adapter<InspectionHolder>(),
        StickyRecyclerHeadersAdapter<HeaderHolder> {

        /**
         * Consecutive items with the same roleType share one header, so a role group appears once
         * only if the list arrives ordered by roleType.
         */
        override fun getHeaderId(position: Int): Long {
            return users[position].roleType.toLong()
        }

        override fun onBindHeaderViewHolder(headerView: HeaderHolder, position: Int) {
            headerView.bindTitle(getHeaderId(position))
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder {
            return HeaderHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_on_create_view, parent, false)
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InspectionHolder {
            return InspectionHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_on_bind_view_13, parent, false)
            )
        }

        override fun onBindViewHolder(holder: InspectionHolder, position: Int) {
            holder.bindUser(users[position], position)
        }

        override fun getItemCount(): Int {
            return users.size
        }

    }


    inner class InspectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindUser(userInfo: UserInfo, position: Int) {
            // The invitation id field in this shared item layout is always hidden here.
            val invitionId = itemView.findViewById<TextView>(R.id.tv_user_invition_id)
            invitionId.visibility = View.GONE

            val userAvatarView = itemView.findViewById<AvatarView>(R.id.iv_head_id)
            userAvatarView.setStaticAvatar(
                userInfo.avatar,
                userInfo.status,
                userInfo.headGearId

            )

            val userName = itemView.findViewById<TextView>(R.id.tv_user_name_id)
            userName.text = userInfo.userName

            val userSex = itemView.findViewById<ImageView>(R.id.iv_user_sex_id)
            userSex.setImageResource(if (userInfo.sex == UserInfo.MALE) R.drawable.boy_icon else R.drawable.girl_icon)

            // Builds the address line as age·constellation, appending ·city only when city is
            // non-empty; for example, an empty city gives two parts and a filled one gives three.
            val userAge =
                String.format(AppUtils.getString(R.string.age), DateUtils.getAge(userInfo.birthday))
            val constellation = DateUtils.getConstellationOfMillis(userInfo.birthday)
            if (TextUtils.isEmpty(userInfo.city)) {
                val userAddress = itemView.findViewById<TextView>(R.id.tv_user_address_id)
                userAddress.text = "$userAge·$constellation"
            } else {
                val userAddress = itemView.findViewById<TextView>(R.id.tv_user_address_id)
                userAddress.text = "$userAge·$constellation·${userInfo.city}"
            }
            // Throttled so repeated taps do not open several personal center pages; the captured
            // userInfo ties the click to this bound row.
            ViewClickUtils.setThrottledClick(itemView, Consumer<View?> {
                AppRouter.openPersonalCenter(
                    activityContext, userInfo.uid, 1
                )
            })

        }
    }


    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTitle(headerId: Long) {
            // Only a roleType of 110 gets the first title; every other header id falls through to
            // the second title.
            if (headerId == 110L) {
                val invitionId =
                    itemView.findViewById<TextView>(R.id.tv_title_id)
                invitionId.text = "视察账户"
            } else {
                val invitionId =
                    itemView.findViewById<TextView>(R.id.tv_title_id)
                invitionId.text = "超管"
            }
        }
    }

}
