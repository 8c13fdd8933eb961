// Stand-in for FlowLayout (com.zhy.view.flowlayout, not served): makes the tag views of a
// TagFlowLayout from a list, and hears which tag was picked.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The tag at position was picked. */
    public void onSelected(int position, View view) {
    }
}
