/*
 * Binds Integer items to a fixed layout whose only behavior is a click handler; the Integer value
 * itself is not displayed. Each bind attaches a handler to the root view that reports the
 * bind-time layout position to the listener.
 */
package com.jalvetor.mutter.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 包含item点击事件
 */
public class ItemClickAdapter extends ItemViewBinder<Integer, ItemClickAdapter.ItemHolder> {

    private OnItemClickListener clickListener;

    public void bindClick(View view, int position) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is looked up on click, so one set after binding still receives
                    // events; with none set, clicks do nothing.
                    if (clickListener != null) {
                        clickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }


    public void setOnItemClickListener(OnItemClickListener  listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemHolder holder, @NonNull Integer height) {
        // Rebinding replaces the earlier click listener on the recycled view with one holding the
        // new position.
        bindClick(holder.contentView, holder.getLayoutPosition());
    }

    @NonNull
    @Override
    protected ItemHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View itemView = layoutInflater.inflate(R.layout.height_item, viewGroup, false);
        return new ItemHolder(itemView);
    }


    static class ItemHolder extends RecyclerView.ViewHolder {

        private View contentView;


        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.height_item_root);
        }
    }
}
