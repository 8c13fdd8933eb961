/*
 * Fills a grid of gift cells from a list, showing each gift's name and picture, with the count
 * deciding the look. A gift with a count of zero is drawn faded and blurred, with its count
 * hidden. Any other count shows the picture at full opacity with an x-prefixed count label.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;
import com.jalvetor.mutter.utils.ImageLoader;

import java.util.List;

public class GiftWallListAdapter extends RecyclerView.Adapter<GiftWallListAdapter.GiftWallItemViewHolder> {

    private List<GiftWallPerInfo> gifts;
    boolean grayOutEmpty;

    public GiftWallListAdapter(List<GiftWallPerInfo> gifts, boolean clickable) {
        this.gifts = gifts;
        this.grayOutEmpty = clickable;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftWallItemViewHolder holder, int position) {
        holder.bindGift(gifts.get(position), position);
    }

    @Override
    @NonNull
    public GiftWallItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.perfomer_gift_wall_list_item, parent, false);

        return new GiftWallListAdapter.GiftWallItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid, which covers a gift type missing from the section map.
        return gifts == null ? 0 : gifts.size();
    }


    /**
     * Static, so a cell draws only from the gift it is given.
     */
    static class GiftWallItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gift_pic)
        ImageView giftPic;

        @BindView(R.id.gift_num)
        TextView giftNum;

        @BindView(R.id.gift_name)
        TextView giftName;

        public GiftWallItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindGift(GiftWallPerInfo gift, int position) {
            // TextUtils.isEmpty also accepts null, so a missing name shows as empty text.
            giftName.setText(TextUtils.isEmpty(gift.goodsName) ? "" : gift.goodsName);
            // Both branches set alpha, visibility and image, because a recycled cell keeps the
            // look of the gift it showed before.
            if (gift.getNum == 0) {
                giftPic.setAlpha(0.5f);
                // INVISIBLE keeps the label's space, so cells stay aligned.
                giftNum.setVisibility(View.INVISIBLE);
                ImageLoader.loadBlurredImage(giftPic.getContext(), giftPic, UrlResolver.toImageUrl(gift.goodsPic),
                        0 /* placeholderResource */);
            } else {
                giftPic.setAlpha(1.f);
                giftNum.setVisibility(View.VISIBLE);
                // A count of 3 shows as x3.
                giftNum.setText("x" + gift.getNum);
                ImageLoader.loadImageWithFallback(giftPic.getContext(), giftPic, UrlResolver.toImageUrl(gift.goodsPic),
                        R.mipmap.common_default_icon);
            }
        }
    }
}
