/*
 * Shared base for data-binding RecyclerView adapters, holding the observable item list, an
 * inflater built from the given context and optional hooks; the item count is the list size.
 */
package ai.zile.app.base.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewAdapter<T>(
    context: Context,
    protected val items: ObservableList<T>
) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    var holderBinder: ViewHolderBinder? = null
    // region Click
    var itemClickListener: ItemClickListener<in T>? = null
    /**
     * Only listeners typed for plain ViewDataBinding can be assigned here, not ones typed for a
     * generated binding class.
     */
    var bindingClickListener: BindingItemClickListener<in T, in ViewDataBinding>? = null

    override fun getItemCount(): Int {
        return items.size
    }

}
