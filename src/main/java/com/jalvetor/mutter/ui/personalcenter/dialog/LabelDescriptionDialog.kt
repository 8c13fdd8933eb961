/*
 * A cancelable dialog that lists label descriptions in a RecyclerView and styles each row by
 * whether its id appears in selectedIds. Both lists are passed in at construction.
 * DescriptionAdapter reads descriptions and the view holder reads selectedIds, so both inner
 * classes depend on the outer instance. Tapping the close icon or outside the dialog dismisses it.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.ui.personalcenter.bean.LabelDescription
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ImageLoader

/**
 * 标签描述
 */

class LabelDescriptionDialog protected constructor(
    context: Context,
    private val descriptions: List<LabelDescription>,
    private val selectedIds: List<Any>?
) : BaseDialog(context) {

    override fun createContentView(root: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_price, root, false)
    }

    override fun setupViews() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        findViewById<View>(R.id.ivClose).setOnClickListener { v: View? -> this.dismiss() }
        // The adapter is set once here and its count is descriptions.size, so an empty
        // descriptions list leaves the list blank with only the close icon to act on.
        findViewById<RecyclerView>(R.id.rvLabels).setAdapter(DescriptionAdapter())
    }

    inner class DescriptionAdapter : RecyclerView.Adapter<DescriptionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
            return DescriptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_description, parent, false))
        }

        /**
         * The position indexes straight into descriptions, which matches getItemCount.
         */
        override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
            val item: LabelDescription = descriptions[position]
            holder.bind(item)
        }

        override fun getItemCount(): Int {
            return descriptions.size
        }
    }

    inner class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Rows are recycled, so both branches set the text color, image and alpha every time, and
         * a row never keeps the look of an earlier item. contains compares with equals against
         * List<Any>, so an id only matches an element of the same type and value. For example,
         * with selectedIds [3, 7], id 7 gets alpha 1 and id 5 gets 0.4. A null selectedIds dims
         * every row.
         */
        fun bind(desc: LabelDescription) {
            // Labels the user already owns are shown at full opacity, the rest dimmed
            if (selectedIds != null && selectedIds.contains(desc.id)) {
                itemView.findViewById<TextView>(R.id.tvLabel).setTextColor(CommonUtils.getColor(R.color.num_text_009c))
                ImageLoader.loadArgbImage(
                    itemView.context,
                    itemView.findViewById<ImageView>(R.id.ivLabel),
                    UrlResolver.toImageUrl(desc.bgImage),
                    R.drawable.num_icon_02f0
                )
                itemView.findViewById<ImageView>(R.id.ivLabel).setAlpha(1f)
            } else {
                itemView.findViewById<TextView>(R.id.tvLabel).setTextColor(CommonUtils.getColor(R.color.num_text_012d))
                ImageLoader.loadArgbImage(
                    itemView.context,
                    itemView.findViewById<ImageView>(R.id.ivLabel),
                    UrlResolver.toImageUrl(desc.bgImage),
                    R.drawable.num_icon_02f0
                )
                itemView.findViewById<ImageView>(R.id.ivLabel).setAlpha(0.4f)
            }
            // The condition text is set after the branch, so it applies to both styles.
            itemView.findViewById<TextView>(R.id.tvLabel).setText(desc.condition)
        }
    }
}
