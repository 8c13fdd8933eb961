package com.jalvetor.mutter.ui.home.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the item view it is created with.
 */
class FindFriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
