/*
 * A LiveData Observer whose onChanged casts each incoming value to SignatureCommitBean, whatever T
 * is.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import androidx.lifecycle.Observer
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean

class ReferenceViewObserver<T> : Observer<T> {
    override fun onChanged(t: T?) {
        @Suppress("NAME_SHADOWING") val t = t as SignatureCommitBean
        throw NullPointerException()
    }
}
