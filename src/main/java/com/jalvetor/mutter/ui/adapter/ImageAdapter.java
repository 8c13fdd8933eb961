/*
 * Binds image URL strings into item views for a MultiType list. Each bind loads the URL into the
 * item's image view, first through ImageLoader with a default-avatar fallback and then through
 * Glide with center crop and rounded corners, and wires click handlers on the image and its badge.
 * Clicks go to one shared listener that can be set at any time.
 */
package com.jalvetor.mutter.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class ImageAdapter extends ItemViewBinder<String, ImageAdapter.ImageHolder> {

    private OnItemClickListener clickListener;

    /**
     * Captures the position at bind time; a null view, such as a layout lacking the badge, is
     * skipped.
     */
    public void bindClick(View view, int position) {
        if (view != null) {
            view.setOnClickListener(clicked -> dispatchClick(position, clicked));
        }
    }

    /**
     * The listener is read at click time, so clicks before setOnItemClickListener are silently
     * dropped.
     */
    private void dispatchClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(view, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageHolder holder, @NonNull String imageUrl) {
        ImageLoader.loadImageWithFallback(holder.imageView.getContext(), holder.imageView, imageUrl,
                R.drawable.bg_default_avatar);
        // Corner radius is 5dp converted to pixels, with zero margin, applied to all four corners
        // after cropping.
        Glide.with(holder.imageView.getContext())
                .setDefaultRequestOptions(new RequestOptions().centerCrop())
                .asBitmap()
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DisplayUtils.dpToPx(5.0F), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL))))
                .into(holder.imageView);
        // Both views report the same layout position, so the listener sees one index per item.
        bindClick(holder.imageView, holder.getLayoutPosition());
        bindClick(holder.badgeView, holder.getLayoutPosition());
    }

    @NonNull
    @Override
    protected ImageHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View itemView = layoutInflater.inflate(R.layout.profile_image_item, viewGroup, false);
        return new ImageHolder(itemView);
    }


    static class ImageHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView badgeView;


        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            badgeView = itemView.findViewById(R.id.image_badge_view);
        }
    }
}
