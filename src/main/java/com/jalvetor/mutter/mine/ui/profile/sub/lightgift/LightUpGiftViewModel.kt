/*
 * Builds one user's gift wall from the cached user detail and the locally downloaded goods list.
 * loadGiftWall subscribes to the repository stream on the io scheduler, unwraps the result,
 * disposes with this view model, and routes the bean to GiftWallConsumer and errors to
 * errorLiveData. The consumer keeps goods of type 2 or 112. It splits received gifts that match
 * one of them into key 13 when goodsUser is 1 and key 11 otherwise, then lists the kept goods
 * never received and whose showType isn't 2 under key 12, sorted. The map is posted from the io
 * thread, so the observer receives it later on the main thread.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift

import ai.zile.app.base.ext.rxweaver.ApiTransformers
import ai.zile.app.base.retrofit.ResultMap
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.UserDetailPerBean2
import com.uber.autodispose.AutoDispose
import io.reactivex.functions.Consumer
import java.util.Collections

class LightUpGiftViewModel(application: Application) :
    BaseViewModel<UserDetailRepository>(application) {

    fun loadGiftWall(
        userId: String
    ): MutableLiveData<Map<Int, List<GiftWallPerInfo2>>> {
        // A new instance per call, so the caller has to observe the returned object and not a
        // shared field.
        val data = MutableLiveData<Map<Int, List<GiftWallPerInfo2>>>()
        repository.fetchUserDetail(userId)
            .subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.io)
            .compose(ApiTransformers.createTransformer(activity))
            .map(ResultMap())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(GiftWallConsumer<Any?>(data), Consumer<Throwable> { errorLiveData.postValue(it) })
        return data
    }

    internal class GiftWallConsumer<T>(private val data: MutableLiveData<Map<Int, List<GiftWallPerInfo2>>>) :
        Consumer<UserDetailPerBean2?> {
        override fun accept(bean: UserDetailPerBean2?) {

            val list = mutableListOf<GoodsItemBean>()
            val allGoodsV2: MutableList<GoodsItemBean> =
                GoodsDownloadManager.getInstance().allGoods ?: return
            allGoodsV2.let {
                for (i in allGoodsV2.indices) {
                    val goodsItemBean = allGoodsV2[i]
                    if (goodsItemBean.type == 2 || goodsItemBean.type == 112) {
                        list.add(goodsItemBean)
                    }
                }
            }

            // keys: 11 lit gifts, 12 unlit gifts, 13 received gifts with goodsUser == 1
            val map = linkedMapOf<Int, List<GiftWallPerInfo2>>()
            val lightUpGiftCollection = arrayListOf<GiftWallPerInfo2>()
            val lightUpOwnCollection = arrayListOf<GiftWallPerInfo2>()
            val notLightUpCollection = arrayListOf<GiftWallPerInfo2>()

            bean?.let {
                val receiveGoodsList = bean.userReceiveGoodsList
                receiveGoodsList?.forEach { item ->
                    val present = GiftWallPerInfo2().apply {
                        goodsId = item.id
                        getNum = item.num
                        goodsName = item.name
                        goodsPic = item.pic
                        fromUserHeadPic = item.fromUserHeadPic
                        fromUserName = item.fromUserName
                        fromUserSurfing = item.fromUserSurfing
                    }
                    // Ids are compared as strings, and pos is -1 when no kept good matches.
                    val pos = list.indexOfFirst { present.goodsId.toString() == it.id }
                    if (item.goodsUser == 1) {
                        // Received gifts with no matching type 2 or 112 good are dropped in both
                        // branches.
                        if (pos in list.indices) {
                            present.goodsNoticeType = list[pos].noticeType
                            lightUpOwnCollection.add(present)
                        }
                    } else {
                        // gift lit up
                        if (pos in list.indices) {
                            present.goodsNoticeType = list[pos].noticeType
                            present.isLighten = true
                            lightUpGiftCollection.add(present)
                        }
                    }
                }
            }

            // configured gifts the user has not received
            for (item in list) {
                val present: GiftWallPerInfo2 = GiftWallPerInfo2.getInfo(item)
                val lighten =
                    bean?.userReceiveGoodsList?.any { it.id.toString() == item.id }
                        ?: false
                if (!lighten && item.showType != 2) {
                    notLightUpCollection.add(present)
                }
            }

            // put in sort order
            map[13] = lightUpOwnCollection
            map[11] = lightUpGiftCollection
            // Only the unlit list is sorted, and the other two keep the order of the received
            // list.
            Collections.sort(notLightUpCollection, GiftWallPerInfo2.CompareBySortP())
            map[12] = notLightUpCollection
            data.postValue(map)
        }
    }
}
