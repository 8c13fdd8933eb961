package com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.MeRequest
import g.a.f

class SetPasswordApi : BaseMarker {

    /**
     * Returns the request stream as built by MeRequest; nothing here subscribes to it.
     */
    fun extractPasswordRequest(
        password: Int,
        code: Int,
        phone: String
    ): f<BaseResult<String>> =
        MeRequest.addExtractPassword(password, code, phone)

    /**
     * Only the phone number is sent; the code itself comes back through the result.
     */
    fun authCodeRequest(phone: String): f<BaseResult<String>> =
        MeRequest.sendAuthCode(phone)

}
