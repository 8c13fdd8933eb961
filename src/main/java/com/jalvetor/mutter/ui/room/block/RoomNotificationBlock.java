/*
 * Shows a room's play-notice editor as a two-mode panel: a two-column grid of play entries, and a
 * text editor with back and save buttons. On load, a start presenter fetches preset plays, and its
 * callbacks rebuild playList with a fixed custom entry in front. Tapping an entry records
 * selectedIndex, fills the editor and switches to edit mode. The room's own text lives in
 * roomPlayInfo, and the text watcher copies edits into it only while the first entry is selected.
 * Save sends the trimmed editor text through the settings presenter, and that presenter's
 * callbacks dismiss the loading dialog.
 */
package com.jalvetor.mutter.ui.room.block;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.contract.FireStatusView;
import com.jalvetor.mutter.contract.FireSwitchPresenter;
import com.jalvetor.mutter.contract.PlayInfoView;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.PrevEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.room.presenter.RoomSettingsPresenter;
import com.jalvetor.mutter.room.presenter.RoomStartPresenter;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implementing Consumer<View> lets the block serve as the throttled click handler for its back and
 * save buttons; the two view interfaces receive the presenter callbacks.
 */
public class RoomNotificationBlock extends BaseFragment2<RoomActivity> implements Consumer<View>, FireStatusView, PlayInfoView {
    @BindView(R.id.slice_back_iv)
    ImageView mSliceBackIv;

    @BindView(R.id.slice_play_et)
    EditText mSlicePlayEt;

    @BindView(R.id.slice_play_rv)
    RecyclerView mSlicePlayRv;

    @BindView(R.id.slice_save_tv)
    TextView mSliceSaveTv;

    @BindView(R.id.slice_title_tv)
    TextView mSliceTitleTv;
    private PlayAdapter playAdapter;
    private FireSwitchPresenter playInfoPresenter;
    /**
     * Seeded from the current room in loadData, then kept in step with the editor while the first
     * entry is selected; it refills the editor whenever that entry is tapped.
     */
    private String roomPlayInfo;
    // 1 = list of plays, 2 = editing the text
    private int editMode = 1;
    /**
     * Index 0 always holds the custom-play entry built in the load callbacks; presets follow from
     * index 1.
     */
    private List<RoomStartInfo> playList = new ArrayList<>();
    /**
     * Position in playList of the last tapped entry; it picks the highlighted row and decides
     * whether editor changes reach roomPlayInfo.
     */
    private int selectedIndex = 0;

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_show_0073);
    }

    @Override
    public boolean useEventBus() {
        return RoomMicController.getInstance().isInRoom();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_notification;
    }

    @Override
    protected void loadData() {
        register();
        this.playAdapter = new PlayAdapter();
        this.mSlicePlayRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        this.mSlicePlayRv.setAdapter(this.playAdapter);
        this.playInfoPresenter = new RoomSettingsPresenter(this);
        // The presenter is not kept; its reply arrives through onRoomsLoaded or onLoadRoomsFailed,
        // and both of them fill playList.
        new RoomStartPresenter(this).loadStartedRooms(RoomMicController.getInstance().getRoomId(), "" + RoomMicController.getInstance().getRoomType());
        this.roomPlayInfo = RoomMicController.getInstance().getRoom().getRoomPlayInfo();
        this.mSlicePlayEt.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // only the room's own text (first entry) keeps the edits
                if (RoomNotificationBlock.this.selectedIndex != 0) {
                    return;
                }
                RoomNotificationBlock.this.roomPlayInfo = editable.toString();
            }
        });
        // Applies the initial mode 1, so the grid shows and the editor, back and save views stay
        // hidden.
        updateEditViews();
        ViewClickUtils.setThrottledClick(this.mSliceBackIv, this);
        ViewClickUtils.setThrottledClick(this.mSliceSaveTv, this);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_hide_0075);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(View view) throws Exception {
        int id = view.getId();
        if (id == R.id.slice_back_iv) {
            // Returning to the grid keeps the editor text and roomPlayInfo as they are; only
            // visibility and the title change.
            this.editMode = 1;
            updateEditViews();
        } else if (id == R.id.slice_save_tv) {
            // Save uses whatever the editor holds, trimmed, no matter which entry filled it; blank
            // or whitespace-only text stops here with a prompt and sends no request.
            String trim = this.mSlicePlayEt.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastHelper.showResShort(R.string.please_input_room_notify_s);
                return;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("55", trim);
            this.playInfoPresenter.saveRoomSettings(null, jSONObject);
            // The dialog opened here stays up until onSaveSuccess or onSaveFailed dismisses it.
            LoadingDialog.getInstance(getActivity()).show();
        }
    }

    private void updateEditViews() {
        // 0 and 8 are View.VISIBLE and View.GONE: mode 2 shows the editor, back and save views and
        // hides the grid, and any other mode does the reverse.
        this.mSlicePlayEt.setVisibility(this.editMode == 2 ? 0 : 8);
        this.mSlicePlayRv.setVisibility(this.editMode == 2 ? 8 : 0);
        this.mSliceBackIv.setVisibility(this.editMode == 2 ? 0 : 8);
        this.mSliceSaveTv.setVisibility(this.editMode == 2 ? 0 : 8);
        this.mSliceTitleTv.setText(this.editMode == 2 ? R.string.custom_play : R.string.play_edit);
    }

    @Override
    public void onRoomsLoaded(List<RoomStartInfo> list) {
        this.playList.clear();
        RoomStartInfo roomStartInfo = new RoomStartInfo();
        roomStartInfo.setPlayTitle(getActivity().getResources().getString(R.string.custom_play));
        roomStartInfo.setPlayInfo("");
        this.playList.add(roomStartInfo);
        if (list != null && list.size() > 0) {
            // Inserting at index 1 places the presets after the custom entry; a reply of three
            // presets gives a list of four, with the custom entry at position 0. A null or empty
            // reply leaves only that entry.
            this.playList.addAll(1, list);
        }
        this.playAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveSuccess() {
        LoadingDialog.getInstance(getActivity()).dismiss();
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
        ToastHelper.showResShort(R.string.you_room_desc_already_upload_verify_s);
    }

    @Override
    public void onSaveFailed(int code) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        // Code 40046 gets its own message; any other code is formatted into the generic failure
        // string.
        if (code == 40046) {
            ToastHelper.showResShort(R.string.room_desc_contain_key_s);
        } else {
            ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), Integer.valueOf(code)));
        }
    }

    @Override
    public void onLoadRoomsFailed() {
        // Rebuilds the list with only the custom entry, so the grid still offers the room's own
        // text when the presets cannot be loaded.
        this.playList.clear();
        RoomStartInfo roomStartInfo = new RoomStartInfo();
        roomStartInfo.setPlayTitle(getActivity().getResources().getString(R.string.custom_play));
        roomStartInfo.setPlayInfo("");
        this.playList.add(roomStartInfo);
        this.playAdapter.notifyDataSetChanged();
    }

    /**
     * Reads playList directly, so every change to that list must be followed by
     * notifyDataSetChanged, as the load callbacks and item clicks do.
     */
    class PlayAdapter extends RecyclerView.Adapter<PlayHolder> {
        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        @NonNull
        public PlayHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new PlayHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_on_bind_view_17, viewGroup, false));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(@NonNull PlayHolder playHolder, int position) {
            playHolder.bindItem(RoomNotificationBlock.this.playList.get(position), position);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return RoomNotificationBlock.this.playList.size();
        }
    }

    class PlayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_content_tv)
        TextView itemContentTv;

        public PlayHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindItem(final RoomStartInfo roomStartInfo, final int position) {
            this.itemContentTv.setText(roomStartInfo.getPlayTitle());
            // The row whose position equals selectedIndex gets the highlighted text colour and
            // background; every other row gets the plain pair.
            this.itemContentTv.setTextColor(ContextCompat.getColor(RoomNotificationBlock.this.getActivity(), RoomNotificationBlock.this.selectedIndex == position ? R.color.num_text_0204 : R.color.num_accent_014f));
            this.itemContentTv.setBackgroundResource(RoomNotificationBlock.this.selectedIndex == position ? R.drawable.num_bg_0503 : R.drawable.num_bg_050a);
            // The click listener is replaced on every bind, and the lambda captures the position
            // and entry passed in for that bind.
            ViewClickUtils.setThrottledClick(this.itemView, view -> onItemClick(position, roomStartInfo, view));
        }

        private void onItemClick(int position, RoomStartInfo roomStartInfo, View view) throws Exception {
            // selectedIndex must change before the setText calls below. setText fires
            // afterTextChanged, and while the index is nonzero the watcher ignores it, so filling
            // the editor from a preset never overwrites roomPlayInfo. At index 0 the watcher just
            // writes the room's own text back into roomPlayInfo.
            RoomNotificationBlock.this.selectedIndex = position;
            // the first entry edits the room's own text, the others start from a preset
            if (position == 0) {
                RoomNotificationBlock.this.mSlicePlayEt.setText(RoomNotificationBlock.this.roomPlayInfo);
            } else {
                RoomNotificationBlock.this.mSlicePlayEt.setText(roomStartInfo.getPlayInfo());
            }
            // Puts the cursor after the last character of the new text.
            RoomNotificationBlock.this.mSlicePlayEt.setSelection(RoomNotificationBlock.this.mSlicePlayEt.getText().toString().length());
            RoomNotificationBlock.this.mSlicePlayEt.requestFocus();
            // Redraws all rows so the highlight moves to the new selection.
            RoomNotificationBlock.this.playAdapter.notifyDataSetChanged();
            RoomNotificationBlock.this.editMode = 2;
            RoomNotificationBlock.this.updateEditViews();
        }
    }

    /**
     * Both handlers run on the main thread because they animate the block: a StartEvent hides it,
     * and a PrevEvent shows it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent startEvent) {
        hideAnimated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrevEvent prevEvent) {
        showAnimated();
    }
}
