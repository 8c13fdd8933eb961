/*
 * Base activity that applies the immersion bar during onCreate and gives subclasses a lazily built
 * AutoDispose scope that ends bound streams at ON_DESTROY.
 */
package ai.zile.app.base.ui

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * 基础Activity，带有AutoDispose
 *
 */
abstract class AutoDisposeActivity : AppCompatActivity() {

    /**
     * Lazy, so the provider is only built on first use; streams bound through it are disposed at
     * ON_DESTROY whichever event they subscribed in.
     */
    protected val scopeProvider: AndroidLifecycleScopeProvider by lazy{AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected open fun initImmersionBar() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    /**
     * 设置沉浸看
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
    }
}
