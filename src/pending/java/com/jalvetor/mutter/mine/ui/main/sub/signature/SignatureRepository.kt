package com.jalvetor.mutter.mine.ui.main.sub.signature

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.request.MeRequest
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import io.reactivex.Observable

/**
 * Thin pass-through to MeRequest; it adds no caching or mapping.
 */
class SignatureRepository : BaseMarker {
    /**
     * A getter, so each read builds a fresh request Observable.
     */
    val signList: Observable<BaseResult<SignatureItemBean>>
        get() {
            return MeRequest.getUserSignList()
        }

    /**
     * Arguments go to the server call exactly as given.
     */
    fun commitSign(signType: Int, signPosition: Int): Observable<BaseResult<SignatureCommitBean>> {
        return MeRequest.upUserSign(signType, signPosition)
    }

}
