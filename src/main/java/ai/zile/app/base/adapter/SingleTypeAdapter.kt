package ai.zile.app.base.adapter

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class SingleTypeAdapter<T> protected constructor() : BindingViewAdapter<T>(null!!, null!!)
{

    @LayoutRes
    private var layoutId: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding>
    {
        // Every row inflates the same layout, and viewType is ignored.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
