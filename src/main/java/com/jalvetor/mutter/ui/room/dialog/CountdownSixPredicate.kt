/*
 * Returns true only for 6L, so takeUntil stops a countdown at tick six.
 */
package com.jalvetor.mutter.ui.room.dialog

import io.reactivex.functions.Predicate

object CountdownSixPredicate : Predicate<Long> {
    override fun test(aLong: Long): Boolean = aLong == 6L
}
