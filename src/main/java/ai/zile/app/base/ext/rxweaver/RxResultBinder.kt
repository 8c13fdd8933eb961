/*
 * Runs a request Flowable of BaseResult values on the io scheduler and switches delivery to the ui
 * scheduler. It then applies the activity-based API transformer, maps each result to T with
 * ResultMap, and ties the subscription to the view model's scope through AutoDispose.
 */
package ai.zile.app.base.ext.rxweaver

import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.retrofit.ResultMap
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.viewmodel.BaseViewModel
import androidx.fragment.app.FragmentActivity
import com.uber.autodispose.AutoDispose
import io.reactivex.Flowable
import io.reactivex.functions.Consumer

class RxResultBinder(private val activity: FragmentActivity, private val provider: BaseViewModel<*>) {

    fun <T> subscribe(flowable: Flowable<BaseResult<T>>, onNext: Consumer<in T>, onError: Consumer<in Throwable>) {
        flowable.subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.ui)
                .compose(ApiTransformers.createTransformer<BaseResult<T>>(activity))
                .map(ResultMap())
                .`as`(AutoDispose.autoDisposable<T>(provider))
                .subscribe(onNext, onError)
    }
}
