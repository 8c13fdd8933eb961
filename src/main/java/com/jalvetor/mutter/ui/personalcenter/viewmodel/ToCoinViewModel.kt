/*
 * Backs a screen that converts one balance into another. It loads conversion info for a type,
 * loads the goods balance list, and submits a conversion. Reads are flows run on the IO dispatcher
 * and exposed as LiveData, so each request starts only once a view observes it. Conversion info
 * also waits until requestConvertType sets the trigger. A conversion reports success through
 * goodsList and any other outcome through convertStatus.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.ConvertInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ToCoinViewModel : ViewModel() {

    /**
     * Input to the switchMap below; each new value swaps in a request flow built for that type.
     */
    private val convertTypeTrigger = MutableLiveData<Int>()
    val convertSuccess = MutableLiveData<Boolean>()
    val goodsList = MutableLiveData<List<GoodsNumInfoPerBean>?>()
    val convertStatus: MutableLiveData<Int?> = MutableLiveData<Int?>()
    private val url = UrlResolver.resolveHost("goods_balance_convert")

    private val balanceUrl = UrlResolver.resolveHost("goods_balance")

    /**
     * On failure nothing is emitted, so observers receive no value.
     */
    val convertInfo: LiveData<ConvertInfo?> = convertTypeTrigger.switchMap { convertType ->
        flow {
            val resultApi = HttpManager.getInstance().extendedApiService.getConvertInfo(url, convertType)
            resultApi.suspendOnSuccess {
                emit(data.dataInfo)
            }.onFailure {
                // 获取失败时静默处理
            }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

    val goodsNumList: LiveData<List<GoodsNumInfoPerBean>?> = flow {
        val resultApi = HttpManager.getInstance().extendedApiService.getGoodsNumList(balanceUrl)
        resultApi.suspendOnSuccess {
            emit(data.dataInfo)
            // convertSuccess is posted true on both branches, so it marks that the load finished,
            // not that it succeeded.
            convertSuccess.postValue(true)
        }.onFailure {
            convertSuccess.postValue(true)
        }

    }.flowOn(Dispatchers.IO) // 在IO线程进行数据获取
        .asLiveData()

    fun diamondToCoin(mintAmount:Int, code: String?) {
        val url = UrlResolver.resolveHost("goods_balance_conversion")
        viewModelScope.launch(Dispatchers.IO) {
            // Cleared first so observers can tell this attempt's status from the previous one.
            convertStatus.postValue(null)
            // Without a trade password the code is sent empty.
            val response = HttpManager.getInstance().extendedApiService.postCurrencyExchange(
                url,
                currencyNumInt = mintAmount,
                isMeetTypeInt = 101,
                codeString = code ?: ""
            )
            response.onSuccess {
                goodsList.postValue(data.dataInfo)
            }.onInValid {
                // Invalid results carry the server's code, while errors and exceptions both become
                // -9.
                convertStatus.postValue(exception.code)
            }.onError {
                convertStatus.postValue(-9)
            }.onException {
                convertStatus.postValue(-9)
            }
        }
    }

    fun requestConvertType() {
        // Uses setValue, so this must be called on the main thread, unlike the postValue calls
        // elsewhere.
        convertTypeTrigger.value = 1
    }

}
