/*
 * Copies each non-null SignatureCommitBean passed to accept into the wrapped MutableLiveData with
 * setValue, which must run on the main thread; nulls are dropped.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature

import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import io.reactivex.functions.Consumer

internal class CommitResultForwarder(
    private val data: MutableLiveData<SignatureCommitBean>
) : Consumer<SignatureCommitBean> {
    override fun accept(t: SignatureCommitBean?) {
        if (t != null) {
            data.value = t
        }
    }
}
