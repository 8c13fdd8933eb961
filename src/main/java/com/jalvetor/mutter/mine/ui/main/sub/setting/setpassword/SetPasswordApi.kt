package com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RequestApi
import io.reactivex.Flowable

class SetPasswordApi : BaseMarker {

    /**
     * Returns the request stream as built by RequestApi; nothing here subscribes to it.
     */
    fun extractPasswordRequest(
        password: Int,
        code: Int,
        phone: String
    ): Flowable<BaseResult<String>> =
        RequestApi.addExtractPassword(password, code, phone)

    /**
     * Only the phone number is sent; the code itself comes back through the result.
     */
    fun authCodeRequest(phone: String): Flowable<BaseResult<String>> =
        RequestApi.getExtractBindMobileCode(phone)

}
