/*
 * Wraps the two network calls for verification. The session request returns RequestApi's Flowable
 * unchanged. The confirmation call runs on the IO dispatcher and emits a single result.
 */
package com.jalvetor.mutter.mine.ui.main.sub.union

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.AlipayVerifyBean
import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class InputPersonalInfoRepository : BaseMarker {
    /** 确认支付宝实名认证接口 */
    private val url = UrlResolver.resolveHost("confirm_alipay_verify")

    /**  请求获取支付宝链接*/
    fun requestAlipayVerify(uid: Int, certName: String, certNo: String, returnUrl: String, bizCode: String): Flowable<BaseResult<AlipayVerifyBean>> {
        return RequestApi.getAlipayVerify(uid, certName, certNo, returnUrl, bizCode)
    }

    /**  确认支付宝实名认证接口*/
    fun confirmAlipayVerify(certifyId: String?) = flow {
        // Any exception becomes null, and a null certifyId is sent as an empty string. As a result
        // the flow emits one value and does not throw.
        val result = kotlin.runCatching { HttpManager.getInstance().extendedApiService.submitCertify(url, certifyId ?: "") }.getOrNull()
        this.emit(result)
    }.flowOn(Dispatchers.IO)
}
