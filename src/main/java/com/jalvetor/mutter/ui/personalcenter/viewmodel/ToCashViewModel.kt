/*
 * Backs a withdrawal screen: it fetches an exchange rate and a balance list, loads withdrawal
 * history, submits withdrawals and cancels pending ones through HttpManager's extended API
 * service. The two fetches are driven by private trigger LiveData. loadConvertInfo and
 * loadGoodsNums set a fixed value, and switchMap then builds a fresh flow on the IO dispatcher.
 * Submit and cancel run in viewModelScope on IO and post a Pair of a success flag and an Int. They
 * post null first so observers can tell a new attempt has started. A successful submit also pushes
 * the returned balance list to goodsForBalance.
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
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.ConvertInfo
import com.jalvetor.mutter.ui.personalcenter.bean.DiamondWithdrawListPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ToCashViewModel : ViewModel() {

    //获取兑换率
    private val convertTypeTrigger = MutableLiveData<Int>()

    //获取余额
    private val balanceTrigger = MutableLiveData<Int>()

    //提现结果
    val withdrawResult = MutableLiveData<Pair<Boolean, Int>?>()

    //获取余额更新
    val goodsForBalance = MutableLiveData<List<GoodsNumInfoPerBean>>()

    //获取提现列表
    val withdrawHistory = MutableLiveData<List<DiamondWithdrawListPerBean>?>()

    //提取取消状态
    val cancelResult = MutableLiveData<Pair<Boolean, Int>?>()

    /**
     * Both hosts are resolved once when the ViewModel is built and reused by every later fetch.
     */
    private val url = UrlResolver.resolveHost("goods_balance_convert")
    private val balanceUrl = UrlResolver.resolveHost("goods_balance")

    //获取兑换率
    val convertInfo: LiveData<ConvertInfo?> = convertTypeTrigger.switchMap { convertType ->
        flow {
            // convertType here is whatever loadConvertInfo set, which is 2.
            val result = HttpManager.getInstance().extendedApiService.getConvertInfo(url, convertType)
            // On failure nothing is emitted, so convertInfo keeps whatever value it already had.
            result.suspendOnSuccess {
                emit(this.data.dataInfo)
            }.onFailure(NoOpConvertInfoHandler)
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    //获取用户余额
    val goodsList: LiveData<List<GoodsNumInfoPerBean>?> = balanceTrigger.switchMap {
        flow {
            val result = HttpManager.getInstance().extendedApiService.getGoodsNumList(balanceUrl)
            result.suspendOnSuccess {
                // Unlike convertInfo, goodsList receives an explicit null on failure, so observers
                // must handle null as a failed load.
                emit(this.data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    //取消提现
    fun cancelWithdraw(applyId: Int) {
        val url = UrlResolver.resolveHost("reject_extact")
        // Because this runs on the IO dispatcher, every update below uses postValue rather than
        // setting value directly.
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing first means a repeat of an identical earlier outcome still reaches
            // observers as a change from null.
            cancelResult.postValue(null)
            val result = HttpManager.getInstance().extendedApiService.postWithdrawCancel(url, applyId.toString())
            result.onSuccess {
                cancelResult.postValue(Pair(true, applyId))
            }.onInValid {
                // Invalid results read code as a property, while error results call code(). Either
                // way the number lands in the Pair's second slot.
                cancelResult.postValue(Pair(false, exception.code))
            }.onError {
                // With onException, the four branches give each outcome its own post. Success
                // carries applyId, and an exception carries 0.
                cancelResult.postValue(Pair(false, exception.code()))
            }.onException {
                //加载失败
                cancelResult.postValue(Pair(false, 0))
            }
        }
    }

    //加载提现记录
    fun loadWithdrawHistory() {
        val url = UrlResolver.resolveHost("get_extract_info")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().extendedApiService.getDiamondWithdrawList(url,1)
            // filterNotNull drops null entries inside the list, while a null list is posted as
            // null.
            result.onSuccess {
                // Only success posts. On failure withdrawHistory keeps its last list.
                withdrawHistory.postValue(this.data.dataInfo?.filterNotNull())
            }
        }
    }

    //申请提现
    fun submitWithdraw(
        aliAccount: String, userName: String, idNumber: String, goodsNum: Int,
        tel: String, bankAccount: String, bankName: String, code: String?,
        idCardFaceUrl: String?, idCardEmblemUrl: String?
    ) {
        val url = UrlResolver.resolveHost("goods_balance_extract")
        viewModelScope.launch(Dispatchers.IO) {
            withdrawResult.postValue(null)
            // Null code and ID-card URLs are sent as empty strings. The "2" and 101 arguments are
            // fixed for every submission.
            val result = HttpManager.getInstance().extendedApiService.submitWithdraw(
                url,
                goodsNum,
                "2",
                aliAccount,
                userName,
                idNumber,
                101,
                tel,
                bankAccount,
                bankName,
                code ?: "",
                idCardFaceUrl ?: "",
                idCardEmblemUrl ?: ""
            )
            // The balance is posted before the result, so an observer of withdrawResult already
            // sees the new goodsForBalance.
            result.onSuccess {
                //更新余额
                this.data.dataInfo?.let { goodsForBalance.postValue(it) }
                // A successful submit carries 0 because no id is returned to the caller.
                withdrawResult.postValue(Pair(true, 0))
            }.onInValid {
                // A failed submit carries the invalid or error code so the screen can react to it.
                withdrawResult.postValue(Pair(false, exception.code))
            }.onError {
                withdrawResult.postValue(Pair(false, exception.code()))
            }.onException {
                //加载失败
                withdrawResult.postValue(Pair(false, 0))
            }
        }
    }

    fun loadGoodsNums() {
        // This must run on the main thread because it sets value directly. Each call re-runs
        // switchMap, so the request repeats even when the value is unchanged.
        balanceTrigger.value = 1
    }

    fun loadConvertInfo() {
        // The same main-thread rule applies here, and every call triggers a new exchange-rate
        // request with type 2.
        convertTypeTrigger.value = 2
    }

}
