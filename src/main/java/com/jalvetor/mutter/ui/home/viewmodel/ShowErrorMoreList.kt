/*
 * Handler for a failed load of more focus targets: it shows the error message through
 * ToastHelper.showFormat and does nothing when the message is null.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.utils.ToastHelper

object ShowErrorMoreList : (Result.Failure.InvalidFailure<BaseBean<List<FocusTargetInfo>>>) -> Unit {
    override fun invoke(receiver: Result.Failure.InvalidFailure<BaseBean<List<FocusTargetInfo>>>) {
        receiver.exception.errorMessage?.let {
            ToastHelper.showFormat(it)
        }
    }
}
