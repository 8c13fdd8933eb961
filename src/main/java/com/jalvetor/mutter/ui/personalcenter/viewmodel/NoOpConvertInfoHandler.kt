/*
 * Serves as the failure callback for exchange-rate results; invoking it with any failed result
 * changes nothing.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.home.bean.ConvertInfo

//兑换率请求失败时不做处理
object NoOpConvertInfoHandler : (Result.Failure<BaseBean<ConvertInfo?>>) -> Unit {

    override fun invoke(failure: Result.Failure<BaseBean<ConvertInfo?>>) {
    }

}
