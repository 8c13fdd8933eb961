/*
 * Base adapter for the home screen that binds each list item to its row layout by data binding.
 * For every row it passes the item, both click listeners and the binding itself into the layout,
 * then runs the binding at once. After that it hands the row to an optional extra binder.
 */
package com.jalvetor.mutter.ui.home.adapter

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.MultiTypeAdapter
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.jalvetor.mutter.BR

abstract class HomeBindingViewAdapter<T> constructor(context: Context,
                                                     list: ObservableArrayList<T>) : MultiTypeAdapter<T>(context,list) {

    override fun onBindViewHolder(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int
    ) {
        // The item is looked up by the adapter position, so the items list must hold as many
        // entries as the adapter reports.
        val item = items[position]
        // Layout variable ids: the item, the click listeners and the binding itself
        holder.binding.setVariable(BR.home, item)
        holder.binding.setVariable(BR.presenter, itemClickListener)
        holder.binding.setVariable(BR.presenter2, bindingClickListener)
        holder.binding.setVariable(BR.binding, holder.binding)
        // Forces the bindings to run right away rather than on the next frame, so the views
        // already show this item when the extra binder below reads or changes them.
        holder.binding.executePendingBindings()
        if (holderBinder != null) {
            // Runs only when a binder has been set. It also gets the view type, so one binder can
            // tell apart every layout the adapter serves.
            holderBinder!!.bind(holder, position, getItemViewType(position))
        }
    }

}
