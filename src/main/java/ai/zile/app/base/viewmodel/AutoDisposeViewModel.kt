/*
 * Lets a ViewModel act as an AutoDispose scope by tracking its own two-state lifecycle. A
 * BehaviorSubject starts at CREATED and moves to CLEARED in onCleared. requestScope resolves the
 * scope from that stream and ClearedEventMapper, so a stream bound while CREATED ends when CLEARED
 * is emitted, and binding after clearing is refused.
 */
package ai.zile.app.base.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * 基础ViewModel，带有AutoDispose
 * Base ViewModel
 *
 */
@SuppressLint("ParcelCreator")
open class AutoDisposeViewModel(application: Application) : AndroidViewModel(application),
    LifecycleScopeProvider<AutoDisposeViewModel.LifecycleEvent> {

    /**
     * Keeps the latest event so peekLifecycle can read the current state at once, and starts at
     * CREATED so binding works right after construction.
     */
    private val lifecycleEvents = BehaviorSubject.createDefault<LifecycleEvent>(LifecycleEvent.CREATED)

    override fun lifecycle(): Observable<LifecycleEvent> {
        // hide() stops callers from casting back to the subject and emitting events themselves.
        return lifecycleEvents.hide()
    }

    override fun peekLifecycle(): LifecycleEvent? {
        return lifecycleEvents.value
    }

    override fun onCleared() {
        // Emitted before super.onCleared so that bound streams are disposed as the ViewModel is
        // cleared.
        lifecycleEvents.onNext(LifecycleEvent.CLEARED)
        super.onCleared()
    }

    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }


    override fun correspondingEvents(): CorrespondingEventsFunction<LifecycleEvent> {
        return clearedPredicate
    }

    /**
     * ViewModel周期状态
     */
    enum class LifecycleEvent { CREATED, CLEARED }

    companion object AutoDisposeViewModelCompanion {

        private val clearedPredicate = ClearedEventMapper

        internal object ClearedEventMapper : CorrespondingEventsFunction<LifecycleEvent> {
            @Throws(LifecycleEndedException::class)
            override fun apply(event: LifecycleEvent): LifecycleEvent {
                // CREATED maps to CLEARED, the event that ends the scope; peeking CLEARED throws
                // LifecycleEndedException, so a late bind fails instead of hanging open.
                return when (event) {
                    LifecycleEvent.CREATED -> LifecycleEvent.CLEARED
                    else -> throw LifecycleEndedException("Cannot bind to ViewModel lifecycle after onCleared.")
                }
            }
        }
    }
}
