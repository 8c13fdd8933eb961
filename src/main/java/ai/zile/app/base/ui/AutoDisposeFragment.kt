/*
 * Base fragment offering a lazily built AutoDispose scope tied to the fragment's own ON_DESTROY
 * rather than to the destruction of its view.
 */
package ai.zile.app.base.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * 基础Fragment，带有AutoDispose
 * Base Fragment
 *
 */
abstract class AutoDisposeFragment : Fragment() {
    protected val scopeProvider: AndroidLifecycleScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY) }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
