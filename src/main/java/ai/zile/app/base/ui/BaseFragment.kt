/*
 * Spreads the setup over three lifecycle callbacks. onAttach stores the context and host activity,
 * onCreateView inflates the layout and returns its root to the fragment manager, and onViewCreated
 * sets the lifecycle owner, creates the view model and calls the subclass hooks. Each lateinit
 * field is set only once its callback has run, so reading it earlier throws. The view model lives
 * in this fragment's store, but bindActivity receives the host activity.
 */
package ai.zile.app.base.ui

import ai.zile.app.base.utils.GenericUtils
import ai.zile.app.base.viewmodel.BaseViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.common.dialog.LoadingDialog

/**
 * MVVM base fragment: inflates getLayoutId() with data binding, makes the view model named by the
 * first type argument and binds it to the host activity, then calls initView() and loadData()
 * once the view exists.
 */
abstract class BaseFragment<VM : BaseViewModel<*>, DB : ViewDataBinding> : AutoDisposeFragment() {

    lateinit var binding: DB
    lateinit var bindingView: DB
    lateinit var viewModel: VM
    lateinit var mContext: Context
    lateinit var mActivity: FragmentActivity

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected open fun loadData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached to the parent here, because the fragment manager adds the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        bindingView = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to the view's lifecycle stops the layout's observers when the view is destroyed,
        // even while the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        @Suppress("UNCHECKED_CAST")
        val vmClass = GenericUtils.getGenericClass(this, 0) as Class<VM>
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(mActivity.application)).get(vmClass)
        viewModel.bindActivity(mActivity)
        initView()
        loadData()
    }

    fun showContent() {
        binding.root.visibility = View.VISIBLE
        hideLoading()
    }

    fun showLoading() {
        // Uses mActivity, so this works only after onAttach.
        LoadingDialog.getInstance(mActivity).show()
    }

    fun hideLoading() {
        LoadingDialog.getInstance(mActivity).dismiss()
    }
}
