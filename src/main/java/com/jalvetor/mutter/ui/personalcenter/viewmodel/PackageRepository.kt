/*
 * Wraps two backpack requests as cold flows that run on the IO dispatcher, so their callbacks also
 * run there rather than on the collector's thread. getPackageInfo emits the item map once on
 * success and calls onComplete on empty input, success or failure. goodsActiveOrUse emits the item
 * on success or null on failure, and reports error codes through onError.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 功能描述：背包仓库 负责处理与背包相关的业务逻辑
 */
class PackageRepository {

    private val goodsTypesKey = UrlResolver.resolveHost("goods_types") // 背包物品列表接口
    private val goodsStateKey = UrlResolver.resolveHost("goods_state") // 背包物品状态接口

    /**
     * 获取背包物品信息
     * @param goodsTypes 要获取的物品类型列表，请求时用逗号拼接
     * @param onComplete 请求结束时的回调
     * @return Flow<Map<Int, List<PackageInfoPurBean>>> 背包物品信息
     */
    fun getPackageInfo(
        goodsTypes: List<Int>,
        onComplete: () -> Unit,
    ): Flow<Map<Int, List<PackageInfoPurBean>>> =
        flow {
            val joinedString = goodsTypes.joinToString(",")
            // An empty type list joins to an empty string, so no request is sent and the flow
            // completes with no emission right after onComplete; a list of 1 and 2 joins to "1,2".
            if (joinedString.isEmpty()) {
                onComplete()
                return@flow
            }
            val result = HttpManager.getInstance().extendedApiService.getPackageGoods(
                goodsTypesKey, joinedString, 0, isSend = false
            )

            // The map is emitted before onComplete runs, so collectors receive the data before the
            // completion callback fires.
            result.suspendOnSuccess {
                emit(data.dataInfo)
                onComplete()
            }.onFailure {
                onComplete()
            }
        }.flowOn(Dispatchers.IO)

    /**
     * 修改物品状态
     * @param goods 物品信息
     * @param goodsState 物品状态
     * @param onError 网络请求失败时的错误回调
     * @return Flow<PackageInfoPurBean?> 成功时为操作的物品信息，失败时为 null
     */
    fun goodsActiveOrUse(goods: PackageInfoPurBean, goodsState: Int, onError: (Int) -> Unit) =
        flow {
            // Items without a positive user goods id are skipped: the flow completes with no
            // emission and onError is not called.
            if (goods.userGoodsId <= 0) {
                return@flow
            }
            val result = HttpManager.getInstance().extendedApiService.postGoodsStatus(
                goodsStateKey, goods.userGoodsId, goodsState
            )
            result.suspendOnSuccess {
                emit(goods)
            }.suspendOnFailure {
                emit(null)
            }.onError {
                onError(exception.code())
            }.onException {
                onError(-1)
            }.onInValid {
                onError(exception.code)
            }

        }.flowOn(Dispatchers.IO)
}
