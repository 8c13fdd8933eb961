/*
 * Keeps backpack data for the UI as LiveData and runs its network and repository calls.
 * `getPackageData` collects a map of item lists from the repository and posts each category into
 * its own LiveData. Posting a package to `selectPackage` drives `packageDetail` through
 * `switchMap`, which asks the repository for that package's detail. `loadGoodsNumbers` and
 * `unlockSlot` call `GoodsApi` with callback observers, and a successful unlock reloads category
 * 99. Every operation shares the single `loading` flag: it is set true when the work starts and
 * false on completion or failure.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.R
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.api.GoodsApi
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 背包数据加载的 ViewModel。
 * 负责管理背包的各项数据加载和操作，包含单个分类和全部分类的加载逻辑。
 */
class PackageViewModel : ViewModel() {

    // 仓库类，负责具体的数据操作
    private val repository = PackageRepository()
    
    // 当前选中的包
    private val selectedPackage = MutableLiveData<PackageInfoPurBean>()

    // 解锁状态，初始为0
    val unlockState = MutableLiveData<Int>(0)
    
    // 包裹详情的LiveData，根据选中的包来切换
    val packageDetail = Transformations.switchMap(selectedPackage) {
        // 加载中状态为true
        loading.postValue(true)

        // 1. 确定请求类型 (goodsStatus 为 1 时用类型 2，否则用类型 1)
        val requestType = if (it.type == 99 && it.goodsStatus == 1) {
            2  // 特殊类型
        } else {
            // Either branch gives 2 when goodsStatus is 1 and 1 otherwise, so the type does not
            // change the result; for example, type 99 with goodsStatus 0 gives 1.
            if (it.goodsStatus == 1) 2 else 1
        }

        // 2. 调用仓库方法，统一处理包详情加载
        repository.goodsActiveOrUse(it, requestType) { newUnlockState ->
            // 请求完成后，更新 unlockState
            unlockState.postValue(newUnlockState)
            // 加载完成后将loading设为false
            loading.postValue(false)
        }.onCompletion { loading.postValue(false) }.asLiveData()  // 转换为LiveData，用于UI层观察
    }

    // 选中包裹
    fun selectPackage(goods: PackageInfoPurBean) {
        // `postValue` lets this be called from any thread, and `switchMap` then swaps to the new
        // package's detail source. If several calls land before the main thread runs, only the
        // last package is delivered.
        selectedPackage.postValue(goods)
    }

    // 货物数量加载结果
    val goodsWithPackage = MutableLiveData<Triple<List<GoodsNumInfoPerBean>, PackageInfoPurBean, Int>>()

    // 加载状态，用于UI显示加载中
    val loading = MutableLiveData<Boolean>()

    // 根据指定的包获取货物数量
    fun loadGoodsNumbers(packageInfoPurBean: PackageInfoPurBean, size: Int, index: Int) {
        // This is the same flag used by the other loads, so the progress indicator reflects
        // whichever call posted last.
        loading.postValue(true)  // 开始加载时设置为true
        // 调用API获取货物数量
        GoodsApi.decompose(packageInfoPurBean.userGoodsId, size, object : BaseObserver<List<GoodsNumInfoPerBean>>() {
            // 请求失败时处理
            override fun onFailure(e: ApiException?) {
                // A failure only clears the flag. `goodsWithPackage` keeps its previous value and
                // no message is shown.
                loading.postValue(false)  // 失败时将loading设为false
            }

            // 请求成功时，更新 goodsWithPackage LiveData
            override fun onSuccess(t: List<GoodsNumInfoPerBean>) {
                // This uses `value` rather than `postValue`, so it must run on the main thread.
                // Observers receive the package and the requested size together with the list.
                goodsWithPackage.value = Triple(t, packageInfoPurBean, size)  // 更新数据
                loading.postValue(false)  // 成功时将loading设为false
            }
        })
    }

    // 解锁合约位
    fun unlockSlot(contractType: Int) {
        // On success this method does not clear the flag itself. That is left to
        // `getPackageData(99)`, which sets it true again and hands the repository a callback that
        // posts false.
        loading.postValue(true) // 标记加载状态，显示进度条
        // One scroll of this goods extends the contract wall by one slot.
        GoodsApi.extendContract(
            contractType,
            1,
            object : BaseObserver<Any>() {
                // 网络请求失败回调
                override fun onFailure(e: ApiException?) {
                    loading.postValue(false) // 结束加载状态，隐藏进度条
                    // A null exception only ends loading, with no toast.
                    e?.let { exception ->
                        // 若接口返回错误信息，直接展示
                        if (exception.detail != null) {
                            // The server detail is shown as is. Without it, the error code is
                            // formatted into the `request_failed_s` string.
                            ToastHelper.showFormat(exception.detail)
                        } else {
                            // 展示通用错误信息，包含错误码
                            ToastHelper.showFormat(
                                String.format(
                                    AppUtils.getString(
                                        R.string.request_failed_s
                                    ), exception.code
                                )
                            )
                        }
                    }
                }

                // 解锁成功回调，参数 result 可忽略
                override fun onSuccess(result: Any) {
                    // 重新加载类型 99 的背包数据
                    getPackageData(99)
                    // 展示解锁成功提示
                    ToastHelper.showFormat("已解锁一个契约位")
                }
            }
        )
    }

    // LiveData用于观察不同类型的包裹数据
    private val packagesType2 = MutableLiveData<List<PackageInfoPurBean>>()
    /**
     * Each category's private `MutableLiveData` is exposed only through a read-only getter, so
     * only `getPackageData` can change it.
     */
    val packagesType2Live: LiveData<List<PackageInfoPurBean>> get() = packagesType2

    private val packagesType3 = MutableLiveData<List<PackageInfoPurBean>>()
    val packagesType3Live: LiveData<List<PackageInfoPurBean>> get() = packagesType3

    private val packagesType8 = MutableLiveData<List<PackageInfoPurBean>>()
    val packagesType8Live: LiveData<List<PackageInfoPurBean>> get() = packagesType8

    private val packagesType9 = MutableLiveData<List<PackageInfoPurBean>>()
    val packagesType9Live: LiveData<List<PackageInfoPurBean>> get() = packagesType9

    private val packagesType10 = MutableLiveData<List<PackageInfoPurBean>>()
    val packagesType10Live: LiveData<List<PackageInfoPurBean>> get() = packagesType10

    /**
     * Unlike the other categories, the list stored here is filtered by `goodsSubType` before it is
     * posted.
     */
    private val packagesType99 = MutableLiveData<List<PackageInfoPurBean>>()
    val packagesType99Live: LiveData<List<PackageInfoPurBean>> get() = packagesType99

    /**
     * 加载包裹数据方法，可以选择单个类型或全部类型的包裹数据。
     * @param type 要加载的包类型，null表示加载所有类型。
     */
    fun getPackageData(type: Int? = null) {
        loading.postValue(true) // 加载时设置为true

        // 根据传入的类型确定要加载的包类型，如果类型为null，则加载所有包类型
        val types = if (type != null) {
            // A single-type reload, for example after an unlock, gives `listOf(99)`.
            listOf(type)
        } else {
            listOf(2, 3, 8, 9, 10, 99) // 加载所有包类型
        }

        // 启动协程，在IO线程中操作数据，并在UI线程更新LiveData
        viewModelScope.launch(Dispatchers.IO) { // 使用 IO 线程操作数据
            // Collection runs on IO, so every update uses `postValue`. The lambda passed here is
            // the repository's hook for clearing `loading`.
            repository.getPackageInfo(types) {
                loading.postValue(false)
            }.collect { packagesMap ->
                // 更新不同类型的包数据，并根据具体类型更新相应的LiveData
                if (packagesMap.containsKey(2) || packagesType2.value == null) packagesType2.postValue(packagesMap[2])
                // A category is posted when the map contains its key, or when its LiveData has
                // never held a value. On a reload of one type, other categories that already have
                // data keep it, while never-filled ones receive null from the map lookup.
                if (packagesMap.containsKey(3) || packagesType3.value == null) packagesType3.postValue(packagesMap[3])
                if (packagesMap.containsKey(8) || packagesType8.value == null) packagesType8.postValue(packagesMap[8])
                if (packagesMap.containsKey(9) || packagesType9.value == null) packagesType9.postValue(packagesMap[9])
                if (packagesMap.containsKey(10) || packagesType10.value == null) packagesType10.postValue(packagesMap[10])
                // When 99 was requested, this category is posted even if the map lacks key 99, in
                // which case the list becomes null.
                if (packagesMap.containsKey(99) || packagesType99.value == null || (type != null && type == 99)) {
                    // Only items with `goodsSubType` 1, 4, 5, 6 or 8 are kept, and a missing list
                    // stays null.
                    packagesType99.postValue(packagesMap[99]?.filter { it.goodsSubType == 1 || it.goodsSubType == 4 || it.goodsSubType == 5 || it.goodsSubType == 6 || it.goodsSubType == 8 })
                }
            }
        }
    }
}
