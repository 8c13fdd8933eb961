/*
 * Adapter base for lists whose rows use several layouts. A callback registered on the list keeps
 * itemViewTypes index-aligned with the items, computing each type through resolveViewType, and
 * then forwards the change to RecyclerView. getItemViewType reads that cache, and
 * onCreateViewHolder inflates the layout registered with putLayoutId for the type, so each type a
 * subclass returns needs a layout registered first.
 */
package ai.zile.app.base.adapter

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.collection.ArrayMap
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding

abstract class MultiTypeAdapter<T>(context: Context, list: ObservableArrayList<T>) : BindingViewAdapter<T>(context, list)
{

    /**
     * Maps a view type to its layout resource; registering the same type again replaces its
     * layout.
     */
    private val layoutIds = ArrayMap<Int, Int>()
    /**
     * One cached view type per list position, kept index for index with the items.
     */
    protected val itemViewTypes: MutableList<Int> = ArrayList()

    init
    {
        list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>()
        {
            override fun onChanged(list: ObservableList<T>?)
            {
                println("9999:onChanged")
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(
                list: ObservableList<T>?,
                positionStart: Int,
                itemCount: Int
            )
            {
                println("9999:onItemRangeChanged")
                if (list != null)
                {
                    // Recomputes the cached type of each changed position, e.g. start 3 and count
                    // 2 resolve indices 3 and 4.
                    for (i in positionStart until positionStart + itemCount)
                    {
                        itemViewTypes[i] = resolveViewType(list[i]!!)
                    }
                }
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(
                list: ObservableList<T>?,
                positionStart: Int,
                itemCount: Int
            )
            {
                println("9999:onItemRangeInserted")
                if (list != null)
                {
                    for (i in positionStart until positionStart + itemCount)
                    {
                        // Inserting in ascending order puts each new type at its own index: start
                        // 1 and count 2 add at 1, then at 2, shifting older entries behind them.
                        itemViewTypes.add(i, resolveViewType(list[i]!!))
                    }
                    notifyItemRangeInserted(positionStart, itemCount)
                }
            }

            override fun onItemRangeMoved(
                list: ObservableList<T>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            )
            {
                println("9999:onItemRangeMoved")
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(
                list: ObservableList<T>?,
                positionStart: Int,
                itemCount: Int
            )
            {
                println("9999:onItemRangeRemoved")
                // Walks from the end downward so each removal leaves lower indices unshifted;
                // start 2 and count 3 remove 4, then 3, then 2.
                for (i in positionStart + itemCount - 1 downTo positionStart)
                {
                    itemViewTypes.removeAt(i)
                }
                // When the removal empties the list, the whole adapter is refreshed instead of a
                // range removal.
                if (list == null || list.isEmpty())
                {
                    notifyDataSetChanged()
                } else
                {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }

            }
        })
    }

    override fun getItemViewType(position: Int): Int
    {
        return itemViewTypes[position]
    }

    abstract fun resolveViewType(item: T): Int

    // region LayoutId
    fun putLayoutId(viewType: Int, @LayoutRes layoutId: Int)
    {
        layoutIds[viewType] = layoutId
    }

    @LayoutRes
    protected fun getLayoutId(viewType: Int): Int
    {
        // A type with no registered layout fails here with Resources.NotFoundException when its
        // first row is created.
        return layoutIds[viewType] ?: throw Resources.NotFoundException(viewType.toString() + " has not registered")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding>
    {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(viewType), parent, false)
        return BindingViewHolder(binding)
    }
}
