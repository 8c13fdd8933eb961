/*
 * Keeps the in-memory list of private chat conversations for the home screen, limited to peers who
 * are not friends. loadConversations fetches every private conversation from the IM client.
 * filterConversations then drops empty conversations and friends. loadUserInfoBatch caches
 * profiles for the remaining peers before publishing the list through conversationsLiveData.
 * Afterwards, refreshConversation and removeConversation patch single entries of conversationList
 * and signal a redraw through unreadCountLiveData, while loadFriendList updates the friend store
 * that filtering reads.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.chat.im.ChatManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.api.FriendApi
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class ConversationViewModel : ViewModel() {

    /**
     * Only ever receives an empty string, posted when friend sync ends either way, so it works as
     * a completion signal rather than carrying an id.
     */
    val userIdLiveData = MutableLiveData<String>()
    /**
     * Receives the filtered list only after profile lookup finishes, or an empty list when there
     * is nothing to show or the load failed.
     */
    val conversationsLiveData = MutableLiveData<List<Conversation>>()
    /**
     * The value is always 1, so it acts as a change signal for conversationList and userInfoCache,
     * not as a count.
     */
    val unreadCountLiveData = MutableLiveData<Int>()

    /**
     * Working copy that refresh and remove mutate in place; it holds non-friend conversations that
     * have a latest message.
     */
    private val conversationList = mutableListOf<Conversation>()
    private var friendList: List<FriendRelationshipInfo> = mutableListOf()
    /**
     * Stops overlapping getConversationList requests; both callbacks clear it so a later call can
     * run again.
     */
    private var loading = false

    /**
     * Maps uid to profile; it is written from IO-dispatcher coroutines and may be read from other
     * threads.
     */
    val userInfoCache = ConcurrentHashMap<String, ChatUserInfoBean>()

    /**
     * Returns the backing list itself, not a snapshot, so callers see later changes made by
     * refresh and remove.
     */
    fun getConversationList2(): List<Conversation> {
        return conversationList
    }

    /**
     * 加载所有会话
     */
    fun loadConversations() {
        if (loading) {
            return
        }
        loading = true
        RongIMClient.getInstance().getConversationList(
            object : RongIMClient.ResultCallback<List<Conversation>?>() {
                override fun onSuccess(conversations: List<Conversation>?) {
                    loading = false
                    if (conversations == null) {
                        // 会话为空
                        var result = ArrayList<Conversation>()
                        conversationsLiveData.postValue(result)
                        return
                    }
                    // Non-null results are published by filtering itself, either at once when
                    // empty or after user info loads.
                    filterConversations(conversations)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    loading = false
                    // 加载失败
                    var result = ArrayList<Conversation>()
                    conversationsLiveData.postValue(result)
                }
            },
            Conversation.ConversationType.PRIVATE
        )
    }

    /**
     * 同步好友
     */
    fun loadFriendList() {
        FriendApi.getAllFriendList(0, object : BaseObserver<FriendListInfoBean>() {
            override fun onSuccess(result: FriendListInfoBean?) {
                if (result != null) {
                    // 存在好友
                    FriendManager2.getInstance().setFriendList(result.list)
                }
                // Posted even when the result is null, so anyone waiting is released whether or
                // not the friend store changed.
                userIdLiveData.postValue("")
            }

            override fun onFailure(e: ApiException?) {
                // 请求失败
                userIdLiveData.postValue("")
            }
        })
    }

    // 刷新会话
    fun refreshConversation(sendUserId: String, onTop: Boolean) {
        ChatManager.getInstance().getPrivateConversation(
            sendUserId,
            object : ResultCallback<Conversation?> {
                override fun onSuccess(conversation: Conversation?) {
                    // A conversation without a latest message counts as absent, the same rule
                    // filterConversations applies, so its entry is dropped.
                    if (conversation != null && conversation.latestMessage != null) {
                        // 存在会话
                        updateConversation(conversation, sendUserId, onTop)
                    } else {
                        // 不存在会话
                        removeConversation(sendUserId)
                    }
                }

                // A failed lookup also drops the entry from the list.
                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    // 查询失败
                    removeConversation(sendUserId)
                }
            })
    }

    private fun updateConversation(conversation: Conversation, userId: String?, onTop: Boolean) {
        // Matches on targetId; -1 means the peer is not yet listed.
        val index = conversationList.indexOfFirst { userId == it.targetId }
        if (index == -1) {
            // 会话没存在 检查好友之后决定是否添加进去
            val isFriend = isFriend(FriendManager2.getInstance().friends, userId)
            if (!isFriend) {
                if (conversationList.size == 0) {
                    conversationList.add(conversation)
                } else {
                    conversationList.add(0, conversation)
                }
                // A new entry lands at index 0 and its profile is fetched, and that fetch posts
                // another signal once the cache is filled.
                unreadCountLiveData.setValue(1)
                loadUserInfo(userId)
            }
        } else {
            // Example: a peer at index 3 with onTop true is removed and reinserted at 0, shifting
            // entries 0 to 2 down by one; with onTop false, or already at 0, index 3 is replaced
            // in place.
            if (onTop && index != 0) { // 不是第一个时移动位置到最上端
                if (index < conversationList.size) {
                    conversationList.removeAt(index)
                    if (conversationList.size == 0) {
                        conversationList.add(conversation)
                    } else {
                        conversationList.add(0, conversation)
                    }
                }
            } else {
                // 无需移动 则直接替换掉消息
                if (index < conversationList.size) {
                    conversationList[index] = conversation
                }
            }
            // Existing entries signal even when nothing moved, because the stored conversation
            // object was replaced.
            unreadCountLiveData.value = 1
        }
    }

    // 移除会话
    fun removeConversation(userId: String?) {
        if (userId == null) {
            return
        }
        // Only the first match is removed; an unknown id leaves both the list and the signal
        // untouched.
        val conversation = conversationList.find { userId == it.targetId }
        conversation?.let {
            conversationList.remove(it)
            unreadCountLiveData.value = 1
        }
    }

    private fun filterConversations(conversations: List<Conversation>?) {
        if (conversations == null) {
            return
        }
        // Friends are read once per load, and refreshConversation reads the store again for each
        // new peer.
        friendList = FriendManager2.getInstance().friends
        val filteredConversations = mutableListOf<Conversation>()
        for (conversation in conversations) {
            // 过滤空会话
            val isEmpty = conversation.latestMessage == null
            if (isEmpty) {
                continue
            }
            var userId = conversation?.targetId
            val isFriend = isFriend(friendList, userId)
            if (!isFriend) {
                filteredConversations.add(conversation)
            }
        }
        // The backing list is replaced wholesale, dropping any entries refresh added since the
        // last load.
        conversationList.clear()
        conversationList.addAll(filteredConversations)
        // With no entries there is nothing to look up, so the empty list is posted at once.
        if (filteredConversations.size > 0) { // 当前有会话
            loadUserInfoBatch(filteredConversations)
        } else {
            conversationsLiveData.postValue(filteredConversations)
        }
    }

    private fun isFriend(friendList: List<FriendRelationshipInfo>?, userId: String?): Boolean {
        if (userId == null || friendList == null) {
            return false
        }
        // These two ids always count as friends, so their conversations are filtered out and never
        // added by refresh.
        if (userId == "0" || userId == "-8") { // 官方
            return true
        }
        // uid is converted to a string before comparing, so ids must match textually.
        val isFriend = friendList.any { userId == it.uid.toString() }
        return isFriend
    }

    private fun loadUserInfo(userId: String?) {
        if (userId == null) {
            return
        }
        // Same endpoint as the batch load, with a single id in place of a comma-separated list.
        val url = UrlResolver.resolveHost("batch_list_user_cache_info")
        // Runs on the IO dispatcher and is cancelled when the view model scope is cleared.
        viewModelScope.launch(context = Dispatchers.IO) {
            val api = HttpManager.getInstance().getExtendedApiService()
            val result = api.getChatUserInfos(url, userId)
            // 缓存查到的用户信息
            result.getOrNull()?.let { userList ->
                val listInfo = userList.dataInfo as List<ChatUserInfoBean>?
                listInfo?.forEach { user ->
                    userInfoCache[user.uid] = user
                }
            }
            // Signals even when the lookup returned nothing, so the new entry still shows without
            // a profile.
            unreadCountLiveData.postValue(1)
        }
    }

    private fun loadUserInfoBatch(conversations: List<Conversation>?) {
        if (conversations == null) {
            return
        }
        // Joins target ids with commas and no trailing comma: targets a, b and c give "a,b,c".
        val userIds = StringBuffer()
        for (i in conversations.indices) {
            if (i == conversations.size - 1) {
                userIds.append(conversations[i].targetId)
            } else {
                userIds.append(conversations[i].targetId)
                userIds.append(",")
            }
        }

        val url = UrlResolver.resolveHost("batch_list_user_cache_info")
        viewModelScope.launch(context = Dispatchers.IO) {
            val api = HttpManager.getInstance().getExtendedApiService()
            val result = api.getChatUserInfos(url, userIds.toString())
            // 缓存查到的用户信息
            result.getOrNull()?.let { userList ->
                val listInfo = userList.dataInfo as List<ChatUserInfoBean>?
                listInfo?.forEach { user ->
                    userInfoCache[user.uid] = user
                }
            }
            // Posted after caching so profiles are ready when observers read them; it is posted
            // whether or not the lookup succeeded.
            conversationsLiveData.postValue(conversations)
        }
    }
}
