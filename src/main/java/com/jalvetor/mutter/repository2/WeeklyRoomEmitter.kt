/*
 * Returns a Result.Success handler that casts the payload to BaseBean and emits its dataInfo to
 * the captured collector.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

fun WeeklyRoomEmitter(collector: FlowCollector<Any?>): suspend Result.Success<*>.() -> Unit {
    return {
        val dataInfo = (data as BaseBean<*>).dataInfo
        collector.emit(dataInfo)
    }
}
