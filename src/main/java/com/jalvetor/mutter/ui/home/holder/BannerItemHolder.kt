/*
 * Bare RecyclerView view holder that only keeps the given item view.
 */
package com.jalvetor.mutter.ui.home.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BannerItemHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
}
