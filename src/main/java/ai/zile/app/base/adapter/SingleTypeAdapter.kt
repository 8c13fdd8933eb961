/*
 * Adapter base whose rows all use one layout: it inflates that layout whatever the view type and
 * registers a SingleListCallback on the list so edits reach RecyclerView.
 */
package ai.zile.app.base.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding

abstract class SingleTypeAdapter<T> protected constructor(context: Context, list: ObservableList<T>, @LayoutRes layoutId: Int) : BindingViewAdapter<T>(context, list)
{

    @LayoutRes
    private var layoutId: Int = layoutId

    init
    {
        // The callback is typed for ObservableList<*>, so it is cast to this list's own callback
        // type for the call to accept it.
        @Suppress("UNCHECKED_CAST")
        list.addOnListChangedCallback(SingleListCallback(this) as ObservableList.OnListChangedCallback<ObservableList<T>>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding>
    {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
