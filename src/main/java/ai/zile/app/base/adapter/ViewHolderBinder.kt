/*
 * Hook for binding a created holder with its position and view type.
 */
package ai.zile.app.base.adapter

import androidx.databinding.ViewDataBinding

interface ViewHolderBinder {
    fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int)
}
