package com.jalvetor.mutter.room

import com.jalvetor.mutter.manage.api.message.system.RoomInviteInfo
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean

object OnlineFriendsCache {
    /** Java callers write X.instance (the object itself). */
    @JvmField
    val instance = this

    val onlineFriends: MutableList<OnlineFriendsBean> = mutableListOf()

    /**
     * Clears first, so a null or empty list leaves the cache empty rather than keeping stale
     * entries; any throw is swallowed.
     */
    fun replaceOnlineFriends(onlineFriends: List<OnlineFriendsBean>?) {
        try {
            this.onlineFriends.clear()
            if (!onlineFriends.isNullOrEmpty()) {
                this.onlineFriends.addAll(onlineFriends)
            }
        } catch (e: Throwable) {
            // Ignore errors
        }
    }

    /**
     * Null events are ignored; a joining friend moves to the front, a leaving one is dropped by
     * user id.
     */
    fun onFriendStatusChanged(onFriendStatusChange: RoomInviteInfo?) {
        if (onFriendStatusChange != null) {
            try {
                if (onFriendStatusChange.joinRoom) {
                    addFriendToFront(toOnlineFriendsBean(onFriendStatusChange))
                } else {
                    removeFriend(toOnlineFriendsBean(onFriendStatusChange))
                }
            } catch (e: Throwable) {
                // Ignore errors
            }
        }
    }

    fun clear() {
        onlineFriends.clear()
    }

    private fun toOnlineFriendsBean(onFriendStatusChange: RoomInviteInfo): OnlineFriendsBean {
        return OnlineFriendsBean().apply {
            userId = onFriendStatusChange.userId
            avatar = onFriendStatusChange.avatar
            userName = onFriendStatusChange.userName
            roomName = onFriendStatusChange.roomName
            roomId = onFriendStatusChange.roomId
        }
    }

    /**
     * Matches on user id alone, so other fields of the incoming bean do not matter.
     */
    private fun removeFriend(friend: OnlineFriendsBean) {
        onlineFriends.find { it.userId == friend.userId }?.let {
            onlineFriends.remove(it)
        }
    }

    /**
     * Removing any entry with the same user id first keeps at most one entry per friend, with the
     * newest data at index 0.
     */
    private fun addFriendToFront(friend: OnlineFriendsBean) {
        onlineFriends.find { it.userId == friend.userId }?.let {
            onlineFriends.remove(it)
        }
        onlineFriends.add(0, friend)
    }
}
