/*
 * Builds three gift wall lists from the received-gift records and the locally held goods list, and
 * emits them as one map. Only goods of type 2 or 112 take part. A record matching one of these
 * goods is copied with that entry's `noticeType`: under key 13 if `goodsUser` is 1, otherwise
 * under key 11. Eligible goods that no record received, and whose `showType` is not 2, go sorted
 * under key 12. A null goods list produces an error instead, and no `onComplete` is ever sent.
 */
package com.jalvetor.mutter.ui.personalcenter.model

import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo
import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.balance.GoodsDownloadManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

internal class GiftWallMapSource(private val data: List<GiftWallPerBean>?) : ObservableOnSubscribe<Map<Int, List<GiftWallPerInfo>>> {
    override fun subscribe(emitter: ObservableEmitter<Map<Int, List<GiftWallPerInfo>>>) {
        //从静态本地资源显示礼物
        val list = GoodsDownloadManager.getInstance().allGoods
        // An empty goods list passes this check and leaves keys 13 and 11 empty.
        if (list == null) {
            emitter.onError(Throwable("物品列表为空"))
            return
        }
        val giftlist: MutableList<GoodsItemBean> = ArrayList()
        val noticTypeList = ArrayList<GiftWallPerInfo>()
        val cpTypeList = ArrayList<GiftWallPerInfo>()
        val buyTypeList = ArrayList<GiftWallPerInfo>()
        for (bean in list) {
            if (bean.type == 2 || bean.type == 112) {
                giftlist.add(bean)
            }
        }

        val promptGoodsMap = HashMap<Int, List<GiftWallPerInfo>>()
        // With null `data`, keys 13 and 11 stay empty and key 12 gets every eligible good.
        data?.forEach { item ->
            val giftWallPerInfo = GiftWallPerInfo()
            giftWallPerInfo.goodsId = item.id
            giftWallPerInfo.getNum = item.num
            giftWallPerInfo.goodsName = item.name
            giftWallPerInfo.goodsPic = item.pic
            giftWallPerInfo.fromUserHeadPic = item.fromUserHeadPic
            giftWallPerInfo.fromUserName = item.fromUserName
            giftWallPerInfo.fromUserSurfing = item.fromUserSurfing
            if (item.goodsUser == 1) {
                var index = -1
                // Ids are matched as strings, and the first match wins: `goodsId` 305 matches
                // "305" but not "0305".
                for ((index1, giftListBean) in giftlist.withIndex()) {
                    if (giftWallPerInfo.goodsId.toString() == giftListBean.id) {
                        index = index1
                        break
                    }
                }
                // The index stays -1 when nothing matches, so that record is left out of every
                // list.
                if (index in giftlist.indices) {
                    giftWallPerInfo.goodsNoticeType = giftlist[index].noticeType
                    cpTypeList.add(giftWallPerInfo)
                }
            } else {
                var index = -1
                for ((index1, giftListBean) in giftlist.withIndex()) {
                    if (giftWallPerInfo.goodsId.toString() == giftListBean.id) {
                        index = index1
                        break
                    }
                }
                if (index in giftlist.indices) {
                    giftWallPerInfo.goodsNoticeType = giftlist[index].noticeType
                    buyTypeList.add(giftWallPerInfo)
                }
            }
        }

        //所有商品信息
        giftlist.forEach { item ->
            val giftWallPerInfo = GiftWallPerInfo.getInfo(item)
            var hasWall = false
            // `return@forEach` ends only the current lambda call, so the scan goes on, but
            // `hasWall` stays true once set.
            data?.forEach { data ->
                if(data.id.toString() == item.id) {
                    hasWall = true
                    return@forEach
                }
            }
            if (!hasWall && item.showType != 2) {
                noticTypeList.add(giftWallPerInfo)
            }
        }
        promptGoodsMap[13] = cpTypeList
        promptGoodsMap[11] = buyTypeList
        // Only the key 12 list is sorted; the other two keep the order of the records.
        Collections.sort(noticTypeList, GiftWallPerInfo.CompareBySortP())
        promptGoodsMap[12] = noticTypeList

        emitter.onNext(promptGoodsMap)
    }
}
