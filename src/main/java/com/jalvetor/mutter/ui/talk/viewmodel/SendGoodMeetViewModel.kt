package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.ui.cp.bean.GoodsMeetBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The "meeting gift" a user sends with a friend request from the chat: the gifts on offer, and
 * the answer to sending one (the new coin balance on success).
 */
class SendGoodMeetViewModel : ViewModel() {

    val goodsMeetList = MutableLiveData<List<GoodsMeetBean>?>()
    val goodsNumInfo = MutableLiveData<BaseBean<GoodsNumInfoPerBean>?>()

    fun loadApplyFriendGoods() {
        val url = UrlResolver.resolveHost("friend_apply_goods_list")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().extendedApiService.getGoodsMeetList(url).getOrNull()
            goodsMeetList.postValue(result?.dataInfo)
        }
    }

    /** Sends num of the gift goodsSendId to the user uid; the answer (or null on error) goes to goodsNumInfo. */
    fun sendGoodMeet(uid: String, goodsSendId: Int, num: Int?) {
        val url = UrlResolver.resolveHost("friend_apply_goods_send")
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                HttpManager.getInstance().extendedApiService.getGoodsNumInfoForUser(url, uid, goodsSendId, num)
            } catch (e: Exception) {
                null
            }
            goodsNumInfo.postValue(result)
        }
    }
}
