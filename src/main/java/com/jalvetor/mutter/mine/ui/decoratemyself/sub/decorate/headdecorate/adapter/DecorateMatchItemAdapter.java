/*
 * Maps each item object to one of three row layouts for the decoration grid: headers use type 0,
 * chat bubbles use type 2, and every other object uses the match layout.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.adapter;

import android.content.Context;

import androidx.databinding.ObservableArrayList;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.ChatItemBean;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.headdecorate.bean.DescriptionItemBean;

public class DecorateMatchItemAdapter extends MineBindingViewAdapter {
    public DecorateMatchItemAdapter(Context context, ObservableArrayList<Object> items) {
        super(context, items);
        putLayoutId(0, R.layout.item_decorate_description);
        putLayoutId(1, R.layout.item_decorate_match);
        putLayoutId(2, R.layout.item_decorate_chat);
    }

    @Override
    public int resolveViewType(Object object) {
        int type;

        // The fragment's span lookup relies on type 0 being the header, so header rows take a full
        // row.
        if (object instanceof DescriptionItemBean) {
            type = 0;
        } else if (object instanceof ChatItemBean) {
            type = 2;
        } else {
            type = 1;
        }
        return type;

    }
}
