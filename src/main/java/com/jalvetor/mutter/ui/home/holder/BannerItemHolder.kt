package com.jalvetor.mutter.ui.home.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BannerItemHolder protected constructor() :
    RecyclerView.ViewHolder(null as View) {
}
