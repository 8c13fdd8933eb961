package com.jalvetor.mutter.ui.home.holder

import androidx.recyclerview.widget.RecyclerView

/**
 * The constructor is protected, so only subclasses can create this holder.
 */
class FindFriendHolder protected constructor() : RecyclerView.ViewHolder(null)
