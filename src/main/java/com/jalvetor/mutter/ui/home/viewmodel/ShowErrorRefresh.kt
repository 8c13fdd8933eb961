/*
 * Handler for a failed refresh of the accompany list: it shows the error message through
 * ToastHelper.showFormat and does nothing when the message is null.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.utils.ToastHelper

object ShowErrorRefresh : (Result.Failure.InvalidFailure<BaseBean<List<Accompany>>>) -> Unit {
    override fun invoke(receiver: Result.Failure.InvalidFailure<BaseBean<List<Accompany>>>) {
        receiver.exception.errorMessage?.let {
            ToastHelper.showFormat(it)
        }
    }
}
