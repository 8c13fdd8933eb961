/*
 * Runs a room's chat input bar: typed text, emoji, picture messages, @-mentions and horn messages
 * drawn from the user's stored horn goods. Input arrives through throttled clicks in accept, the
 * editor action, and EventBus events. Text and images go to RoomChatPresenter, and horns go to
 * RoomSendMessageViewModel. In room type 1, a send or picture click is parked in pendingClickId
 * until BanIMPresenter answers in updateBanState. The fields needsRefocus, emojiVisible and
 * suppressAutoKeyboard decide together, across keyboard events and delayed Handler runnables,
 * whether the block is shown. The TextWatcher keeps the atUsers positions in line with every edit.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.core.holder.ContextHolder;
import com.jalvetor.mutter.core.holder.ContextIntHolder;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.contract.ChatMessagePresenter;
import com.jalvetor.mutter.contract.ChatView;
import com.jalvetor.mutter.contract.EmojPanelListener;
import com.jalvetor.mutter.contract.EmojPresenter;
import com.jalvetor.mutter.contract.MicControl;
import com.jalvetor.mutter.contract.MicSeatListener;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.RetryEvent;
import com.jalvetor.mutter.event.RoomMessageEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.event.UserSelectEvent;
import com.jalvetor.mutter.room.presenter.BanIMPresenter;
import com.jalvetor.mutter.room.presenter.RoomChatPresenter;
import com.jalvetor.mutter.room.presenter.RoomMessageSwitchPresenter;
import com.jalvetor.mutter.room.HornRepository;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.UnreadCounter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Horn;
import com.jalvetor.mutter.ui.room.bean.HornInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.viewmodel.RoomSendMessageViewModel;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomSendMessageBlock extends BaseFragment2<RoomActivity> implements Consumer<View>, ChatView, MicSeatListener, EmojPanelListener {
    /**
     * Set in loadData to a RoomChatPresenter, which is created with this block as its ChatView.
     */
    ChatMessagePresenter messagePresenter;
    /**
     * BanIMPresenter from the activity; the answer to its checkBanned arrives in updateBanState.
     */
    MicControl micControl;
    @BindView(R.id.iv_horn)
    ImageView ivHorn;
    @BindView(R.id.iv_horn_bg)
    ImageView ivHornBg;

    @BindView(R.id.et_msg)
    EditText mEtMsg;

    @BindView(R.id.iv_kb_emoj)
    ImageView mIvKbEmoj;

    @BindView(R.id.mIvSend)
    ImageView mIvSend;

    @BindView(R.id.iv_send_pic)
    ImageView mIvSendPic;

    @BindView(R.id.mLlChatFace)
    LinearLayout mLlChatFace;

    @BindView(R.id.ll_face_indicator)
    LinearLayout mLlFaceIndicator;

    @BindView(R.id.vp_face)
    ViewPager mVpFace;
    /**
     * RoomMessageSwitchPresenter; while isMessageClosed is true, every send path stops with a
     * toast.
     */
    EmojPresenter roomPresenter;
    ChatFaceAdapter faceAdapter;
    /**
     * Height from the first keyboard-shown event; 0 means not yet measured, and the face panel is
     * sized to it only once.
     */
    int keyboardHeight;
    /**
     * Set when a RetryEvent opens the input and cleared when the panel closes; while true,
     * keyboard events keep the block shown instead of hiding it.
     */
    boolean needsRefocus;
    /**
     * View id of a click waiting for the ban check, or 0 when none is pending.
     */
    int pendingClickId;
    /**
     * Becomes true on the first keyboard event of either kind, and nothing in this class sets it
     * back; from then on the delayed show and hide runnables are not scheduled, and any pending
     * one does nothing.
     */
    boolean suppressAutoKeyboard;
    Handler handler;
    /**
     * True while the emoji panel is meant to stand in for the keyboard.
     */
    boolean emojiVisible;
    /**
     * First entry of the stored horn list, or null when no horn can be used.
     */
    HornInfo currentHorn;
    /**
     * True when the next send goes out as a horn; the field is then limited to 15 characters
     * instead of 200.
     */
    boolean hornMode;
    RoomSendMessageViewModel viewModel;
    @BindView(R.id.tv_horn_num)
    TextView tvHornNum;
    /**
     * Mentions currently in the text, each with a start position and a length in characters; only
     * the text watcher and onEvent(UserSelectEvent) change them.
     */
    List<AtUser> atUsers = new ArrayList<>();
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            LogUtils.debug("RoomSendMessageBlock", "onTextChanged:" + charSequence + ", start:" + start + ", before:" + before + ", count:" + count);
            RoomSendMessageBlock.this.mIvSend.setEnabled(charSequence.length() != 0);
            // An empty field holds no mentions, so the list is emptied; this also runs every time
            // a send or a mode switch clears the field.
            if (charSequence.length() == 0) {
                RoomSendMessageBlock.this.atUsers.clear();
                LogUtils.debug("RoomSendMessageBlock", "clear atUser");
                return;
            }
            // Example: text '@Bob hi' holds a mention at 0 with length 5. A backspace right after
            // the space gives start 4, before 1, count 0, and 4 lies inside 0..5, so the mention
            // is returned.
            List<AtUser> intersectList = RoomSendMessageBlock.this.findAtUsersInRange(start, before, count);
            // a single backspace at the end of a mention removes the whole mention
            if (before == 1 && count == 0) {
                for (AtUser atUser : intersectList) {
                    // In that example 0 + 5 equals start + 1, so the remaining '@Bob' (0 to 4) is
                    // deleted too, and the whole mention leaves with one backspace.
                    if (atUser.position + atUser.length == start + 1) {
                        // The listener is detached during the delete so that this nested edit does
                        // not run the mention logic again on half-updated positions.
                        RoomSendMessageBlock.this.mEtMsg.removeTextChangedListener(this);
                        RoomSendMessageBlock.this.mEtMsg.getText().delete(atUser.position, (atUser.position + atUser.length) - 1);
                        RoomSendMessageBlock.this.mEtMsg.addTextChangedListener(this);
                        // start and before now span the whole mention, so the shift below moves
                        // later mentions back by its full length.
                        start = atUser.position;
                        before = atUser.length;
                    }
                }
            }
            LogUtils.debug("RoomSendMessageBlock", "delete atUser:" + intersectList.size());
            RoomSendMessageBlock.this.atUsers.removeAll(intersectList);
            LogUtils.debug("RoomSendMessageBlock", "update atUser:" + RoomSendMessageBlock.this.atUsers.size());
            // Mentions at or after start shift by count - before. For example, a mention at 10
            // moves to 12 when two characters are typed at 3, and to 5 when the five-character
            // mention at 0 is deleted.
            for (AtUser next : RoomSendMessageBlock.this.atUsers) {
                int position = next.position;
                if (position >= start) {
                    next.position = position - before;
                    next.position += count;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * True only when index lies strictly between the two ends: (0, 5, 4) is true, while (0, 5, 0)
     * and (0, 5, 5) are false.
     */
    private boolean isRangeOverlapping(int rangeStart, int rangeEnd, int index) {
        if (rangeStart > rangeEnd) {
            return false;
        }
        if (index <= rangeStart || index >= rangeEnd) {
            return false;
        }
        return true;
    }

    /**
     * Returns the mentions that an edit breaks. A deletion or replacement (before > 0) breaks any
     * mention it touches. An insertion (before == 0) breaks a mention only when it lands inside
     * it.
     */
    private List<AtUser> findAtUsersInRange(int start, int before, int count) {
        List<AtUser> result = new ArrayList<>();
        for (AtUser atUser : this.atUsers) {
            int atStart = atUser.position;
            int atEnd = atStart + atUser.length;
            if (before > 0) {
                int changeEnd = start + before;
                // A mention is kept in the result when either end of the replaced span falls
                // strictly inside it, or when the span covers all of it (start at or before
                // atStart and changeEnd at or after atEnd).
                if (!isRangeOverlapping(atStart, atEnd, start) && !isRangeOverlapping(atStart, atEnd, changeEnd) && (start > atStart || changeEnd < atEnd)) {
                    continue;
                }
                result.add(atUser);
            } else if (isRangeOverlapping(atStart, atEnd, start)) {
                result.add(atUser);
            }
        }
        return result;
    }

    /**
     * Hides emoji panel or keyboard and shows the room's bottom bar again, then schedules a hide
     * of the whole block after 500 ms unless a keyboard event has already set suppressAutoKeyboard.
     */
    /** Sends the typed text, as a horn in horn mode with a horn loaded; whitespace-only text is not sent and the field is cleared. */
    private void sendTypedText() {
        String text = this.mEtMsg.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            ToastHelper.showResShort(R.string.no_send_space_message_s);
            this.mEtMsg.setText("");
            return;
        }
        // Horn mode without a loaded horn falls back to an ordinary text message.
        if (this.hornMode && this.currentHorn != null) {
            if (this.viewModel != null) {
                this.viewModel.sendHorn(text, this.currentHorn.getGoodsId(), this.currentHorn.getType(), this.currentHorn.getSecondType(), RoomMicController.getInstance().getRoomId() + "");
            }
        } else {
            // A copy is passed because clearing the field next empties atUsers through the text
            // watcher.
            this.messagePresenter.sendTextMessage(text, new ArrayList<>(this.atUsers));
        }
        this.mEtMsg.setText("");
        closeInputPanel();
    }

    /**
     * Called after each send, after a picture crop succeeds or fails, and on StartEvent; the
     * bottom bar comes back before the keyboard or the panel goes away.
     */
    private void closeInputPanel() {
        this.needsRefocus = false;
        getActivity().setBottomBarVisible(true);
        // With the emoji panel up, the block is hidden directly instead of hiding the keyboard.
        if (this.emojiVisible) {
            hideAnimated();
        } else {
            ActivityKeyboardUtils.hideKeyboard(this.mEtMsg);
        }
        EventBus.getDefault().post(new EnterEvent());
        if (this.suppressAutoKeyboard) {
            return;
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        // Cancels any pending show or hide, so only this hide remains scheduled.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isFinishing(RoomSendMessageBlock.this.getActivity())) {
                    RoomSendMessageBlock roomSendMessageBlock = RoomSendMessageBlock.this;
                    // Visibility 0 is View.VISIBLE, so the block is hidden only if it is still
                    // showing after 500 ms.
                    if (!roomSendMessageBlock.suppressAutoKeyboard && roomSendMessageBlock.rootView != null && RoomSendMessageBlock.this.rootView.getVisibility() == 0) {
                        RoomSendMessageBlock.this.hideAnimated();
                    }
                }
            }
        }, 500L);
    }

    /**
     * Runs on the keyboard-hidden event. After a RetryEvent (needsRefocus true) with the emoji
     * panel open, neither hide runs and the block stays up. With the emoji panel closed, the block
     * is hidden, needsRefocus is cleared and an EnterEvent is posted.
     */
    private void onKeyboardOpened() {
        // isVisible is the fragment's own state; a hidden block ignores the event.
        if (!isVisible()) {
            return;
        }
        if (!this.needsRefocus) {
            hideAnimated();
        }
        if (!this.emojiVisible) {
            this.needsRefocus = false;
            hideAnimated();
            EventBus.getDefault().post(new EnterEvent());
        }
        // The toggle icon now offers a way back to the keyboard.
        this.mIvKbEmoj.setImageResource(R.mipmap.ic_room_keyboard);
    }

    /**
     * Runs on the keyboard-shown event with that event's height.
     */
    private void onFacePanelShown(int height) {
        // Only the first height is kept, so later changes in keyboard size do not resize the face
        // panel.
        if (this.keyboardHeight == 0) {
            this.keyboardHeight = height;
            ViewGroup.LayoutParams layoutParams = this.mLlChatFace.getLayoutParams();
            layoutParams.height = height;
            this.mLlChatFace.setLayoutParams(layoutParams);
        }
        // The block appears here when the input was opened through a RetryEvent.
        if (this.needsRefocus) {
            showAnimated();
        }
        this.mIvKbEmoj.setImageResource(R.mipmap.ic_room_keyboard_emoj);
        // The keyboard is up, so the emoji panel counts as closed and the icon switches back to
        // emoji.
        this.emojiVisible = false;
    }

    @Override
    public void onImageSent(String content, String extra) {
        // RoomChatPresenter uploaded the picture: content is its URL, shown as an image message
        // (type 3).
        RoomMessage roomMessage = new RoomMessage();
        // The sender is the current user from UserInfo.BuildSelf.
        UserInfo self = UserInfo.BuildSelf();
        roomMessage.setContent(content);
        roomMessage.setSender(self);
        roomMessage.setMessageType(3);
        // In room type 6 the message also carries UnreadCounter's current count as its radio guard
        // badge type.
        if (RoomMicController.getInstance().getRoomType() == 6) {
            roomMessage.setRadioGuardBadgeType(UnreadCounter.instance.getCount());
        }
        EventBus.getDefault().post(new RoomMessageEvent(roomMessage));
    }

    @Override
    public void onSendFailed(int code, String message) {
        // Code 40044 gets its own fixed toast. Any other code shows the given message, or, when
        // that is empty, request_failed_s with the code filled in, e.g. code 500 fills in 500.
        if (code != 40044) {
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.showShort(message);
                return;
            } else {
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), Integer.valueOf(code)));
                return;
            }
        }
        ToastHelper.showResShort(R.string.contain_key_desc_s);
    }

    @Override
    public void onUploadError() {
        ToastHelper.showResShort(R.string.send_error);
    }

    /**
     * Resumes the send or picture click stored in pendingClickId once the ban check answers; a
     * banned user gets a toast and the click is dropped. BanIMPresenter.checkBanned answers here.
     */
    @Override
    public void updateBanState(boolean banned) {
        int clickId = this.pendingClickId;
        if (clickId != 0) {
            if (banned) {
                ToastHelper.showResShort(R.string.forbidden);
                this.pendingClickId = 0;
                return;
            }
            // Replays the parked click: a send goes ahead only if the field still has text, and a
            // picture click opens the same crop flow as in accept, with the camera disabled.
            if (clickId != R.id.mIvSend) {
                if (clickId == R.id.iv_send_pic) {
                    UCropEntity.CropEntityBuilder from = UCropEntity.CropEntityBuilder.from(getActivity());
                    from.mode = 1;
                    from.allowCamera = false;
                    from.setPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
                    // Both outcomes close the input; only success passes the file to
                    // messagePresenter.
                    from.build().start(new UCropEntity.CropCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            RoomSendMessageBlock.this.closeInputPanel();
                            ToastHelper.showResShort(R.string.send_error);
                        }

                        @Override
                        public void onSuccess(File file) {
                            RoomSendMessageBlock.this.closeInputPanel();
                            RoomSendMessageBlock.this.messagePresenter.sendImageMessage(file);
                        }
                    });
                }
            } else if (this.mEtMsg.getText().length() > 0) {
                sendTypedText();
            }
            // Cleared after the replay, so a later ban answer with no click pending does nothing.
            this.pendingClickId = 0;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_send_message;
    }

    @Override
    protected void loadData() {
        register();
        initViewModel();
        // Send starts disabled; the text watcher enables it once the field holds text.
        this.mIvSend.setEnabled(false);
        this.mEtMsg.addTextChangedListener(this.textWatcher);
        this.mEtMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only actionId 4 (EditorInfo.IME_ACTION_SEND) or an Enter key event (keyCode 66,
                // KeyEvent.KEYCODE_ENTER) are handled; any other action returns false and is left
                // to the default handling.
                if (actionId != 4 && (keyEvent == null || keyEvent.getKeyCode() != 66)) {
                    return false;
                }
                // Repeats the steps of sendTypedText, with the message-closed and room type 1
                // checks first; an empty field still returns true, so the action is consumed.
                if (RoomSendMessageBlock.this.mEtMsg.getText().length() > 0) {
                    EmojPresenter emojPresenter = RoomSendMessageBlock.this.roomPresenter;
                    if (emojPresenter != null && emojPresenter.isMessageClosed()) {
                        ToastHelper.showResShort(R.string.message_closed);
                        return true;
                    }
                    String text = RoomSendMessageBlock.this.mEtMsg.getText().toString();
                    if (TextUtils.isEmpty(text.trim())) {
                        ToastHelper.showResShort(R.string.no_send_space_message_s);
                        RoomSendMessageBlock.this.mEtMsg.setText("");
                        return true;
                    }
                    // Room type 1 defers the send to updateBanState, which replays it as a
                    // send-button click.
                    if (1 == RoomMicController.getInstance().getRoomType()) {
                        RoomSendMessageBlock.this.pendingClickId = R.id.mIvSend;
                        RoomSendMessageBlock.this.micControl.checkBanned(LoginManager.getInstance().getUser().uid);
                        return true;
                    }
                    RoomSendMessageBlock roomSendMessageBlock = RoomSendMessageBlock.this;
                    if (roomSendMessageBlock.hornMode && roomSendMessageBlock.currentHorn != null) {
                        if (RoomSendMessageBlock.this.viewModel != null) {
                            RoomSendMessageBlock.this.viewModel.sendHorn(text, RoomSendMessageBlock.this.currentHorn.getGoodsId(), RoomSendMessageBlock.this.currentHorn.getType(), RoomSendMessageBlock.this.currentHorn.getSecondType(), "" + RoomMicController.getInstance().getRoomId());
                        }
                    } else {
                        roomSendMessageBlock.messagePresenter.sendTextMessage(text, new ArrayList<>(RoomSendMessageBlock.this.atUsers));
                    }
                    RoomSendMessageBlock.this.mEtMsg.setText("");
                    RoomSendMessageBlock.this.closeInputPanel();
                }
                return true;
            }
        });
        // Every click below goes through accept; the horn button gets the interval variant, with
        // 10 passed as its interval.
        ViewClickUtils.setThrottledClick(this.mIvSend, this);
        ViewClickUtils.setThrottledClick(this.mIvSendPic, this);
        ViewClickUtils.setThrottledClick(this.mIvKbEmoj, this);
        ViewClickUtils.setThrottledClickWithInterval(this.ivHorn, this, 10);
        this.messagePresenter = new RoomChatPresenter(this);
        this.micControl = (MicControl) getActivity().obtainPresenter(BanIMPresenter.class, this);
        this.roomPresenter = (EmojPresenter) getActivity().obtainPresenter(RoomMessageSwitchPresenter.class, this);
        this.faceAdapter = new ChatFaceAdapter(getActivity(), this.mLlFaceIndicator, new ChatFaceItemAdapter.FaceSelectListener() {
            @Override
            public void onDelete() {
                int selectionStart = RoomSendMessageBlock.this.mEtMsg.getSelectionStart();
                // This needs at least two characters before the cursor. Those two are removed only
                // if the adapter knows them as an emoji; for example, a cursor at 7 checks the
                // text from 5 to 7.
                if (selectionStart > 1) {
                    int faceStart = selectionStart - 2;
                    String substring = RoomSendMessageBlock.this.mEtMsg.getText().toString().substring(faceStart, selectionStart);
                    if (RoomSendMessageBlock.this.faceAdapter.containsEmoji(substring)) {
                        RoomSendMessageBlock.this.mEtMsg.getText().delete(faceStart, selectionStart);
                    }
                }
            }

            @Override
            public void onEmojiSelected(String emoji) {
                // Emoji are appended at the end of the text, not inserted at the cursor.
                RoomSendMessageBlock.this.mEtMsg.append("" + emoji);
            }
        });
        this.mVpFace.setAdapter(this.faceAdapter);
        this.mVpFace.addOnPageChangeListener(this.faceAdapter);
        // refreshHornState reads the horn data from shared preferences under USER_HORN; it does
        // not use this call's result directly.
        HornRepository.instance.fetchHornGoods();
    }

    @Override
    public void onTextSent(String text) {
    }

    @Override
    public void onUploadProgress(File file, int i) {
    }

    @Override
    public void showAnimated() {
        // Visibility 8 is View.GONE, so the horn state is reloaded only when the block goes from
        // hidden to shown, and each opening shows the current horn count.
        if (this.rootView != null && this.rootView.getVisibility() == 8) {
            refreshHornState();
        }
        super.showAnimated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending show and hide runnables so none runs after the view is gone; the next
        // schedule creates a new Handler.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(View view) throws Exception {
        // The emoji toggle skips the message-closed and ban checks.
        if (view.getId() == R.id.iv_kb_emoj) {
            if (this.emojiVisible) {
                this.emojiVisible = false;
                ActivityKeyboardUtils.showKeyboard(this.mEtMsg);
            } else {
                // emojiVisible is set before the keyboard is hidden, so the keyboard-hidden
                // handling that follows sees the emoji panel as open.
                this.emojiVisible = true;
                ActivityKeyboardUtils.hideKeyboard(this.mEtMsg);
            }
            return;
        }
        if (this.roomPresenter.isMessageClosed()) {
            ToastHelper.showResShort(R.string.message_closed);
            return;
        }
        // In room type 1 every click except the emoji toggle and the horn button first waits for
        // a ban check, which later calls updateBanState.
        if (1 == RoomMicController.getInstance().getRoomType() && view.getId() != R.id.iv_horn) {
            this.pendingClickId = view.getId();
            this.micControl.checkBanned(LoginManager.getInstance().getUser().uid);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_horn:
                // Leaving horn mode restores the normal hint, colour, icon and 200-character
                // limit. Entering it shows the horn background and limits input to 15 characters.
                // Both directions clear the text and with it any mentions.
                if (this.hornMode) {
                    this.hornMode = false;
                    this.ivHorn.setVisibility(View.VISIBLE);
                    this.ivHornBg.setVisibility(View.GONE);
                    this.tvHornNum.setVisibility(View.VISIBLE);
                    this.mEtMsg.setText("");
                    this.mEtMsg.setHint(R.string.hint_say);
                    this.mEtMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.num_text_006c));
                    this.ivHorn.setImageResource(R.mipmap.horn_normal);
                    this.mEtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                } else {
                    this.hornMode = true;
                    this.ivHorn.setVisibility(View.VISIBLE);
                    this.ivHornBg.setVisibility(View.VISIBLE);
                    this.tvHornNum.setVisibility(View.VISIBLE);
                    this.mEtMsg.setText("");
                    this.mEtMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.num_text_0204));
                    this.mEtMsg.setHint(R.string.hint_horn);
                    this.ivHorn.setImageResource(R.mipmap.horn_pressed);
                    this.mEtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                }
                // Tracked on every toggle, in both directions.
                EventTracker.trackEvent(getActivity(), "room_bighorn", null, null);
                return;
            case R.id.mIvSend:
                if (this.mEtMsg.getText().length() > 0) {
                    sendTypedText();
                }
                return;
            case R.id.iv_send_pic:
                // Opens a crop flow with the camera option off that asks for the camera and
                // storage permissions; the result closes the input whether it succeeds or fails.
                UCropEntity.CropEntityBuilder from = UCropEntity.CropEntityBuilder.from(getActivity());
                from.mode = 1;
                from.allowCamera = false;
                from.setPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
                from.build().start(new UCropEntity.CropCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        RoomSendMessageBlock.this.closeInputPanel();
                        ToastHelper.showResShort(R.string.send_error);
                    }

                    @Override
                    public void onSuccess(File file) {
                        RoomSendMessageBlock.this.closeInputPanel();
                        RoomSendMessageBlock.this.messagePresenter.sendImageMessage(file);
                    }
                });
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSelectEvent userSelectEvent) {
        // Ignored when there is no user or the name is empty.
        if (userSelectEvent.user != null && !TextUtils.isEmpty(userSelectEvent.user.getUserName())) {
            AtUser atUser = new AtUser();
            // The mention goes in at the cursor; its length counts the '@' and the trailing space,
            // so the name Bob gives length 5.
            atUser.position = this.mEtMsg.getSelectionStart();
            atUser.length = userSelectEvent.user.getUserName().length() + 2;
            atUser.userId = userSelectEvent.user.getUid();
            atUser.userName = userSelectEvent.user.getUserName();
            // A mention already in the list, as judged by AtUser.equals, is not inserted again,
            // but the input still opens below.
            if (!this.atUsers.contains(atUser)) {
                LogUtils.debug("RoomSendMessageBlock", "add atUser");
                this.mEtMsg.getText().insert(atUser.position, "@" + userSelectEvent.user.getUserName() + " ");
                this.atUsers.add(atUser);
            }
            // opens the input as the bar's message button does (shown even when no keyboard event comes)
            EventBus.getDefault().post(new RetryEvent());
        }
    }

    /**
     * Uses only the first stored horn; with no list, an empty one, or a goods count of 0 or less,
     * clearHornState hides the horn controls.
     */
    void refreshHornState() {
        Horn horn = SharedPrefsHelper.getInstance().getObject("USER_HORN", Horn.class);
        if (horn == null || horn.getList() == null || horn.getList().size() <= 0) {
            clearHornState();
            return;
        }
        HornInfo hornInfo = horn.getList().get(0);
        // Assigned before the count check; clearHornState then resets it to null if the horn
        // cannot be used.
        this.currentHorn = hornInfo;
        if (hornInfo == null || hornInfo.getGoodsNum() <= 0) {
            clearHornState();
            return;
        }
        this.ivHorn.setVisibility(View.VISIBLE);
        this.tvHornNum.setVisibility(View.VISIBLE);
        this.tvHornNum.setText(String.valueOf(this.currentHorn.getGoodsNum()));
        ImageLoader.loadImageWithFallback(getActivity(), this.ivHornBg, UrlResolver.toImageUrl(this.currentHorn.getMiddlePic()), 0);
        // An open horn mode is switched off, so reopening the block starts in normal text mode
        // even when horns are left.
        if (this.hornMode) {
            this.hornMode = false;
            this.ivHornBg.setVisibility(View.GONE);
            this.mEtMsg.setText("");
            this.mEtMsg.setHint(R.string.hint_say);
            this.mEtMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.num_text_006c));
            this.ivHorn.setImageResource(R.mipmap.horn_normal);
            this.mEtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }
    }

    void clearHornState() {
        // Horn mode is left only if it was on; the horn views are hidden either way.
        if (this.hornMode) {
            this.hornMode = false;
            this.mEtMsg.setText("");
            this.mEtMsg.setHint(R.string.hint_say);
            this.mEtMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.num_text_006c));
            this.mEtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }
        this.currentHorn = null;
        this.ivHorn.setVisibility(View.GONE);
        this.ivHornBg.setVisibility(View.GONE);
        this.tvHornNum.setVisibility(View.GONE);
    }

    void initViewModel() {
        // Scoped to the activity, so every fragment of the same activity gets the same
        // RoomSendMessageViewModel instance.
        this.viewModel = new ViewModelProvider(getActivity()).get(RoomSendMessageViewModel.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RetryEvent retryEvent) {
        // Opens the input by hiding the bottom bar and showing the keyboard. The block itself then
        // appears through onFacePanelShown, or, if no keyboard event has ever arrived, through the
        // runnable after 800 ms.
        getActivity().setBottomBarVisible(false);
        ActivityKeyboardUtils.showKeyboard(this.mEtMsg);
        this.needsRefocus = true;
        if (this.suppressAutoKeyboard) {
            return;
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isFinishing(RoomSendMessageBlock.this.getActivity())) {
                    RoomSendMessageBlock roomSendMessageBlock = RoomSendMessageBlock.this;
                    // Shown only if the block is still GONE (visibility 8) after the delay.
                    if (!roomSendMessageBlock.suppressAutoKeyboard && roomSendMessageBlock.rootView != null && RoomSendMessageBlock.this.rootView.getVisibility() == 8) {
                        RoomSendMessageBlock.this.showAnimated();
                    }
                }
            }
        }, 800L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent startEvent) {
        // Closes the input the same way a finished send does.
        getActivity().setBottomBarVisible(true);
        closeInputPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContextIntHolder event) {
        // Set before the context check, so keyboard events from any activity stop the delayed
        // runnables.
        this.suppressAutoKeyboard = true;
        // The keyboard-shown event (ContextIntHolder, posted by BaseActivity) leads to
        // onFacePanelShown and the keyboard-hidden one (ContextHolder) to onKeyboardOpened; the
        // pairing is kept as written.
        if (getActivity().equals(event.context)) {
            onFacePanelShown(event.code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContextHolder event) {
        this.suppressAutoKeyboard = true;
        // Only events whose context is this block's activity are handled.
        if (getActivity().equals(event.context)) {
            onKeyboardOpened();
        }
    }
}
