/*
 * Shows a user's labels as images in a RecyclerView, one row per UserLabelBean, each sized from
 * the bean's width and height and loaded from its bgImage. The list is non-null and shown in full,
 * with no cap on the row count. Clicks go through ViewClickUtils.setThrottledClick and report to
 * an optional LabelClickCallback, which receives no label or position.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.personalcenter.bean.UserLabelBean
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 个人资料 标签
 */
class UserLabelAdapter(list: List<UserLabelBean>) :
    RecyclerView.Adapter<UserLabelAdapter.LabelViewHolder>() {

    interface LabelClickCallback {
        fun onCallback()
    }

    private var labels: List<UserLabelBean> = list
    var clickCallback: LabelClickCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        // label item layout
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_label_view, parent, false)
        return LabelViewHolder(view)
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        holder.bind(labels[position])
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    inner class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: UserLabelBean) {
            itemView.findViewById<ImageView>(R.id.label).apply {
                // The cast requires the label ImageView's parent in item_label_view to be a
                // ConstraintLayout; any other parent would throw a ClassCastException here.
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                // The bean's width and height are passed through DisplayUtils.dpToPx as floats, so
                // each label can have its own size instead of the one fixed in the layout.
                layoutParams.width = DisplayUtils.dpToPx(bean.width.toFloat())
                layoutParams.height = DisplayUtils.dpToPx(bean.height.toFloat())
                // Assigning layoutParams back makes the view apply the changed size; changing the
                // object's fields alone would not request a new layout.
                this.layoutParams = layoutParams
            }
            ImageLoader.loadArgbImage(
                itemView.context,
                itemView.findViewById<ImageView>(R.id.label),
                UrlResolver.toImageUrl(bean.bgImage),
                R.drawable.num_icon_02f0
            )

            ViewClickUtils.setThrottledClick(itemView) {
                // The callback is read at click time, so it may be set or changed after rows are
                // bound; while it is null, a click does nothing.
                clickCallback?.onCallback()
            }
        }
    }
}
