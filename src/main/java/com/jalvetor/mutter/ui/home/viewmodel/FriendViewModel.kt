/*
 * Builds and maintains a home-screen chat list by merging friend records with IM conversations,
 * and tells the UI which rows changed through LiveData index signals. loadFriends starts the flow:
 * it seeds the friend list with a helper entry and, when a group exists, a group entry, then pages
 * through conversations with this class as the callback. When a short page arrives, rebuildList
 * merges everything, appends a find-friend row and sorts. Later message, event-bus and removal
 * calls change conversationFriendList in place and post itemChanged, itemInserted, itemRemoved or
 * headerChanged, while placeholder rows get their user info fetched over HTTP into userInfoCache.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.chat.im.ChatManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.cache.count.CountHolder2
import com.jalvetor.mutter.cache.count.NamedCode
import com.jalvetor.mutter.model.EnabledBean
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.home.bean.LikeIntroduce
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean
import com.jalvetor.mutter.ui.talk.bean.MsgListBean
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.EventBusUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view model is its own paging callback, so each page requested through getConversationsPage
 * comes back to onSuccess or onError below.
 */
class FriendViewModel : ViewModel(), ResultCallback<List<Conversation>> {

    /**
     * Carries the index in conversationFriendList of a row whose contents were updated in place.
     */
    val itemChanged = MutableLiveData<Int>() // 指定项发生变化
    /**
     * The index is into the filtered list for the current listType when sent by removeFromList,
     * and into conversationFriendList when sent by updateConversationItem.
     */
    val itemRemoved = MutableLiveData<Int>() // 项被移除
    val itemInserted = MutableLiveData<Int>() // 新项被插入
    val headerChanged = MutableLiveData<Int>() // 列表整体刷新
    val likeIntroduce = MutableLiveData<LikeIntroduce>()
    /**
     * Holds the group conversation, and only when it has a latest message; rebuildList attaches it
     * to the group row.
     */
    private var latestConversation: Conversation? = null

    /**
     * Keyed by uid string and written from IO-dispatcher coroutines, which is why a concurrent map
     * is used.
     */
    val userInfoCache: ConcurrentHashMap<String, ChatUserInfoBean> = ConcurrentHashMap()

    /**
     * Set to null in onCleared; removeConversation creates a new one if it is needed again.
     */
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())
    val handler: Handler?
        get() = mainHandler


    /** 会话分页限制 **/
    private val pageSize = 100
    /**
     * Paging cursor: the sentTime of the last conversation in the previous page, reset to 0 by
     * loadFriends before the first page.
     */
    private var lastSentTime = 0L
    /**
     * Set while a load or page request is outstanding so that loadFriends ignores repeated calls.
     */
    private var isLoading = false

    // 会话列表
    private val friendList = mutableListOf<FriendRelationshipInfo>()
    /**
     * Raw conversations collected across all pages of one load, merged by rebuildList.
     */
    private val rongConversationList = mutableListOf<Conversation>()
    /**
     * The backing list the UI shows; every index sent through the LiveData fields refers to this
     * list or to a filtered view of it.
     */
    private val conversationFriendList = mutableListOf<MsgListBean>() // 数据列表

    init {
        EventBusUtils.register(this)
    }

    // 分页加载完成后添加数据
    override fun onSuccess(result: List<Conversation>?) {
        // isLoading is cleared first, so the flag stays true only when another page is actually
        // requested below.
        isLoading = false
        // An empty or null page ends paging, and whatever was collected so far is merged.
        if (result == null || result.isEmpty()) {
            // 没有更多数据
            rebuildList()
            return
        }
        rongConversationList.addAll(result)
        // A page shorter than pageSize - 5 counts as the last one: with a pageSize of 100, a page
        // of 40 triggers the rebuild, while a page of 100 (or 95) requests the next page starting
        // from the last conversation's sentTime.
        if (result.size < pageSize - 5) {
            rebuildList()
        } else {
            lastSentTime = result.last().sentTime
            // 开始加载下一页
            ChatManager.getInstance().getConversationsPage(lastSentTime, pageSize, this)
            // The flag is set again so that loadFriends stays blocked while the follow-up page is
            // in flight.
            isLoading = true
        }

    }

    /**
     * Any paging error replaces the visible list with only the helper row; the conversations
     * already collected are not shown.
     */
    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        isLoading = false
        resetToHelperOnly()
    }

    /**
     * Rebuilds conversationFriendList from scratch. Conversation order decides row order. Friends
     * with no conversation appear only if they are the helper or group entry, and conversation
     * partners who are not friends get placeholder rows whose user info is fetched afterwards.
     */
    private fun rebuildList() {
        // 没有会话并且没有好友
        if (rongConversationList.size == 0 && friendList.size == 0) {
            resetToHelperOnly()
            return
        }
        // Collects conversations that produced placeholder rows, for one batch user-info request
        // at the end.
        val needFetch = mutableListOf<Conversation>()
        // The loop iterates friendsCopy while matched friends are removed from finalFriendList, so
        // afterwards finalFriendList holds only friends without a conversation.
        val friendsCopy = ArrayList<FriendRelationshipInfo>(friendList)
        conversationFriendList.clear()

        val finalFriendList: MutableList<FriendRelationshipInfo> =
            ArrayList<FriendRelationshipInfo>(friendsCopy)
        // 首先添加会话列表的,好友排序按照会话列表顺序
        for (position in rongConversationList.indices) {
            // Drops conversations that have no latest message and are not pinned.
            if (rongConversationList[position].latestMessage == null && !rongConversationList[position].isTop) // 没有最新消息，并且没置顶，过滤掉
                continue
            var noFriendRelation = true
            for (j in friendsCopy.indices) {
                // Matches on the string form of uid: a friend with uid 123 pairs with a
                // conversation whose targetId is "123".
                if (friendsCopy[j].uid.toString() == rongConversationList[position].targetId) {
                    val bean = MsgListBean()
                    bean.userData = friendsCopy[j]
                    bean.conversation = rongConversationList[position]
                    // A conversation with the helper's id is flagged as the helper row, and the
                    // status check below is skipped for it.
                    if (rongConversationList[position].targetId == "-8") {
                        bean.isHelper = true
                        conversationFriendList.add(bean)
                    } else {
                        // May remove this conversation from the IM store, through
                        // removeConversation, when the friend's user info has status 2; the row is
                        // still added for this build.
                        removeIfStatusTwo(bean.userData)
                        bean.isHelper = false
                        conversationFriendList.add(bean)
                    }
                    // Removes the matched friend so the second loop does not add a duplicate row
                    // for them.
                    finalFriendList.remove(friendsCopy[j])
                    noFriendRelation = false
                    break
                }
            }

            if (noFriendRelation) {
                // targetId为0的会话不加入列表
                if ("0" == rongConversationList[position].targetId) {
                    // Conversations with targetId "0" get their unread status cleared and are left
                    // out of the list.
                    ChatManager.getInstance()
                        .clearPrivateUnreadStatus(rongConversationList[position].targetId, null)
                    continue
                }
                // 会话列表已经加载出来，但是对方和自己的好友关系还没拿到
                val bean = MsgListBean()
                val `object` = FriendRelationshipInfo()
                val userInfoBean = FriendRelationshipInfo.UserBean()
                // -1000 marks a placeholder whose user info is still unknown;
                // updateConversationItem checks for the same marker before fetching.
                `object`.friendStatus = -1000
                `object`.userInfo = userInfoBean
                // A non-numeric targetId gets uid -1 so that toInt is never called on it; for
                // example "abc" becomes -1, while "42" becomes 42.
                if (isNumeric(rongConversationList[position].targetId)) {
                    `object`.uid = rongConversationList[position].targetId.toInt()
                } else {
                    `object`.uid = -1
                }
                bean.conversation = rongConversationList[position]
                bean.userData = `object`
                conversationFriendList.add(bean)
                needFetch.add(rongConversationList[position])
            }
        }

        // 再添加好友列表后续无会话的
        for (`object` in finalFriendList) {
            // Only the helper and group entries are handled; other friends with no conversation
            // get no row.
            when (`object`.uid) {
                -8 -> { // 助手添加最前面
                    val bean = MsgListBean()
                    bean.userData = `object`
                    bean.isHelper = true
                    // The helper row always goes to the top at this point.
                    conversationFriendList.add(0, bean)
                }

                -9 -> { // 群聊添加在第二位
                    val bean = MsgListBean()
                    bean.userData = `object`
                    bean.conversation = latestConversation
                    bean.isGroup = true
                    // The group row goes to index 1, right after whatever sits first (the helper,
                    // when it was just inserted at 0), or to index 0 when the list is still empty.
                    if (conversationFriendList.size > 0) {
                        conversationFriendList.add(1, bean)
                    } else {
                        conversationFriendList.add(0, bean)
                    }
                }
            }
        }

        // 创建最后一个查看好友的item
        val itemBean = MsgListBean()
        val friendItem = FriendRelationshipInfo()
        itemBean.userData = friendItem
        itemBean.isFindFriend = true
        friendItem.setUserInfo(FriendRelationshipInfo.UserBean())
        conversationFriendList.add(itemBean)

        // 再排序一次
        sortList(sortType)
        // sortList runs just above with the stored sortType (0 is treated as 1) and posts
        // headerChanged. Placeholder rows are then filled by an asynchronous fetch that posts its
        // own refresh.
        if (needFetch.size > 0) fetchBatchUserInfo(needFetch)
    }

    /**
     * Rejects null and empty input first, because the pattern "[0-9]*" would match an empty
     * string. matches() requires the whole string to be digits, so "123" passes while "-8" and
     * "12a" do not.
     */
    fun isNumeric(str: String?): Boolean {
        if (TextUtils.isEmpty(str)) return false
        val pattern = Pattern.compile("[0-9]*")
        val isNum = pattern.matcher(str)
        if (!isNum.matches()) {
            return false
        }
        return true
    }

    /**
     * Does nothing while a load is in progress. Otherwise it resets the friend and conversation
     * state, then waits for the asynchronous group lookup before requesting the first conversation
     * page.
     */
    fun loadFriends(friends: List<FriendRelationshipInfo>?) {
        if (isLoading) return
        isLoading = true
        friendList.clear()
        if (friends != null && friends.isNotEmpty()) friendList.addAll(friends)
        // 助手一定会有
        val aiHelper: FriendRelationshipInfo = createHelperInfo()
        // The helper entry is added on every load, even when friends is null or empty, so
        // rebuildList always has at least one friend.
        friendList.add(aiHelper)
        rongConversationList.clear()
        lastSentTime = 0L
        // 加载群聊
        FriendManager2.getInstance().loadGroupList(object : FriendManager2.GroupListCallback {
            // Every branch ends in loadConversations, so paging starts whether or not a group
            // exists and whether or not its conversation loads.
            override fun onResult(raImGroupChat: GroupListBean?) {
                if (raImGroupChat != null) {
                    // The group entry is added to friendList before its conversation is requested,
                    // so rebuildList can place the group row even when that request fails.
                    val group = createGroupInfo()
                    friendList.add(group)
                    ChatManager.getInstance().getGroupConversation(
                        raImGroupChat.clanChatId,
                        object : ResultCallback<Conversation> {
                            override fun onSuccess(t: Conversation?) {
                                loadConversations(t)

                            }

                            override fun onError(errorCode: RongIMClient.ErrorCode) {
                                loadConversations(null)

                            }
                        })
                } else {
                    loadConversations(null)
                }
            }

        })

    }

    /**
     * Keeps the group conversation only when it has a latest message, then requests the first page
     * using the lastSentTime that loadFriends reset.
     */
    private fun loadConversations(topConversation: Conversation?) {
        if (null != topConversation && null != topConversation.latestMessage)
            latestConversation = topConversation
        ChatManager.getInstance().getConversationsPage(lastSentTime, pageSize, this)
    }

    /**
     * Sets headerChanged with value rather than postValue, so it has to run on the main thread.
     */
    private fun resetToHelperOnly() {
        conversationFriendList.clear()
        val bean = MsgListBean()
        val helperInfo = createHelperInfo()
        bean.isHelper = true
        bean.userData = helperInfo
        conversationFriendList.add(0, bean)
        headerChanged.value = 0
    }

    /**
     * Uses uid -9, which rebuildList recognises as the group row, and friendStatus 4, which places
     * the row in the specialItems filter. Name and avatar come from FriendManager2's current group
     * list.
     */
    private fun createGroupInfo() =
        FriendRelationshipInfo().apply {
            val customerBotBean = FriendRelationshipInfo.UserBean()
            friendStatus = 4
            userInfo = customerBotBean
            uid = "-9".toInt()
            customerBotBean.userName = FriendManager2.getInstance().groupList.clanName
            customerBotBean.setAvatar(FriendManager2.getInstance().groupList.clanHeadPic)
        }


    /**
     * Uses uid -8, which rebuildList and the helper checks recognise, and friendStatus 4, so the
     * helper also appears in specialItems.
     */
    private fun createHelperInfo() =
        FriendRelationshipInfo().apply {
            val customerBotBean = FriendRelationshipInfo.UserBean()
            friendStatus = 4
            userInfo = customerBotBean
            uid = "-8".toInt()
            customerBotBean.userName = CommonUtils.getString(com.jalvetor.mutter.R.string.assistant)
        }

    /**
     * 按类型筛选会话列表
     */
    fun getListByType(type: Int): List<MsgListBean>? {
        // Records the filter so that removeFromList and nextUnreadPosition work on the same list
        // the UI shows. Types 1 and any unknown value return the backing list itself, while 2 and
        // 3 return new filtered lists.
        this.listType = type
        if (conversationFriendList.size == 0) {
            return null
        }
        return when (type) {
            1 -> {
                conversationFriendList
            }

            2 -> {
                specialItems()
            }

            3 -> {
                visibleItems()
            }

            else -> {
                conversationFriendList
            }
        }
    }

    /**
     * Keeps rows whose friendStatus is 4, which includes the helper and group entries created in
     * this class.
     */
    private fun specialItems(): List<MsgListBean> {
        val specialList = mutableListOf<MsgListBean>()
        for (msgListBean in conversationFriendList) {
            if (msgListBean.userData.friendStatus == 4) specialList.add(msgListBean)
        }
        return specialList
    }

    /**
     * Keeps rows with friendStatus 2 or 3 and the group row. Helper rows fail that check and are
     * moved to the front instead.
     */
    private fun visibleItems(): List<MsgListBean> {
        val aList = mutableListOf<MsgListBean>()
        for (msgListBean in conversationFriendList) {

            if (msgListBean.userData.friendStatus == 2 || msgListBean.userData.friendStatus == 3 || msgListBean.isGroup) {
                aList.add(msgListBean)
            } else if (msgListBean.isHelper) {
                aList.add(0, msgListBean)
            }
        }
        return aList
    }

    /**
     * 当前筛选类型
     */
    private var listType = 0

    /**
     * 排序：1 按最后消息时间，2 按CP，3 按活跃时间
     */
    private var sortType = 0
    /**
     * Type 0 is stored as 1. A value outside 1 to 3 is stored as is, leaves the order unchanged
     * and still posts a full refresh.
     */
    fun sortList(type: Int) {
        sortType = type
        if (0 == type) sortType = 1
        when (sortType) {
            1 -> {
                Collections.sort(
                    conversationFriendList,
                    MsgListBean.CompareByLastMessageTime()
                )
            }

            2 -> Collections.sort(
                conversationFriendList,
                MsgListBean.CompareByCp()
            )

            3 -> Collections.sort(
                conversationFriendList,
                MsgListBean.CompareByActiveTime()
            )
        }
        headerChanged.value = (0)
    }

    /**
     * 根据id移除会话列表的
     */
    fun removeFromList(uid: Int) {
        // Searches the list for the current filter and keeps the last matching row, because the
        // loop does not break. It removes that row from the backing list and reports its index
        // within the filtered list.
        val list = getListByType(this.listType)
        if (list == null || list.size == 0) return
        val size = list.size
        var foundItem: MsgListBean? = null
        var removeIndex = -1
        for (i in 0 until size) {
            if (list[i].userData.uid == uid) {
                foundItem = list[i]
                removeIndex = i
            }
        }
        if (removeIndex >= 0) {
            foundItem?.let { conversationFriendList.remove(it) }
            itemRemoved.value = removeIndex
        }
    }


    /**
     * 更新单个会话状态
     */
    fun updatePrivateConversation(sendUserId: String, keepPosition: Boolean) {
        // Does nothing before the first build. sendUserId must be numeric, because it is converted
        // with toInt. A missing conversation, a failed lookup, or one with no latest message that
        // is not pinned removes the row; otherwise the row is updated.
        if (conversationFriendList.size == 0) return
        ChatManager.getInstance().getPrivateConversation(
            sendUserId,
            object : ResultCallback<Conversation> {
                override fun onSuccess(result: Conversation?) {
                    if (result == null || (result.latestMessage == null && !result.isTop)) {
                        removeFromList(sendUserId.toInt())
                        return
                    }
                    updateConversationItem(result, "", sendUserId, keepPosition)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    removeFromList(sendUserId.toInt())
                }
            })
    }

    /**
     * 更新群聊会话
     */
    fun updateGroupConversation(targetId: String?) {
        // Only updates the conversation on an existing group row. When no group row exists, it
        // posts EnabledBean(true) on the default EventBus instead of inserting one.
        if (conversationFriendList.size == 0 || targetId == null)
            return
        ChatManager.getInstance().getGroupConversation(
            targetId,
            object : ResultCallback<Conversation> {
                override fun onSuccess(updated: Conversation?) {
                    if (updated == null || updated.latestMessage == null && !updated.isTop)
                        return
                    val size = conversationFriendList.size
                    var needInsert = true
                    var insertPosition = -1
                    for (i in 0 until size) {
                        if (conversationFriendList[i].isGroup) {
                            conversationFriendList[i].conversation = (updated)
                            insertPosition = i
                            needInsert = false
                            break
                        }
                    }
                    if (!needInsert)
                        itemChanged.value = insertPosition
                    else
                        EventBus.getDefault().post(EnabledBean(true))

                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                }

            })
    }

    /**
     * Updates or inserts the row for sendUserId. With keepPosition false, the first matching row
     * is updated in place and reported through itemChanged. With keepPosition true and sort type
     * 1, the row is removed and reinserted near the top; other sort types only report a change. If
     * no row matches, a new row is built and inserted.
     */
    private fun updateConversationItem(
        target: Conversation?,
        drarText: String?,
        sendUserId: String,
        keepPosition: Boolean
    ) {
        val size = conversationFriendList.size
        var needInsert = true
        for (position in 0 until size) {
            if (conversationFriendList[position].userData.uid == sendUserId.toInt()) {
                conversationFriendList[position].conversation = (target)
                conversationFriendList[position].drarText = drarText
                if (!keepPosition) {
                    itemChanged.value = position
                    needInsert = false
                    break
                }
                val tempItem = conversationFriendList[position]
                // The move only happens when sorting by last message time.
                if (sortType == 1) {
                    conversationFriendList.remove(tempItem)
                    itemRemoved.value = position
                    var findPosition: Int
                    // An unpinned row goes right after the last pinned row. If there is no pinned
                    // row, it goes after the find-friend row, or to 0 when there is none. Example:
                    // find-friend at 5 and last pinned at 2 gives position 3; with no pinned rows
                    // it gives 6.
                    if (target != null && !target.isTop) {
                        // 找到查看好友item位置
                        val search = conversationFriendList.indexOfFirst { it.isFindFriend }
                        findPosition = if (search != -1) search + 1 else 0
                        val topPosition = conversationFriendList.indexOfLast {
                            it.conversation != null && it.conversation!!.isTop
                        }
                        if (topPosition != -1) {
                            findPosition = topPosition + 1
                        }
                        conversationFriendList.add(findPosition, tempItem)
                        itemInserted.value = findPosition
                    } else {
                        // 找到查看好友item位置
                        val search = conversationFriendList.indexOfFirst { it.isFindFriend }
                        // For a pinned row or a null target, the position is always just after the
                        // find-friend row, or 0 when there is no find-friend row (search + 1 is 0
                        // then as well).
                        findPosition = if (search != -1) search + 1 else 0
                        val topPosition = conversationFriendList.indexOfFirst {
                            it.conversation != null && it.conversation!!.isTop
                        }
                        if (topPosition != -1) {
                            findPosition = search + 1
                        }
                        conversationFriendList.add(findPosition, tempItem)
                        itemInserted.value = findPosition
                    }
                } else {
                    itemChanged.value = position
                }
                needInsert = false
            }
        }

        // Returns when an existing row was updated; otherwise it falls through to build a new row.
        if (!needInsert) return
        // 新消息插入 + 跟新UI
        val bean = MsgListBean()
        // Uses the friend record from FriendManager2 when one exists; otherwise it builds a -1000
        // placeholder with the same numeric rule as rebuildList.
        var friendInfo =
            FriendManager2.getInstance().findFriend(sendUserId.toInt())
        if (friendInfo == null) {
            friendInfo = FriendRelationshipInfo()
            val userInfoBean = FriendRelationshipInfo.UserBean()
            friendInfo.friendStatus = -1000
            friendInfo.setUserInfo(userInfoBean)
            if (isNumeric(sendUserId)) friendInfo.uid = sendUserId.toInt()
            else friendInfo.uid = -1
        }
        bean.userData = (friendInfo)
        bean.conversation = (target)
        bean.isHelper = (false)
        bean.drarText = (drarText)

        // New rows use the same placement rules as the move above.
        if (conversationFriendList.size == 0) {
            conversationFriendList.add(bean)
            itemInserted.value = 0
        } else {
            var findPosition: Int
            if (target != null && !target.isTop) {
                // 找到查看好友item位置
                val search = conversationFriendList.indexOfFirst { it.isFindFriend }
                findPosition = if (search != -1) search + 1 else 0
                val topPosition = conversationFriendList.indexOfLast {
                    it.conversation != null && it.conversation!!.isTop
                }
                if (topPosition != -1) {
                    findPosition = topPosition + 1
                }
                conversationFriendList.add(findPosition, bean)
                itemInserted.value = findPosition
            } else {
                // 找到查看好友item位置
                val search = conversationFriendList.indexOfFirst { it.isFindFriend }
                findPosition = if (search != -1) search + 1 else 0
                val topPosition = conversationFriendList.indexOfFirst {
                    it.conversation != null && it.conversation!!.isTop
                }
                if (topPosition != -1) {
                    findPosition = search + 1
                }
                conversationFriendList.add(findPosition, bean)
                itemInserted.value = findPosition
            }
        }
        // 新消息来的userInfo没有获取到，单独获取一次
        if (friendInfo.friendStatus == -1000 && !userInfoCache.containsKey(
                friendInfo.uid.toString()
            )
        ) {
            // Fetches user info for a placeholder only when the cache does not already hold that
            // uid, which avoids repeat requests for the same sender.
            fetchSingleUserInfo(friendInfo.uid.toString())
        }
    }

    /**
     * Unregisters from EventBus, drops pending runnables and nulls the handler, so a later
     * clearPrivateUnreadStatus success skips its delayed post through the safe call.
     */
    override fun onCleared() {
        super.onCleared()
        EventBusUtils.unregister(this)
        if (mainHandler != null)
            mainHandler!!.removeCallbacksAndMessages(null)
        mainHandler = null
    }

    /**
     * 设置用户备注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NamedCode) {
        // The event's code is used as the uid, and its name becomes that row's designation.
        updateDesignation(event.code, event.name)
    }

    /**
     * Uses the event's count as the uid and clears that row's designation to an empty string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CountHolder2) {
        updateDesignation(event.count, "")
    }

    /**
     * Updates only the first row with a matching uid, then reports its index.
     */
    private fun updateDesignation(uid: Int, designation: String) {
        val size = conversationFriendList.size
        for (i in 0 until size) {
            if (conversationFriendList[i].userData.uid == uid) {
                conversationFriendList[i].userData.fromDesignation = designation
                itemChanged.value = i
                break
            }
        }
    }

    /**
     * Runs the request on the IO dispatcher, caches each returned user by uid and applies the
     * status-2 removal check. It refreshes with postValue, because this code is off the main
     * thread, and it does so even when the request returns nothing.
     */
    private fun fetchSingleUserInfo(userId: String?) {
        userId?.let {
            val url = UrlResolver.resolveHost("batch_list_user_cache_info")
            viewModelScope.launch(Dispatchers.IO) {
                val result = HttpManager.getInstance().getExtendedApiService().getChatUserInfos(url, it)
                val response = result.getOrNull()
                if (response?.dataInfo != null) {
                    for (user in response.dataInfo as List<ChatUserInfoBean>) {
                        userInfoCache[user.uid] = user
                        removeIfStatusTwo(user)
                    }
                }
                headerChanged.postValue(0)
            }
        }
    }


    /**
     * Joins the target ids with commas and no trailing comma, so ["12","34","56"] becomes
     * "12,34,56". It then sends them through the same endpoint and caching path as
     * fetchSingleUserInfo.
     */
    private fun fetchBatchUserInfo(conversationList: List<Conversation>?) {
        conversationList?.let {
            val sb = StringBuffer()
            for (i in conversationList.indices) {
                if (i == conversationList.size - 1) {
                    sb.append(conversationList[i].targetId)
                } else {
                    sb.append(conversationList[i].targetId).append(",")
                }
            }
            val url = UrlResolver.resolveHost("batch_list_user_cache_info")
            viewModelScope.launch(Dispatchers.IO) {
                val result =
                    HttpManager.getInstance().getExtendedApiService().getChatUserInfos(url, sb.toString())
                val baseBean = result.getOrNull()
                if (baseBean?.dataInfo != null) {
                    for (user in baseBean.dataInfo as List<ChatUserInfoBean>) {
                        userInfoCache[user.uid] = user
                        removeIfStatusTwo(user)
                    }
                }
                headerChanged.postValue(0)
            }
        }
    }

    /**
     * Moves through rows with unread messages in the list shown for listType, starting after the
     * previous hit. When no further row is found, it returns -1 and resets, so the next call
     * starts from the top. Example: unread rows at 2 and 7 give 2, 7, -1, 2 on successive calls.
     */
    fun nextUnreadPosition(): Int {
        if (conversationFriendList.size == 0) {
            lastUnreadIndex = -1
            return -1
        }
        val showList = mutableListOf<MsgListBean>()
        when (listType) {
            1 -> {
                showList.addAll(conversationFriendList)
            }

            2 -> {
                showList.addAll(specialItems())
            }

            3 -> {
                showList.addAll(visibleItems())
            }

            else -> {
                showList.addAll(conversationFriendList)
            }
        }
        // Resets the cursor when the list has shrunk below it since the last call.
        if (lastUnreadIndex > showList.size) {
            lastUnreadIndex = -1
        }
        for (i in lastUnreadIndex + 1 until showList.size) {
            if (showList[i].conversation != null
            ) {
                if (showList[i].conversation!!.unreadMessageCount > 0) {
                    lastUnreadIndex = i
                    return lastUnreadIndex
                }
            }
        }
        lastUnreadIndex = -1
        return lastUnreadIndex
    }

    /**
     * Cursor for nextUnreadPosition; -1 means the next search starts at index 0.
     */
    private var lastUnreadIndex = -1

    /**
     * Cancels any pending runnable before starting, so only the most recent removal's delayed
     * PostEventRunnable stays scheduled. It removes the private conversation from the RongIMClient
     * store, clears its unread status, and on success posts PostEventRunnable after 1000 ms. The
     * list row itself is not touched here.
     */
    fun removeConversation(targetId: String?) {
        if (mainHandler == null) mainHandler = Handler(Looper.getMainLooper())
        mainHandler!!.removeCallbacksAndMessages(null)

        targetId?.let {
            RongIMClient.getInstance().removeConversation(
                Conversation.ConversationType.PRIVATE,
                it,
                null
            )
            ChatManager.getInstance()
                .clearPrivateUnreadStatus(it, object : ResultCallback<Boolean> {
                    override fun onSuccess(t: Boolean?) {
                        mainHandler?.postDelayed(PostEventRunnable, 1000L)
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode) {
                    }
                })
        }
    }

    /**
     * Null input is ignored; a user whose status is 2 has their private conversation removed by
     * uid.
     */
    fun removeIfStatusTwo(`object`: ChatUserInfoBean?) {
        if (`object` == null) {
            return
        }
        if (`object`.status == 2) {
            removeConversation(`object`.uid)
        }
    }

    /**
     * Marks the private conversation with targetId as read in the IM store; the row's count is
     * reset by the caller.
     */
    fun clearUnreadCount(targetId: String) {
        ChatManager.getInstance().clearPrivateUnreadStatus(targetId, null)
    }

    /**
     * Returns the backing list itself rather than a copy, or null when it is empty, matching
     * getListByType.
     */
    fun getMessageList(): List<MsgListBean>? {
        if (conversationFriendList.size == 0) {
            return null
        }
        return conversationFriendList
    }

    /**
     * Reads status and uid from the nested userInfo, and returns early when either the record or
     * its userInfo is null.
     */
    fun removeIfStatusTwo(userInfo: FriendRelationshipInfo?) {
        if (userInfo?.userInfo == null) {
            return
        }
        if (userInfo.userInfo!!.status == 2) {
            removeConversation(userInfo.userInfo!!.uid.toString())
        }
    }
}
