/*
 * A bottom dialog that changes the background picture of one mic seat, or of all seats when the
 * toggle is selected. Reset and select-photo both close the dialog, show the shared LoadingDialog
 * and call RoomCustomPresenter.uploadCustomImage. That call gets the room id and type from
 * RoomMicController and either the mic id or 0. Reset sends no file with key 2323, and
 * select-photo sends the cropped file with key 0. The presenter answers through the
 * MicBackgroundView callbacks: onImageUploaded shows a toast chosen by the key and closes the
 * loading dialog, and onImageRequestFinished only closes it.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.contract.MicBackgroundView;
import com.jalvetor.mutter.room.presenter.RoomCustomPresenter;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.room.RoomMicController;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 麦位背景图片弹框
 */
public class CustomMicBackgroundPictureDialog extends PreShowDialog implements Consumer<View>, MicBackgroundView {
    @BindView(R.id.iv_allmic_select)
    ImageView mIvAllmicSelect;
    @BindView(R.id.tv_reset_photo)
    TextView mTvResetPhoto;
    @BindView(R.id.tv_select_photo)
    TextView mTvSelectPhoto;
    /**
     * This must be set through showForMic before reset or select-photo is clicked, because both
     * read mic.getMicId().
     */
    private Mic mic;
    private final RoomCustomPresenter presenter;

    public CustomMicBackgroundPictureDialog(@NonNull Context context) {
        super(context);
        // The presenter receives this dialog as its view, so upload results come back through the
        // callbacks below.
        presenter = new RoomCustomPresenter(this);
    }
    public static void showForMic(Context context, Mic mic) {
        CustomMicBackgroundPictureDialog dialog = new CustomMicBackgroundPictureDialog(context);
        // mic is assigned before show(), so it is in place before any click can happen.
        dialog.mic = mic;
        dialog.show();
    }

    @Override
    protected Animation createHideAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.anim_live_gift_dialog_exit);
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onResult(int type) {
        // 2323 is the request type of a reset
        if (type == 2323) {
            ToastHelper.showShort("重置已经生效");
        }else {
            // Any other key, including 0 from a picked photo, gives the review toast.
            ToastHelper.showShort("麦位背景已经提交审核");
        }
        // Both the success path and the failure path end by closing the loading dialog that was
        // shown before the upload.
        LoadingDialog.getInstance(getContext()).dismiss();
    }

    @Override
    public void onFinished() {
        LoadingDialog.getInstance(getContext()).dismiss();
    }

    /**
     * RoomCustomPresenter: the picture (or the reset, key 2323) was accepted.
     */
    @Override
    public void onImageUploaded(int key) {
        onResult(key);
    }

    /**
     * RoomCustomPresenter: the upload failed (the presenter already showed why).
     */
    @Override
    public void onImageRequestFinished() {
        onFinished();
    }

    @Override
    public void onProgress(int number) {

    }

    @Override
    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.anim_live_gift_dialog_enter);
    }

    @Override
    public void prepareShow() {

    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_microphone_background_picture, parent, false);

        // The content fills the width, is 207dp high and is pinned to the bottom of its parent
        // through RelativeLayout rules.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(207.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    protected void setupViews() {
        // PreShowDialog's own setup runs before the click handlers are attached.
        super.setupViews();
        ViewClickUtils.setThrottledClick(mIvAllmicSelect, this);
        ViewClickUtils.setThrottledClick(mTvResetPhoto, this);
        ViewClickUtils.setThrottledClick(mTvSelectPhoto, this);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.iv_allmic_select:
                // The selection is stored only on the view. It is read when an upload starts, to
                // choose between 0 and the mic id.
                if (view.isSelected()) {
                    view.setSelected(false);
                } else {
                    view.setSelected(true);
                }
                break;
            case R.id.tv_reset_photo:
                dismiss();
                int micId = mic.getMicId();
                int roomId = RoomMicController.getInstance().getRoomId();
                int roomType = RoomMicController.getInstance().getRoomType();
                // Shown before the request is made; onResult or onFinished closes it.
                LoadingDialog.getInstance(getContext()).show();
                // Mic id 0 applies the change to all mics
                presenter.uploadCustomImage(roomId, String.valueOf(roomType), mIvAllmicSelect.isSelected() ? 0 : micId, null, 2323);
                break;
            case R.id.tv_select_photo:
                dismiss();
                UCropEntity.CropEntityBuilder builder = UCropEntity.CropEntityBuilder.from(getContext());
                builder.allowCrop = true;
                builder.permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                builder.build().start(new UCropEntity.CropCallback() {
                    @Override
                    public void onError2(Throwable e) {
                        // The error is only logged. On this path the loading dialog has not been
                        // shown yet, so there is nothing to close.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onSuccess2(File imageCallback) {
                        // Same parameters as the reset request, but with the cropped file and key
                        // 0, so onResult shows the review toast.
                        int micId = mic.getMicId();
                        int roomId = RoomMicController.getInstance().getRoomId();
                        int roomType = RoomMicController.getInstance().getRoomType();
                        LoadingDialog.getInstance(getContext()).show();
                        presenter.uploadCustomImage(roomId, String.valueOf(roomType), mIvAllmicSelect.isSelected() ? 0 : micId, imageCallback, 0);
                    }
                });
                break;
        }
    }
}
