/*
 * Pages gift notices from the extended API service into a LiveData list of GlobalNotification for
 * observers. loadNotices appends the next page, while refreshNotices sets the notice type and
 * replaces the list with a page fetched from offset 0. Both run on the IO dispatcher under
 * loadLock, so the shared offset and noticeType change for one request at a time, and the list
 * itself is set on the main thread. endOfListState turns true when a page is shorter than
 * pageSize, and emptyState is set by refreshNotices when its first page is empty.
 */
package com.jalvetor.mutter.ui.cp.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.room.AgreementManager
import com.jalvetor.mutter.room.PresentManager
import com.jalvetor.mutter.manage.api.bean.GiftNoticeBean
import com.jalvetor.mutter.manage.api.bean.PageInfoBean
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.ui.cp.bean.GlobalNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GiftTypeNoticeViewModel : ViewModel() {

    /**
     * Holds every page loaded so far and starts empty, so loadNotices always has a list to copy
     * and extend.
     */
    private val notices = MutableLiveData<List<GlobalNotification>>(emptyList())
    val noticeData: LiveData<List<GlobalNotification>> get() = notices

    /**
     * Start index of the next page, advanced by pageSize after each load: 0, then 20, then 40.
     */
    private var offset = 0
    /**
     * Makes loads wait for one another, so offset and noticeType are never read and changed by two
     * requests at once.
     */
    private val loadLock = Mutex()

    val emptyState = MutableLiveData<Boolean>(false)
    val endOfListState = MutableLiveData<Boolean>(false)

    private val repository = HttpManager.getInstance().extendedApiService
    private val noticeKey = UrlResolver.resolveHost("goods_wall")
    /**
     * Notice type sent with every request; refreshNotices replaces it.
     */
    private var noticeType = 2
    private val pageSize = 20

    /**
     * Requests one page at the current offset and type; a null result from getOrNull gives an
     * empty list, which callers treat as a short page and so mark the end of the list.
     */
    suspend fun fetchNotices(): List<GlobalNotification> {
        val result =
            repository.getGiftNotices(noticeKey, noticeType, offset, pageSize).getOrNull()
                ?: return emptyList()
        return result.dataInfo.toNotifications()
    }

    /**
     * Drops any notice whose sender or receiver is missing; a null page or null data gives an
     * empty list.
     */
    private fun PageInfoBean<GiftNoticeBean>?.toNotifications(): List<GlobalNotification> {
        val giftNotices = this?.data ?: return emptyList()
        val list: MutableList<GlobalNotification> = ArrayList()
        for (giftNotice in giftNotices) {
            if (giftNotice.userInfo != null && giftNotice.toUserInfo != null) {
                val notification = GlobalNotification().apply {
                    giftNum = giftNotice.num
                    time = giftNotice.ct
                    if (5 != type) {
                        // Looks up gift details by goodsId, first in PresentManager and then in
                        // AgreementManager, and otherwise builds a PresentInfo from the notice's
                        // own id, name and picture.
                        var presentInfo: Any? = PresentManager.getInstance()
                            .getPresent(giftNotice.goodsId)
                        if (presentInfo == null) {
                            presentInfo = AgreementManager.getInstance()
                                .getAgreementByGoodsId(giftNotice.goodsId)
                        }
                        if (null == presentInfo) {
                            presentInfo = PresentInfo()
                            presentInfo.goodsId = giftNotice.goodsId
                            presentInfo.giftName = giftNotice.name
                            presentInfo.giftResource = giftNotice.pic
                        }
                        giftInfo = presentInfo
                    }
                    sender = giftNotice.userInfo.toUserInfo()
                    receiver = giftNotice.toUserInfo.toUserInfo()
                    roomId = giftNotice.roomNo
                    type = giftNotice.type
                    name = giftNotice.name
                    pic = giftNotice.pic
                }

                list.add(notification)
            }
        }
        return list
    }

    /**
     * Appends the next page: 12 items with pageSize 20 set endOfListState to true, and a later
     * full page resets it to false.
     */
    fun loadNotices() {
        viewModelScope.launch(Dispatchers.IO) { loadLock.withLock {
            val mutableList = fetchNotices()
            if (mutableList.size < pageSize) {
                endOfListState.postValue(true)
            } else if (endOfListState.value == true) {
                endOfListState.postValue(false)
            }
            // Appends to a copy of the current list and sets the copy, so observers receive a new
            // list instance.
            withContext(Dispatchers.Main) {
                notices.value?.toMutableList()?.apply {
                    addAll(mutableList)
                    notices.value = this
                }
            }
            // The offset advances even after a short page, so the next call asks past the last
            // item.
            offset += pageSize
        } }
    }

    /**
     * Replaces the shown list with the first page of the given type.
     */
    fun refreshNotices(noticeType: Int) {
        viewModelScope.launch(Dispatchers.IO) { loadLock.withLock {
            // Resets paging once earlier loads finish so the request starts at offset 0.
            offset = 0
            this@GiftTypeNoticeViewModel.noticeType = noticeType
            val mutableList = fetchNotices()
            if (mutableList.size < pageSize) {
                endOfListState.postValue(true)
            } else if (endOfListState.value == true) {
                endOfListState.postValue(false)
            }
            // offset is still 0 here, so emptyState only reports whether this first page came back
            // empty.
            if (offset == 0 && mutableList.isEmpty()) {
                emptyState.postValue(true)
            } else {
                emptyState.postValue(false)
            }
            // Sets the page directly, dropping all earlier pages.
            withContext(Dispatchers.Main) { notices.value = mutableList }
            offset += pageSize
        } }
    }

    override fun onCleared() {

        viewModelScope.cancel()
    }
}
