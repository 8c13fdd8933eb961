/*
 * Shows a user's pictures in a RecyclerView and wires two gestures on each cell. A tap opens
 * BigImagePreviewActivity with the URLs of all pictures, starting at the tapped one. For a
 * signed-in user with roleType 1, a long press opens a confirm dialog whose cancel listener shows
 * the loading dialog and passes the picture's url to OnPictureClickListener. In this adapter, that
 * delete path is the listener's only caller.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import java.util.ArrayList;

public class PictureListAdapter extends RecyclerView.Adapter<PictureListAdapter.PictureViewHolder> {

    /**
     * Held by reference, so previews read the list at tap time, not at bind time.
     */
    private ArrayList<User.PicListData> pictures;
    private Context context;
    private OnPictureClickListener clickListener;

    public interface OnPictureClickListener {
        void onPictureClick(String url);
    }

    public PictureListAdapter(Context context, ArrayList<User.PicListData> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        holder.bind(pictures.get(position), position);
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    @NonNull
    public PictureListAdapter.PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_list_item, parent, false);
        return new PictureViewHolder(itemView);
    }


    class PictureViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up with findViewById in the constructor rather than through a binding class.
         */
        RoundImageView image;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

        public void bind(final User.PicListData picture, final int position) {
            // Passes the stored url through UrlResolver before loading.
            ImageLoader.loadConvertedImage(context, image, UrlResolver.toImageUrl(picture.url));

            // The position is captured at bind time and becomes the preview's start index.
            ViewClickUtils.setThrottledClick(image, view -> openPreview(position, view));

            // only users with role type 1 may delete pictures by long press
            if (LoginManager.getInstance().getUser() != null && LoginManager.getInstance().getUser().roleType == 1)
                image.setOnLongClickListener(view -> showDeleteDialog(picture, view));
        }

        /**
         * Returning true consumes the long press. The delete notice is wired to the
         * dialog's cancel listener.
         */
        private boolean showDeleteDialog(final User.PicListData picture, View view) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setContentText(CommonUtils.getString(R.string.delete_picture_notice));
            dialog.setCancelListener(d -> notifyDelete(picture, d));
            dialog.show();
            return true;
        }

        private void notifyDelete(final User.PicListData picture, @SuppressWarnings("unused") ConfirmDialog dialog) {
            // The loading dialog is shown first, whether or not a listener is set.
            LoadingDialog.getInstance(context).show();
            if (clickListener != null)
                clickListener.onPictureClick(picture.url);
        }

        /**
         * Rebuilds the URL list on each tap; with four pictures, tapping the third opens the
         * preview at index 2 of all four URLs.
         */
        private void openPreview(int position, View view) throws Exception {
            ArrayList<String> pictureStrings = new ArrayList<>();
            for (final User.PicListData picture : pictures) {
                pictureStrings.add(picture.url);
            }
            // The tapped cell's image view is passed along with the list and the index.
            BigImagePreviewActivity.startWithImageUrls(context, image, pictureStrings, position);
        }
    }
}
