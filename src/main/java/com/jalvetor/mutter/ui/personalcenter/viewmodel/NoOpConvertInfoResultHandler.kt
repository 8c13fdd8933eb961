/*
 * Provides a convert-info failure handler that does nothing when invoked, for use wherever such a
 * callback is required.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.home.bean.ConvertInfo

object NoOpConvertInfoResultHandler : (Result.Failure<BaseBean<ConvertInfo>>) -> Unit {
    override fun invoke(failure: Result.Failure<BaseBean<ConvertInfo>>) {

    }
}
