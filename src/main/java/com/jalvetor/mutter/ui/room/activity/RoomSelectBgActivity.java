/*
 * Shows the room's allowed backgrounds in a three-column grid and marks the one equal to the
 * room's current background. The list comes from RoomBackgroundPresenter for the room id and type
 * held by RoomMicController. A tap asks the presenter to set that background, and success re-reads
 * the room's background and rebinds the grid. An upload success reloads the list. Each failure
 * shows the request_failed_s toast with the server code and leaves the grid as it was.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.contract.RoomBgView;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.presenter.RoomBackgroundPresenter;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the backgrounds the current room may use; tapping one makes it the room's background.
 * The current background is marked.
 */
public class RoomSelectBgActivity extends BaseActivity implements RoomBgView {
    private final List<RoomBglListBean> backgrounds = new ArrayList<>();
    private RoomBackgroundPresenter presenter;
    private BgAdapter adapter;
    /**
     * Raw background value of the room, compared with each item's roomBgImg before URL resolving;
     * it is null when RoomMicController has no room, so nothing is marked.
     */
    private String selectedImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_select_bg;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        Room room = RoomMicController.getInstance().getRoom();
        selectedImage = room == null ? null : room.getRoomBg();
        RecyclerView list = findViewById(R.id.rv_room_bg);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BgAdapter();
        list.setAdapter(adapter);
        presenter = new RoomBackgroundPresenter(this);
        presenter.loadRoomBackgrounds(RoomMicController.getInstance().getRoomType(), RoomMicController.getInstance().getRoomId());
    }

    @Override
    public void onBackgroundsLoaded(List<RoomBglListBean> list) {
        // The list is replaced, not merged; a null answer empties the grid.
        backgrounds.clear();
        if (list != null) {
            backgrounds.addAll(list);
        }
        // Rebinds every tile, so the marks follow selectedImage.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadBackgroundsFailed(int code) {
        ToastHelper.showFormat(String.format(getString(R.string.request_failed_s), code));
    }

    @Override
    public void onSetBackgroundSuccess() {
        Room room = RoomMicController.getInstance().getRoom();
        // Read back from RoomMicController's room instead of the tapped item, so the mark shows
        // what the room holds after the change.
        selectedImage = room == null ? null : room.getRoomBg();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSetBackgroundFailed(int code) {
        ToastHelper.showFormat(String.format(getString(R.string.request_failed_s), code));
    }

    @Override
    public void onUploadBackgroundSuccess() {
        // Reloaded with the same room type and id as at start, so the grid shows whatever the
        // server now lists.
        presenter.loadRoomBackgrounds(RoomMicController.getInstance().getRoomType(), RoomMicController.getInstance().getRoomId());
    }

    @Override
    public void onUploadBackgroundFailed(int code) {
        ToastHelper.showFormat(String.format(getString(R.string.request_failed_s), code));
    }

    private class BgAdapter extends RecyclerView.Adapter<BgHolder> {
        @NonNull
        @Override
        public BgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_bg, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BgHolder holder, int position) {
            RoomBglListBean bean = backgrounds.get(position);
            ImageLoader.loadImage(RoomSelectBgActivity.this, holder.image, UrlResolver.toImageUrl(bean.roomBgImg));
            // Exact string match on the unresolved value; an item with a null image is never
            // marked.
            holder.selected.setVisibility(bean.roomBgImg != null && bean.roomBgImg.equals(selectedImage) ? View.VISIBLE : View.GONE);
            // The whole tile is the tap target and the tapped bean is passed as is; tapping the
            // marked tile sends the request again.
            holder.itemView.setOnClickListener(v -> presenter.setRoomBackground(
                    RoomMicController.getInstance().getRoomId(), bean, RoomMicController.getInstance().getRoomType()));
        }

        @Override
        public int getItemCount() {
            return backgrounds.size();
        }
    }

    private static class BgHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView selected;

        BgHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_room_bg);
            selected = itemView.findViewById(R.id.iv_room_bg_selected);
        }
    }
}
