/*
 * Callback contract for a list-item click that also receives the row's data-binding object.
 */
package ai.zile.app.base.adapter

import android.view.View
import androidx.databinding.ViewDataBinding

interface BindingItemClickListener<in T, in B : ViewDataBinding> {

    fun onItemBindingClick(view: View, item: T, binding: B)
}
