/*
 * Exposes named RxJava schedulers: io for blocking work, database on one shared single thread so
 * its tasks run one at a time, and ui on the Android main thread.
 */
package ai.zile.app.base.retrofit

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * RxSchedulers调度中心
 *
 */
object RxSchedulers {

    val io: Scheduler
        get() = Schedulers.io()

    val database: Scheduler
        get() = Schedulers.single()

    val ui: Scheduler
        get() = AndroidSchedulers.mainThread()
}
