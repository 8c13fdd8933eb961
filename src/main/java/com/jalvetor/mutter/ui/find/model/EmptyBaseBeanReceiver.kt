/*
 * Handles invalid-result failures for BaseBean responses by doing nothing, so it can be passed to
 * onInValid where such failures need no reaction.
 */
package com.jalvetor.mutter.ui.find.model

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result

internal object EmptyBaseBeanReceiver :
    (Result.Failure.InvalidFailure<BaseBean<Any>>) -> Unit {
    override fun invoke(failure: Result.Failure.InvalidFailure<BaseBean<Any>>) {
        handleResponse(failure)
    }

    private fun handleResponse(failure: Result.Failure.InvalidFailure<BaseBean<Any>>) {
        // No extra handling for invalid responses.
    }
}
