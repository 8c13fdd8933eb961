/*
 * Shows a dialog for choosing another room to challenge to a PK. Two sources feed one list.
 * Showing the dialog loads the current room's PK history into recommendRooms, and each edit of the
 * search box requests matching rooms into searchResults. Both callbacks call buildDisplayList,
 * which rebuilds displayRooms as the search results, then a header entry marked by roomNo -1, then
 * the history rooms. RoomAdapter renders that list, and a room row's button starts the PK through
 * sendPkRequest.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer

class SearchRoomDialog(activty: Context) : BaseDialog(activty) {

    /**
     * Holds the Context passed to the constructor. getActivity returns it for the finishing checks
     * and the loading dialog, and the list's layout manager uses it.
     */
    private val context: Context = activty

    // 对方房间数据源
    private val recommendRooms = mutableListOf<RoomsInfo.AudioRoomInfo>()

    // 搜索结果数据源
    private val searchResults = mutableListOf<RoomsInfo.AudioRoomInfo>()

    // 合并后的显示数据源
    private val displayRooms = mutableListOf<RoomsInfo.AudioRoomInfo>()

    // 最近一次搜索的关键字
    private var latestKeyword: String? = null

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_search_room, container, false)
    }

    override fun setupViews() {
        val recycler = findViewById<RecyclerView>(R.id.roomRecycler)
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter reads displayRooms directly, so the list changes only when buildDisplayList
        // refills it and sends a notify.
        recycler.adapter = RoomAdapter()

        val searchContent = findViewById<EditText>(R.id.searchContent)
        searchContent.addTextChangedListener(object : TextWatcher {
            // Each text change starts a new search. Only the response for the latest keyword
            // fills the list.
            override fun afterTextChanged(s: Editable?) {
                // Every change sends a request with the current text, including clearing the box.
                // A null Editable is skipped.
                s?.let {
                    // 输入关键字变化时调用搜索接口
                    searchRooms(it.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    // 搜索房间接口
    private fun searchRooms(keyword: String) {
        // The keyword is stored before the request so each callback can compare its own keyword
        // with the newest one. For example, typing "a" then "ab" starts two requests. If the "a"
        // reply arrives last, it finds "a" != "ab" and is dropped, so an older reply never
        // overwrites newer results.
        latestKeyword = keyword
        RoomRequests.searchData(keyword, object : BaseObserver<RoomsInfo>() {
            override fun onSuccess(t: RoomsInfo?) {
                if (ActivityUtils.isActivityFinishing(getActivity()) || keyword != latestKeyword) {
                    return
                }
                searchResults.clear()
                // A null or empty reply leaves searchResults empty, so only the header and the
                // history rooms stay visible.
                t?.data?.takeIf { it.isNotEmpty() }?.let {
                    searchResults.addAll(it)
                }
                // 刷新合并列表
                buildDisplayList()
            }

            override fun onFailure(e: ApiException?) {
                if (ActivityUtils.isActivityFinishing(getActivity()) || keyword != latestKeyword) {
                    return
                }
                // Clearing on failure removes results left from an earlier keyword. The list then
                // never shows matches for text that is no longer in the box.
                searchResults.clear()
                buildDisplayList()
                e?.getDetail()?.let { ToastHelper.showFormat(it) }
            }
        })
    }

    // 加载对方房间列表
    private fun loadRecommendRooms(roomId: Int) {
        RoomApi.getRoomPkHistory(roomId, object : BaseObserver<RoomsInfo>() {
            override fun onSuccess(t: RoomsInfo?) {
                if (ActivityUtils.isActivityFinishing(getActivity())) {
                    return
                }
                recommendRooms.clear()
                t?.data?.takeIf { it.isNotEmpty() }?.let {
                    recommendRooms.addAll(it)
                }
                // 刷新合并列表
                buildDisplayList()
            }

            // A failed history request is ignored silently, and recommendRooms keeps what it held
            // before.
            override fun onFailure(e: ApiException?) {}
        })
    }

    // 构建显示列表：先显示搜索结果，再显示对方房间（添加标题）
    private fun buildDisplayList() {
        // The list is rebuilt from scratch each time, so the order in which the two callbacks
        // arrive does not matter. Example: 2 search results and 3 history rooms give 6 entries,
        // with results at positions 0 to 1, the header at 2 and history at 3 to 5. With no history
        // rooms, no header is added.
        displayRooms.clear()
        // 先添加搜索结果
        if (searchResults.isNotEmpty()) {
            displayRooms.addAll(searchResults)
        }
        if (recommendRooms.isNotEmpty()) {
            // 添加标题项
            val dividerInfo = RoomsInfo.AudioRoomInfo().apply {
                // Only roomNo marks the header. getItemViewType treats any entry with roomNo -1 as
                // a title row.
                roomNo = -1 // 标记为标题项
            }
            displayRooms.add(dividerInfo)
            displayRooms.addAll(recommendRooms)
        }
        // 刷新 Adapter
        val recycler = findViewById<RecyclerView>(R.id.roomRecycler)
        // A full data-set notify is used because both lists can change size at once.
        recycler.adapter?.notifyDataSetChanged()
    }

    // 发起PK请求
    fun sendPkRequest(myRoomId: Int, fRoomId: Int) {
        // The row's click shows the LoadingDialog before this call. Both outcomes dismiss it, but
        // only success also closes this dialog. Failure keeps the dialog open and toasts the error
        // detail. If the activity is finishing, neither callback touches any dialog.
        RoomApi.beginRoomPk(myRoomId, fRoomId, object : BaseObserver<Any?>() {
            override fun onSuccess(t: Any?) {
                if (ActivityUtils.isActivityFinishing(getActivity())) {
                    return
                }
                dismiss()
                LoadingDialog.getInstance(getActivity()).dismiss()
            }

            override fun onFailure(e: ApiException?) {
                if (ActivityUtils.isActivityFinishing(getActivity())) {
                    return
                }
                LoadingDialog.getInstance(getActivity()).dismiss()
                e?.getDetail()?.let { ToastHelper.showFormat(it) }
            }
        })
    }

    fun getActivity(): Context {
        return context
    }

    override fun show() {
        // The history reloads on every show, keyed by the room id that AudioRoomManager currently
        // holds.
        super.show()
        val controller = AudioRoomManager.getInstance()
        // 进入对话框时加载对方房间列表
        loadRecommendRooms(controller.roomId)
    }

    inner class RoomAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // View type 0 is the header and 1 is a room row. onCreateViewHolder inflates a
            // different layout for each type.
            return if (displayRooms[position].roomNo == -1) 0 else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                TitleViewHolder(layoutInflater.inflate(R.layout.item_room_view, parent, false))
            } else {
                RoomViewHolder(layoutInflater.inflate(R.layout.item_on_bind_view_12, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header rows keep their inflated layout unbound, so only room rows are bound.
            if (holder is RoomViewHolder) {
                holder.bindRoom(displayRooms[position])
            }
        }

        override fun getItemCount(): Int = displayRooms.size
    }

    inner class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindRoom(room: RoomsInfo.AudioRoomInfo?) {
            itemView.run {
                room?.let {
                    // 设置房间封面和名称
                    if (it.useCustomizedCover && !it.customizedCover.isNullOrBlank()) {
                        ImageLoader.loadImageWithFallback(
                            context,
                            findViewById<RoundImageView>(R.id.roomPic),
                            UrlResolver.toImageUrl(it.customizedCover),
                            R.mipmap.img_comm_default
                        )
                    } else {
                        ImageLoader.loadImageWithFallback(
                            context,
                            findViewById<RoundImageView>(R.id.roomPic),
                            UrlResolver.toImageUrl(it.topicCover),
                            R.mipmap.img_comm_default
                        )
                    }
                    findViewById<TextView>(R.id.roomName).text = it.roomTitle
                    // 设置房间号
                    findViewById<TextView>(R.id.roomNo).text = "房间号：${it.curUser.nid}"

                    // The button has three outcomes: the viewer's own room, a live room (busy in a
                    // PK or open to a challenge), or a room that is not live. Only the open live
                    // room gets a click action.
                    when (it.roomNo) {
                        AudioRoomManager.getInstance().roomId -> {
                            // 当前房间 - 显示“我的房间”并将背景设为 player_empty_mic_bg
                            findViewById<TextView>(R.id.pkBtn).text = "我的房间"
                            findViewById<TextView>(R.id.pkBtn).setBackgroundResource(R.drawable.player_empty_mic_bg)
                            // This removes any click listener left from an earlier bind of this
                            // recycled row, so tapping it cannot start a PK.
                            findViewById<TextView>(R.id.pkBtn).setOnClickListener(null)
                        }

                        else -> {
                            when {
                                it.isMicPrimaryOn -> {
                                    if (it.pkStatus) {
                                        // 房间正在PK - 显示“PK中...”并将背景设为 player_empty_mic_bg
                                        findViewById<TextView>(R.id.pkBtn).text = "PK中..."
                                        findViewById<TextView>(R.id.pkBtn).setBackgroundResource(R.drawable.player_empty_mic_bg)
                                        findViewById<TextView>(R.id.pkBtn).setOnClickListener(null)
                                    } else {
                                        findViewById<TextView>(R.id.pkBtn).text = "发起PK"
                                        findViewById<TextView>(R.id.pkBtn).setBackgroundResource(R.drawable.go_to_area_btn_bg)
                                        // The click shows the loading dialog, which sendPkRequest
                                        // later dismisses. It then challenges this row's roomNo
                                        // from the current room id.
                                        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.pkBtn), Consumer<View> { _ ->
                                            LoadingDialog.getInstance(getActivity()).show()
                                            //发送PK请求
                                            sendPkRequest(
                                                AudioRoomManager.getInstance().roomId,
                                                it.roomNo
                                            )
                                        })
                                    }
                                }

                                else -> {
                                    // 未开播 - 显示“未开播”并将背景设为 player_empty_mic_bg
                                    findViewById<TextView>(R.id.pkBtn).text = "未开播"
                                    findViewById<TextView>(R.id.pkBtn).setBackgroundResource(R.drawable.player_empty_mic_bg)
                                    findViewById<TextView>(R.id.pkBtn).setOnClickListener(null)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 标题条目 ViewHolder
    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object
}
