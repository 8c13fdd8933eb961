/*
 * Lays out a gift wall as sections, one per entry of a map from gift type to gift list. Each row
 * shows a type title over a five-column grid backed by a fresh GiftWallListAdapter. Rows map to
 * types in reverse order, so position 0 shows type 2, position 1 shows type 1 and any later
 * position shows type 0. After each bind, the new inner adapter and its type go to
 * OnGiftListBoundListener if one is set.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;
import com.jalvetor.mutter.utils.CommonUtils;

import java.util.List;
import java.util.Map;

public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.GiftListViewHolder> {

    private Map<Integer, List<GiftWallPerInfo>> giftsByType;
    private boolean clickable;
    private Context context;
    private OnGiftListBoundListener listener;

    public interface OnGiftListBoundListener {
        void onAdapterBound(int giftType, GiftWallListAdapter adapter);
    }

    public GiftWallAdapter(Context context, Map<Integer, List<GiftWallPerInfo>> giftsByType, boolean clickable, OnGiftListBoundListener listener) {
        this.context = context;
        this.giftsByType = giftsByType;
        this.clickable = clickable;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftListViewHolder holder, int position) {
        // With a four-entry map, positions 2 and 3 both show type 0. A type missing from the map
        // gives a null list, which the inner adapter counts as empty.
        if (position==0) {
            holder.bindSection(giftsByType.get(2), 2);
        } else if (position==1) {
            holder.bindSection(giftsByType.get(1), 1);
        } else {
            holder.bindSection(giftsByType.get(0), 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null map from the constructor counts as no sections.
        return giftsByType == null ? 0 : giftsByType.size();
    }

    @Override
    @NonNull
    public GiftListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.perfomer_gift_wall_item, parent, false);

        return new GiftWallAdapter.GiftListViewHolder(itemView);
    }

    class GiftListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view_item)
        RecyclerView recyclerViewItem;

        @BindView(R.id.title)
        TextView title;

        public GiftListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Bind one gift-type section to its header row and RecyclerView.
         *
         * @param gifts gifts of this section
         * @param type  section type, selects the title
         */
        public void bindSection(List<GiftWallPerInfo> gifts, int type) {
            // Any other type leaves the title text as it was.
            switch (type) {
                case 0:
                    title.setText(CommonUtils.getString(R.string.Gift_type_0));
                    break;
                case 1:
                    title.setText(CommonUtils.getString(R.string.Gift_type_1));
                    break;
                case 2:
                    title.setText(CommonUtils.getString(R.string.Gift_type_2));
                    break;
                default:
                    break;
            }

            // A new adapter and layout manager are made on every bind, so the listener may receive
            // several adapters for the same type over time.
            GiftWallListAdapter adapter = new GiftWallListAdapter(gifts, clickable);
            recyclerViewItem.setLayoutManager(new GridLayoutManager(context, 5));
            recyclerViewItem.setAdapter(adapter);
            // Turns off nested scrolling for the grid, leaving scroll gestures to the outer list.
            recyclerViewItem.setNestedScrollingEnabled(false);

            if (listener != null)
                listener.onAdapterBound(type, adapter);
        }
    }
}
