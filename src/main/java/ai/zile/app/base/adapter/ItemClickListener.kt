/*
 * Callback contract for a plain list-item click that gets the clicked view and its item.
 */
package ai.zile.app.base.adapter

import android.view.View

interface ItemClickListener<in T>
{
    fun onItemClick(view: View, item: T)
}
