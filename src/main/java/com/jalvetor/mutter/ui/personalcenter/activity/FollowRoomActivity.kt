/*
 * Shows the rooms from the view model's followList in a swipeable list, where each row shows a
 * cover, a title, an optional tag, and opens the room when tapped. Pull-to-refresh calls
 * loadRooms(). The roomsResult observer replaces the shared `rooms` list, notifies the adapter and
 * updates the placeholder. Swiping a row shows a single delete item. Clicking it stores the row
 * index in selectedPosition and opens a confirm dialog, which removes that entry from `rooms` and
 * asks the view model to unfollow it. The adapter, the observer and the delete dialog all read the
 * same `rooms` field, so replacing it changes what every one of them sees.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.bean.HouseTypeTagItemBean
import com.jalvetor.mutter.common.dialog.BottomListDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FollowRoomViewModel
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * 我的关注房间
 */
class FollowRoomActivity : BaseActivity() {
    /**
     * Assigned in initViewAndData before autoRefresh() starts the first load; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: RecentlyAdapter
    /**
     * Created on first access through ViewModelProvider, so the same instance is returned for this
     * activity's scope.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(FollowRoomViewModel::class.java)
    }
    /**
     * The observer replaces this reference with the response's followList instead of copying it,
     * so later deletions change that same list object.
     */
    private var rooms: MutableList<RoomsInfo.AudioRoomInfo>? = ArrayList()
    /**
     * Adapter row index of the last delete-menu click; the dialog callback reads it later and
     * checks it against the current size.
     */
    var selectedPosition = 0

    override fun setupToolBar(toolBar: BaseToolBar) {
        toolBar.setTitle(resources.getString(R.string.follow_rooms))
    }

    override fun initViewAndData(bundle: Bundle?) {
        findViewById<PagePlaceholderView>(R.id.data_failedview_id).setEmptyText(getString(R.string.no_collect))

        // Every result ends the refresh animation first, so the spinner stops even when dataInfo
        // is null; in that case `rooms` is left untouched but the placeholder is still updated. A
        // null value makes `it!!` throw.
        viewModel.roomsResult.observe(this@FollowRoomActivity, object :
            Observer<BaseBean<RoomsInfo>> {
            override fun onChanged(it: BaseBean<RoomsInfo>?) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).finishRefresh()
                it!!.dataInfo?.let {
                    // A null followList clears the old entries so that rooms from the previous
                    // load are not shown again; if `rooms` itself is null, nothing happens.
                    if (it.followList != null) {
                        rooms = it.followList
                    } else {
                        rooms?.clear()
                    }
                    adapter.notifyDataSetChanged()
                }
                refreshPlaceholder()
            }
        })

        findViewById<SwipeRecyclerView>(R.id.act_rv).setLayoutManager(LinearLayoutManager(this))
        findViewById<SwipeRecyclerView>(R.id.act_rv).setSwipeMenuCreator(mSwipeMenuCreator)
        // bridge.getPosition() is the index of the item inside the swipe menu, and only index 0,
        // the single delete item added by mSwipeMenuCreator, is handled; `position` is the adapter
        // row.
        findViewById<SwipeRecyclerView>(R.id.act_rv).setOnItemMenuClickListener(
            OnItemMenuClickListener { bridge, position -> // 任意位置RecyclerView的Item的Menu点击。
                bridge.closeMenu()
                if (bridge.getPosition() == 0) {
                    selectedPosition = position
                    showDeleteDialog()
                }
            })
        adapter = RecentlyAdapter()
        findViewById<SwipeRecyclerView>(R.id.act_rv).setAdapter(adapter)

        // 刷新时重新加载关注列表
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).setOnRefreshListener(OnRefreshListener {
            viewModel.loadRooms()
        })

        // Load-more is off because the whole list comes in one response; autoRefresh() fires the
        // refresh listener above, so the first loadRooms() call happens here.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_follow_room
    }

    /**
     * Builds one right-side item for each row, 80 dp wide; a height of -1 equals
     * ViewGroup.LayoutParams.MATCH_PARENT, so the item fills the row height.
     */
    private val mSwipeMenuCreator = SwipeMenuCreator { _, swipeRightMenu, _ -> // 各种文字和图标属性设置。
        val width = DisplayUtils.dpToPx(80f)
        val deleteItem = SwipeMenuItem(this)
        deleteItem.setWidth(width)

        deleteItem.setHeight(-1)
        deleteItem.setBackground(R.drawable.shape_shape_solid_color33000000)
        deleteItem.setTextColor(CommonUtils.getColor(R.color.white))
        deleteItem.setText(CommonUtils.getString(R.string.delete))
        swipeRightMenu.addMenuItem(deleteItem)
    }

    /**
     * Reads the `rooms` field on every call, so after the observer swaps in a new list the next
     * notifyDataSetChanged() draws from it.
     */
    inner class RecentlyAdapter : RecyclerView.Adapter<FollowHolder>() {

        /**
         * When `rooms` is null, the holder is not rebound and keeps its previous content.
         */
        override fun onBindViewHolder(holder: FollowHolder, position: Int) {
            rooms?.let {
                holder.bind(it[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowHolder {
            val inflater = LayoutInflater.from(
                parent.context
            )
            val binding = inflater.inflate(R.layout.item_follow_room, parent, false)
            return FollowHolder(binding)
        }

        override fun getItemCount(): Int {
            return rooms?.size ?: 0
        }
    }

    public inner class FollowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(roomInfo: RoomsInfo.AudioRoomInfo) {
            if (!roomInfo.useCustomizedCover){
                if (roomInfo.curUser!=null) {
                    ImageLoader.loadConvertedImage(this@FollowRoomActivity , itemView.findViewById<RoundImageView>(R.id.iv_avatar) , UrlResolver.toImageUrl(roomInfo.curUser!!.avatar))
                }else{
                    ImageLoader.loadConvertedImage(this@FollowRoomActivity , itemView.findViewById<RoundImageView>(R.id.iv_avatar) , "")
                }
            }else{
                ImageLoader.loadConvertedImage(this@FollowRoomActivity , itemView.findViewById<RoundImageView>(R.id.iv_avatar) , UrlResolver.toImageUrl(roomInfo.customizedCover))
            }

            // A null or empty title clears the text; otherwise line breaks are removed, so
            // "Chat\nRoom" is shown as "ChatRoom".
            if (TextUtils.isEmpty(roomInfo.roomTitle)){
                itemView.findViewById<TextView>(R.id.tv_name).text = ""
            }else{
                itemView.findViewById<TextView>(R.id.tv_name).text = roomInfo.roomTitle?.replace("\n", "")
            }
            // Only the first tag id is used, looked up by roomType and by its string form, so
            // tagIds [7, 3] searches for key "7"; the tag is hidden when there are no ids or the
            // lookup returns null.
            if (roomInfo.tagIds==null || roomInfo.tagIds.size==0){
                itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }else{
                val key = roomInfo.tagIds!![0]
                val tagParent: HouseTypeTagItemBean.TagInfoBeansBean? =
                    GoodsDownloadManager.getInstance().findRoomTag(roomInfo.roomType,key.toString())
                if (tagParent == null){
                    itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                }else{
                    itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvTag).text = tagParent.name
                }
            }

            // 进入指定房间。
            ViewClickUtils.setThrottledClick(itemView){
                val user = LoginManager.getInstance().user
                if (user == null) {
                    LoginManager.getInstance().logout(false)
                    ToastHelper.showResShort(R.string.not_login)
                    return@setThrottledClick
                }

                // pwStatus 1 is the locked case. The owner, whose uid matches the current user's,
                // enters with an empty password, and anyone else gets LockRoomDialog, whose
                // listener passes the entered text to enterRoom. pageFrom is set just before each
                // enterRoom call. For non-owners the event is tracked when the dialog opens, not
                // when the room is entered.
                if(roomInfo.pwStatus==1){
                    if (roomInfo.uid == LoginManager.getInstance().user!!.uid) {
                        AppRouter.pageFrom = "follow"
                        AppRouter.enterRoom(itemView.context, roomInfo.roomNo, roomInfo.roomType, "")
                        StatisticsManager.getInstance().trackEvent("home_enter_room")
                    } else {
                        LockRoomDialog(itemView.context)
                            .setListener({
                                AppRouter.pageFrom = "follow"
                                AppRouter.enterRoom(itemView.context, roomInfo.roomNo, roomInfo.roomType, it)
                            })
                            .setConfirmText(R.string.ok)
                            .show()
                        StatisticsManager.getInstance().trackEvent("home_enter_room")
                    }
                }else{

                    AppRouter.pageFrom = "follow"
                    AppRouter.enterRoom(itemView.context, roomInfo.roomNo, roomInfo.roomType, "")
                    StatisticsManager.getInstance().trackEvent("home_enter_room")
                }
            }
        }
    }

    /**
     * Asks for confirmation before removing the followed room at selectedPosition.
     */
    private fun showDeleteDialog() {
        CommonUtils.showConfirmDialog(
            this, getString(R.string.delete_follow), getString(R.string.delete_follow1),
            getString(R.string.delete), object : BottomListDialog.ItemListener {
                override fun onItemSelected(item: BottomListDialog.ListItem, pos: Int) {
                    // The bounds check is repeated because a refresh between the swipe and the
                    // confirmation can replace or shorten the list. roomNo and roomType are read
                    // before removeAt, since the entry is gone afterwards. The row disappears
                    // locally before unfollowRoom is called.
                    rooms?.let {
                        if (selectedPosition < it.size) {
                            val roomNo = it[selectedPosition].roomNo
                            val roomType = it[selectedPosition].roomType
                            it.removeAt(selectedPosition)
                            adapter.notifyDataSetChanged()
                            viewModel.unfollowRoom(roomNo, roomType)
                        }
                    }
                }

                // Cancelling leaves the list and the server state unchanged.
                override fun onCancel() {

                }
            })
    }

    /**
     * Shows the empty view when `rooms` is null or has no entries, and hides the placeholder
     * otherwise; it is called after every result.
     */
    private fun refreshPlaceholder() {

        if (rooms==null || rooms!!.isEmpty()){
            findViewById<PagePlaceholderView>(R.id.data_failedview_id).showEmpty()
        }else{
            findViewById<PagePlaceholderView>(R.id.data_failedview_id).hideFailedView()
        }
    }
}
