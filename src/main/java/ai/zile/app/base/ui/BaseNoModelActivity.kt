/*
 * Follows BaseActivity's onCreate without the view model step and without loadData, so initView
 * runs once binding is set.
 */
package ai.zile.app.base.ui

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Base activity without a view model: inflates getLayoutId() with data binding, then calls
 * initView().
 */
abstract class BaseNoModelActivity<DB : ViewDataBinding> : AutoDisposeActivity() {

    lateinit var binding: DB
    lateinit var bindingView: DB
    lateinit var mContext: Context

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        bindingView = binding
        // With a lifecycle owner set, LiveData used in the layout's expressions updates the views
        // while this activity is active.
        binding.lifecycleOwner = this
        initView()
    }
}
