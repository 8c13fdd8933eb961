/*
 * Shows a bottom popup where the user types a custom name of up to five characters for one Mic, or
 * resets that name, and sends the change through a RoomCustomPresenter. showForMic builds the
 * popup, stores the Mic and calls showAndFocus. showAndFocus puts the activity window into pan
 * mode, anchors the popup at the bottom of the decor view and raises the keyboard. Save and reset
 * clicks read the room id and type from the RoomMicController singleton and call
 * presenter.updateNickname, with key 0 for a save and 2323 for a reset. The presenter answers
 * through the MicBackgroundView callbacks, where a success shows a toast and closes the popup.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.contract.MicBackgroundView;
import com.jalvetor.mutter.room.presenter.RoomCustomPresenter;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class CustomMicNameDialog extends PopupWindow implements Consumer<View>, MicBackgroundView {
    @BindView(R.id.et_put_username)
    EditText mEtPutUsername;
    @BindView(R.id.tv_reset_buttom)
    TextView mTvResetButtom;
    @BindView(R.id.tv_save_buttom)
    TextView mTvSaveButtom;

    /**
     * The Mic whose name is edited. Only showForMic assigns it, so the save and reset paths rely
     * on the popup having been opened through that method.
     */
    private Mic mic;
    /**
     * Created with this popup as its view, so its results arrive through the MicBackgroundView
     * callbacks below.
     */
    private final RoomCustomPresenter presenter;
    private View contentView;
    private Activity activity;
    /**
     * The activity window's soft input mode as read in initView, before this popup changes
     * anything. showAndFocus compares against it to decide whether pan mode still has to be set.
     */
    private int originalSoftInputMode;

    public CustomMicNameDialog(@NonNull Context context) {
        super(context);
        presenter = new RoomCustomPresenter(this);
        // activity must be set before initView, because initView reads the activity window's
        // attributes through getActivityWindow.
        activity = ActivityKeyboardUtils.getActivity(context);
        initView(context);
    }

    private void showAndFocus() {
        contentView.setAlpha(1.0f);
        // Pan mode shifts the activity window instead of resizing it when the keyboard opens under
        // the bottom-anchored popup. The window is only changed when it is not already in that
        // mode.
        if (originalSoftInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            Window activityWindow = getActivityWindow();
            activityWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The keyboard is requested 300 ms later, which gives the popup time to be shown before
        // the field is asked for it.
        mEtPutUsername.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityKeyboardUtils.showKeyboard(mEtPutUsername);
            }
        }, 300);
    }

    private Window getActivityWindow() {
        return activity.getWindow();
    }

    public static void showForMic(Context context, Mic mic) {
        CustomMicNameDialog dialog = new CustomMicNameDialog(context);
        dialog.mic = mic;
        dialog.showAndFocus();
    }

    private void initView(Context context) {
        setAnimationStyle(R.style.popwindow_anim_style);
        WindowManager.LayoutParams attributes = getActivityWindow().getAttributes();
        originalSoftInputMode = attributes.softInputMode;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_custom_mic_name,null,false);
        setContentView(contentView);
        ButterKnife.bind(this,contentView);
        // Focusable is what lets the EditText inside the popup take keyboard input.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Both buttons deliver their clicks to accept below.
        ViewClickUtils.setThrottledClick(mTvSaveButtom, this);
        ViewClickUtils.setThrottledClick(mTvResetButtom, this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // This is the popup's own soft input mode. It is separate from the activity window's mode,
        // which showAndFocus sets.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onNameResult(int tag) {
        // 2323 is the key the reset path passes to updateNickname. The save path passes 0, which
        // lands in the else branch.
        if (tag == 2323) {
            ToastHelper.showShort("重置已经生效");
        } else {
            ToastHelper.showShort("自定义名称已经生效");
        }
        dismiss();
    }

    @Override
    public void accept(View view) throws Exception {
        int id = view.getId();
        switch (id) {
            case R.id.tv_save_buttom://保存
                // The text is trimmed before the checks, so "  ab  " is saved as "ab" and input
                // made only of spaces counts as empty.
                String nickname = mEtPutUsername.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastHelper.showShort("请输入自定义名称");
                    return;
                }
                // length counts chars: "abcde" passes and "abcdef" is rejected. The popup stays
                // open after either rejection.
                if (nickname.length() > 5) {
                    ToastHelper.showShort("最长输入5个字");
                    return;
                }
                // 修改昵称
                int micId = mic.getMicId();
                int roomId = RoomMicController.getInstance().getRoomId();
                int roomType = RoomMicController.getInstance().getRoomType();
                // The popup stays open here. It closes only when the presenter reports success or
                // calls onClose.
                presenter.updateNickname(roomId, roomType, micId, nickname, 0);
                break;
            case R.id.tv_reset_buttom://重置
                // The confirmation is built on the activity because this popup is dismissed right
                // after the confirmation is shown. The onOk callback still reaches this instance's
                // mic and presenter.
                CancelFollowDialog cancelFollowDialog = new CancelFollowDialog(activity);
                cancelFollowDialog.setAlertText("确定恢复");
                cancelFollowDialog.setListener(new CancelFollowDialog.OkListener() {
                    @Override
                    public void onOk() {
                        // 修改昵称
                        int micId = mic.getMicId();
                        int roomId = RoomMicController.getInstance().getRoomId();
                        int roomType = RoomMicController.getInstance().getRoomType();
                        // An empty name with key 2323 requests the reset. On success, onNameResult
                        // shows the reset toast.
                        presenter.updateNickname(roomId, roomType, micId, "", 2323);
                    }
                });
                cancelFollowDialog.show();
                // This popup is dismissed before the user answers the confirmation, so cancelling
                // the confirmation leaves no popup open.
                dismiss();
                break;
        }
    }

    /**
     * RoomCustomPresenter: the name (or the reset, key 2323) was saved.
     */
    @Override
    public void onNicknameUpdated(int key) {
        onNameResult(key);
    }

    /**
     * RoomCustomPresenter: saving failed (the presenter already showed why); the window stays
     * open so the name can be changed and saved again.
     */
    @Override
    public void onNicknameRequestFinished() {
    }

    @Override
    public void onClose() {
        dismiss();
    }

    /**
     * These MicBackgroundView callbacks, like onMicUpdated below, have no effect on this popup.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onMicUpdated(int index) {

    }
}
