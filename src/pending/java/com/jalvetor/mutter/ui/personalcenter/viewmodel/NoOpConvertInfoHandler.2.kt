package com.jalvetor.mutter.ui.personalcenter.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.home.bean.ConvertInfo

/**
 * Failure handler that ignores the failure, for callers that must pass one.
 */
object NoOpConvertInfoHandler : (Result.Failure<BaseBean<ConvertInfo>>) -> Unit {
    override fun invoke(p1: Result.Failure<BaseBean<ConvertInfo>>) {

    }
}
