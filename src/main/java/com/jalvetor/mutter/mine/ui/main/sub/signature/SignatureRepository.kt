/*
 * Exposes the sign-in list request and the sign-in submission as Flowables of BaseResult, for
 * SignatureViewModel to subscribe to.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import io.reactivex.Flowable

/**
 * Thin pass-through to RequestApi; it adds no caching or mapping.
 */
class SignatureRepository : BaseMarker {
    /**
     * A getter, so every read of signList calls getUserSignList again rather than reusing one
     * Flowable.
     */
    val signList: Flowable<BaseResult<SignatureItemBean>>
        get() {
            return RequestApi.getUserSignList()
        }

    /**
     * signType and signPosition go through unchanged; the dialog's normal sign-in sends 1 and 0.
     */
    fun commitSign(signType: Int, signPosition: Int): Flowable<BaseResult<SignatureCommitBean>> {
        return RequestApi.submitUserSign(signType, signPosition)
    }

}
