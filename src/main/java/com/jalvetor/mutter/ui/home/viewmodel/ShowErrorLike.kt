/*
 * Handler for a failed like response: it passes the error message to ToastHelper.showFormat and
 * does nothing when the message is null.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.utils.ToastHelper

object ShowErrorLike : (Result.Failure.InvalidFailure<BaseBean<Any>?>) -> Unit {
    override fun invoke(receiver: Result.Failure.InvalidFailure<BaseBean<Any>?>) {
        receiver.exception.errorMessage?.let {
            ToastHelper.showFormat(it)
        }
    }
}
