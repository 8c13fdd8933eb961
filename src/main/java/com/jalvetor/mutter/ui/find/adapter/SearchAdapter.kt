/*
 * Turns a mixed list into three kinds of rows: RoomIndexHolder items become title rows, UserInfo
 * items become user rows, and anything else becomes a room row. getItemViewType maps each item to
 * a type number, and onCreateViewHolder inflates the holder for that number. onBindViewHolder
 * binds only when the item's class matches the holder, and passes the click callbacks down to it.
 */
package com.jalvetor.mutter.ui.find.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.home.find.RoomIndexHolder
import com.jalvetor.mutter.ui.find.holder.SearchTitleHolder
import com.jalvetor.mutter.ui.find.holder.SearchUserHolder
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.home.holder.RoomViewHolder
import com.jalvetor.mutter.ui.register.bean.UserInfo

class SearchAdapter(private var items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The callbacks are read at bind time, and the defaults do nothing. Rows bound before the
     * owner assigns a callback keep the empty one until they are rebound.
     */
    var onFollowClick: (UserInfo) -> Unit = {}
    var onMoreClick: () -> Unit = {}
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must match onCreateViewHolder: 1 is a title and 2 is a user. The fallback 3,
     * like any unknown number, lands in its else branch and gets a RoomViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is RoomIndexHolder ->
                1 // 标题
            items[position] is UserInfo -> 2
            else -> 3
        }
    }


    /**
     * Each branch checks the item's class again. For example, a room row whose item is not
     * RoomsInfo.AudioRoomInfo is left as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchTitleHolder -> {
                if (items[position] is RoomIndexHolder) {
                    val bean = items[position] as RoomIndexHolder
                    holder.bind(bean, onMoreClick)
                }
            }
            is SearchUserHolder -> {
                if (items[position] is UserInfo) {
                    holder.bindData(items[position] as UserInfo, onFollowClick)
                }
            }
            is RoomViewHolder -> {
                if (items[position] is RoomsInfo.AudioRoomInfo) {
                    holder.bindRoom(items[position] as RoomsInfo.AudioRoomInfo)
                }
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 ->
                SearchTitleHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_title, parent, false)
                )
            2 ->
                SearchUserHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_user_new, parent, false)
                )
            else -> {
                RoomViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_room, parent, false), 2
                )
            }
        }
    }
}
