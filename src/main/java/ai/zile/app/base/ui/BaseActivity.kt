package ai.zile.app.base.ui

import ai.zile.app.base.utils.GenericUtils
import ai.zile.app.base.viewmodel.BaseViewModel
import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.common.dialog.LoadingDialog

/**
 * MVVM base activity: inflates getLayoutId() with data binding, makes the view model named by the
 * first type argument and binds it to this activity, then calls initView() and loadData().
 */
abstract class BaseActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : AutoDisposeActivity() {

    lateinit var binding: DB
    lateinit var bindingView: DB
    lateinit var viewModel: VM
    lateinit var mContext: Context

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected open fun loadData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        bindingView = binding
        binding.lifecycleOwner = this
        @Suppress("UNCHECKED_CAST")
        val vmClass = GenericUtils.getGenericClass(this, 0) as Class<VM>
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(vmClass)
        viewModel.bindActivity(this)
        initView()
        loadData()
    }

    /** Shows the content and closes the loading dialog, once the data is there. */
    fun showContent() {
        binding.root.visibility = android.view.View.VISIBLE
        hideLoading()
    }

    fun showLoading() {
        LoadingDialog.getInstance(this).show()
    }

    fun hideLoading() {
        LoadingDialog.getInstance(this).dismiss()
    }
}
