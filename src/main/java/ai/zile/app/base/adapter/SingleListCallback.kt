/*
 * Forwards every ObservableList change to the matching notify call on its SingleTypeAdapter, so
 * the RecyclerView follows edits to the list.
 */
package ai.zile.app.base.adapter

import androidx.databinding.ObservableList

internal class SingleListCallback(private val adapter: SingleTypeAdapter<*>) :
        ObservableList.OnListChangedCallback<ObservableList<*>>() {

    /**
     * A whole-list change carries no range, so every row is rebound.
     */
    override fun onChanged(contributorViewModels: ObservableList<*>) {
        adapter.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(contributorViewModels: ObservableList<*>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeInserted(contributorViewModels: ObservableList<*>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeMoved(contributorViewModels: ObservableList<*>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemRangeRemoved(contributorViewModels: ObservableList<*>, positionStart: Int, itemCount: Int) {
        // A removal that leaves the list empty refreshes the whole adapter rather than just the
        // removed range.
        if (contributorViewModels.isEmpty()) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemRangeRemoved(positionStart, itemCount)
        }
    }
}
