/*
 * Loads gift notices from a remote API and exposes them as LiveData for a notice list.
 * refreshNotices fetches the exclusive notice, the high notice and the first team page, picks a
 * top notice and replaces the list. loadNotices appends the next team page. Both run on the IO
 * dispatcher under loadLock, which serializes use of the shared offset, and switch to the main
 * thread to set the list.
 */
package com.jalvetor.mutter.ui.cp.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.manage.api.bean.GiftNoticeBean
import com.jalvetor.mutter.manage.api.bean.PageInfoBean
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.room.AgreementManager
import com.jalvetor.mutter.room.PresentManager
import com.jalvetor.mutter.ui.cp.bean.GlobalNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GiftNoticeViewModel : ViewModel() {

    private val pageSize = 30
    /**
     * Start of the next team page to request. It is reset to 0 on refresh and grows by pageSize
     * after each pass, and it is only touched while loadLock is held.
     */
    private var offset = 0
    private val loadLock = Mutex()


    private val notices = MutableLiveData<List<GlobalNotification>>(emptyList())
    val noticesLive: LiveData<List<GlobalNotification>> = notices
    private val topNotice = MutableLiveData<GlobalNotification>()
    val topNoticeLive: LiveData<GlobalNotification> = topNotice
    private val wallKey = UrlResolver.resolveHost("goods_wall")
    private val api = HttpManager.getInstance().extendedApiService
    private val errorMessage = MutableLiveData<String>()

    /**
     * True when a refresh found no exclusive, high or team notice.
     */
    val emptyFlag = MutableLiveData<Boolean>(false)
    /**
     * Set when a team page yields fewer than pageSize notices, e.g. 12 of 30. It is cleared again
     * when a later full page arrives.
     */
    val noMoreFlag = MutableLiveData<Boolean>(false)

    override fun onCleared() {
        viewModelScope.cancel()
    }

    /**
     * 转换通知
     *
     * 通知类型：1 队伍礼物、2 高级跑道、3 专属跑道
     */
    private fun convertNotices(noticeType: Int, bean :  PageInfoBean<GiftNoticeBean>?) : List<GlobalNotification>{
        // A null page or null data gives an empty list.
        val list = bean?.data ?: return emptyList()
        if (list.isEmpty()) return emptyList()
        val notifications = ArrayList<GlobalNotification>()
        for (content in list) {
            // Entries lacking either user are dropped, so the result can be shorter than the page
            // the server sent.
            if (content.userInfo == null || content.toUserInfo == null) {
                continue
            }
            val notification = GlobalNotification()
            notification.giftNum = content.num
            notification.time = content.ct
            if (5 != notification.type) {
                // Gift details come from the present cache first, then the agreement cache.
                // Otherwise a PresentInfo is built from the notice's own id, name and picture.
                var giftInfo: Any? = PresentManager.getInstance().getPresent(content.goodsId)
                if (giftInfo == null) {
                    giftInfo = AgreementManager.getInstance().getAgreementByGoodsId(content.goodsId)
                }
                if (giftInfo == null) {
                    giftInfo = PresentInfo()
                    giftInfo.goodsId = content.goodsId
                    giftInfo.giftName = content.name
                    giftInfo.giftResource = content.pic
                }
                notification.giftInfo = giftInfo
            }
            notification.sender = content.userInfo?.toUserInfo()
            notification.receiver = content.toUserInfo?.toUserInfo()
            notification.roomId = content.roomNo
            notification.typetypetype = noticeType
            notification.type = content.type
            notification.name = content.name
            notification.pic = content.pic

            notifications.add(notification)
            // Team notices keep every entry. The high and exclusive types return only the first
            // usable entry.
            if (noticeType != NOTICE_TEAM) break
        }
        return notifications
    }


    /**
     * 加载专属跑道
     */
    private suspend fun getTopNotice() : GlobalNotification? {
        // 获取专属跑道
        val topNoticeResult = api.getGiftNotices(
            wallKey,
            NOTICE_EXCLUSIVE,
            0,
            1
        ).getOrNull()?.dataInfo
        // Asks for one entry at offset 0 and gives null when the call fails or nothing usable
        // comes back.
        return convertNotices(NOTICE_EXCLUSIVE, topNoticeResult).firstOrNull()
    }

    /**
     * 加载队伍礼物
     */
    private suspend fun getNormalNotices() : List<GlobalNotification>{
        // 获取队伍礼物
        val topNoticeResult = api.getGiftNotices(
            wallKey,
            NOTICE_TEAM,
            offset,
            pageSize
        ).getOrNull()?.dataInfo
        // Reads the shared offset, so callers hold loadLock.
        return convertNotices(NOTICE_TEAM, topNoticeResult)
    }


    /**
     * 加载高级跑道
     */
    private suspend fun getHighNotice() : GlobalNotification?{
        // 获取高级跑道
        val result = api.getGiftNotices(
            wallKey,
            NOTICE_HIGH,
            0,
            1
        ).getOrNull()?.dataInfo
        return convertNotices(NOTICE_HIGH, result).firstOrNull()
    }

    /**
     * 加载更多
     */
    fun loadNotices() {
        // The mutex keeps a load from overlapping a refresh, so offset is read and advanced by one
        // pass at a time.
        viewModelScope.launch(Dispatchers.IO) { loadLock.withLock {
            val normalNotices = getNormalNotices()
            if ( normalNotices.size < pageSize) run {
                noMoreFlag.postValue(true)
            } else if (noMoreFlag.value == true) {
                noMoreFlag.postValue(false)
            }
            withContext(Dispatchers.Main) {
                // Copies the current list, appends the page and publishes the copy, so observers
                // receive a new list object.
                notices.value?.toMutableList()?.run {
                    addAll(normalNotices)
                    notices.value = this
                }
            }
            // offset advances even when the page was short or the request returned nothing.
            offset += pageSize
        } }
    }

    /**
     * 获取队伍礼物以及专属、高级跑道
     */
    fun refreshNotices() {
        viewModelScope.launch(Dispatchers.IO) { loadLock.withLock {
            // Reset once earlier loads finish so a refresh always requests the first page, offset 0.
            offset = 0
            // 获取专属跑道
            val topNoticeGlobal = getTopNotice()

            // 获取高级跑道
            val highNoticeGlobal = getHighNotice()



            val normalNotices = getNormalNotices().toMutableList()
            if (normalNotices.size < pageSize) {
                noMoreFlag.postValue(true)
            } else if (noMoreFlag.value == true) {
                noMoreFlag.postValue(false)
            }
            if (topNoticeGlobal == null && highNoticeGlobal == null && normalNotices.isEmpty()) {
                emptyFlag.postValue(true)
            } else {
                emptyFlag.postValue(false)
            }

            // The exclusive notice takes the top slot, and the high notice then goes to the front
            // of the list. Without an exclusive notice, the high one becomes top. If neither
            // exists, topNotice keeps its earlier value.
            if(topNoticeGlobal != null){
                topNotice.postValue(topNoticeGlobal)
                highNoticeGlobal?.let { normalNotices.add(0, it) }
            }else{
                if (highNoticeGlobal != null) {
                    topNotice.postValue(highNoticeGlobal)
                }
            }

            // Replaces the list instead of appending to it.
            withContext(Dispatchers.Main) { notices.value = normalNotices }
            // After a refresh offset is 30, so the next loadNotices requests offset 30.
            offset += pageSize
        } }
    }

    private companion object {
        /**
         * Type codes sent to the API and stored in typetypetype. Only NOTICE_TEAM keeps more than
         * one entry per page.
         */
        const val NOTICE_TEAM = 1
        const val NOTICE_HIGH = 2
        const val NOTICE_EXCLUSIVE = 3
    }
}
