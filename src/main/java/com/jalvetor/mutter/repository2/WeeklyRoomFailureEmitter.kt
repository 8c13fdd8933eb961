/*
 * Returns a Result.Failure handler whose collector receives null, ignoring the failure's contents.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

fun WeeklyRoomFailureEmitter(collector: FlowCollector<Any?>): suspend Result.Failure<*>.() -> Unit {
    return {
        collector.emit(null) // 失败时发射 null
    }
}
