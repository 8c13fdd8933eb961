/*
 * Keeps the prizes in items, which setItems fills and the grid adapter reads. setItems only copies
 * the list, and prepareShow tells the adapter to redraw, so setItems must come before the show for
 * the grid to change. prepareShow also needs createContentView to have run first, because the
 * adapter is created there.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every prize of a ten-roll in a grid.
 */
public class RollResult10Dialog extends PreShowDialog {

    /**
     * Filled by copying the list given to setItems, so later changes to the caller's list do not
     * reach the grid.
     */
    private final List<RollResultPurBean.LuckListBean> items = new ArrayList<>();
    private RecyclerView.Adapter<PrizeHolder> adapter;

    public RollResult10Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_roll_result10, parent, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Five columns, so ten prizes fill two rows of five.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new RecyclerView.Adapter<PrizeHolder>() {
            @NonNull
            @Override
            public PrizeHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
                return new PrizeHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_roll_result, group, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PrizeHolder holder, int position) {
                holder.bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        return view;
    }

    public void setItems(List<RollResultPurBean.LuckListBean> list) {
        items.clear();
        // A null list leaves the grid empty.
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public void prepareShow() {
        // Redraws the grid from items, because setItems does not notify the adapter.
        adapter.notifyDataSetChanged();
    }

    static class PrizeHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPrize;
        private final TextView tvPrizeName;

        PrizeHolder(@NonNull View itemView) {
            super(itemView);
            ivPrize = itemView.findViewById(R.id.iv_prize);
            tvPrizeName = itemView.findViewById(R.id.tv_prize_name);
        }

        void bind(RollResultPurBean.LuckListBean item) {
            ImageLoader.loadConvertedImage(itemView.getContext(), ivPrize, UrlResolver.toImageUrl(item.getPic()));
            // Example: a prize with count 3 reads as its name followed by " x3", and a count of 1
            // or less shows the name alone.
            tvPrizeName.setText(item.getCount() > 1 ? item.getName() + " x" + item.getCount() : item.getName());
        }
    }
}
