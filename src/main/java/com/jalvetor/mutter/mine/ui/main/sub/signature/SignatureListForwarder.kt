/*
 * Pushes each non-null SignatureItemBean from accept into the wrapped MutableLiveData with
 * setValue, which must run on the main thread; nulls are ignored.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature

import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import io.reactivex.functions.Consumer

internal class SignatureListForwarder(
    private val data: MutableLiveData<SignatureItemBean>
) : Consumer<SignatureItemBean> {
    override fun accept(t: SignatureItemBean?) {
        if (t != null) {
            data.value = t
        }
    }
}
