/*
 * Lists the room's kicked users in a RecyclerView fed by RoomSettingPresenter and lets each one be
 * removed. loadUsers reads the room id and type from RoomMicController and asks for the list;
 * showUserList replaces the shown users. A remove tap sends updateRoomInfo, and onUpdateSuccess
 * reloads the whole list, so a removed user disappears only after the server answers.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.module.room.contract.RoomSettingView;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.presenter.RoomSettingPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The users kicked out of the current room. The owner can take a user off the list, so the user
 * may enter the room again.
 */
public class BlacklistRoomActivity extends BaseActivity implements RoomSettingView {
    /**
     * Sent with 0L in the single list request; this screen never asks for a further page.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Backs the adapter; showUserList replaces it in full and never appends to it.
     */
    private final List<UserInfo> users = new ArrayList<>();
    private RoomSettingPresenter presenter;
    private UserAdapter adapter;
    private TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist_room;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_blacklist);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAdapter();
        list.setAdapter(adapter);
        presenter = new RoomSettingPresenter(this);
        loadUsers();
    }

    private void loadUsers() {
        RoomMicController controller = RoomMicController.getInstance();
        presenter.loadUserInfoList(controller.getRoomId(), String.valueOf(controller.getRoomType()), 0L, PAGE_SIZE);
    }

    @Override
    public void showUserList(List<UserInfo> list) {
        // A null list counts as empty: the users are cleared and the empty text is shown.
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        // notifyDataSetChanged rebinds every row, which also resets each remove listener.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserListFailed() {
        // A failed load keeps any users already shown; the empty text appears only if none were
        // loaded.
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUpdateSuccess() {
        loadUsers();
    }

    @Override
    public void onUpdateFailed() {
        // This callback has no error code, so the placeholder gets an empty argument.
        ToastHelper.showFormat(String.format(getString(R.string.request_failed_s), ""));
    }

    private class UserAdapter extends RecyclerView.Adapter<UserHolder> {
        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blacklist_room, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            // Captured per bind, so the remove tap sends the uid of the user shown in this row
            // when it was bound.
            UserInfo user = users.get(position);
            ImageLoader.loadImage(BlacklistRoomActivity.this, holder.avatar, UrlResolver.toImageUrl(user.getAvatar()));
            holder.name.setText(user.getUserName());
            // The server takes the user off the room's kick list by uid.
            holder.remove.setOnClickListener(v -> presenter.updateRoomInfo(
                    RoomMicController.getInstance().getRoomId(), String.valueOf(user.getUid()), ""));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    private static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView remove;

        UserHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            remove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
