/*
 * Base adapter that binds each row by pushing the row's item, two click listeners and the row's
 * own binding into its data binding. It then flushes the binding and hands the row to an optional
 * binder hook.
 */
package com.jalvetor.mutter.mine.adapter

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.MultiTypeAdapter
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding

abstract class MineBindingViewAdapter<T> : MultiTypeAdapter<T> {
    constructor(context: Context, list: ObservableArrayList<T>) : super(context, list) {}

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val item = items[position]
        // These integers are binding variable ids, so each must match a variable declared in the
        // row layouts.
        holder.binding.setVariable(8, item)
        holder.binding.setVariable(9, itemClickListener)
        holder.binding.setVariable(10, bindingClickListener)
        holder.binding.setVariable(3, holder.binding)
        // Flushing here applies the new values before the hook below reads the views, so recycled
        // rows do not show the previous item.
        holder.binding.executePendingBindings()
        // The hook is optional and receives the view type, so per-type extra binding can run after
        // the generic variables are set.
        holderBinder?.bind(holder, position, getItemViewType(position))
    }
}
