/*
 * Shows an alert dialog with two text buttons and a close icon. Each button copies a preset string
 * to the system clipboard and confirms with a short toast. The close icon dismisses the dialog and
 * notifies an optional listener. The caller gives both strings at construction and the alert text
 * through chained setters. One throttled click handler, the dialog itself, routes all three views
 * by id. Show and hide animations are turned off by returning null.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

public class AbnormalDialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_alert_text)
    TextView tvAlertText;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_copy_id)
    TextView tvCopyId;


    private String okCopyText;
    private String copyIdText;
    private OnCloseListener closeListener;

    /**
     * The bound views must already be set when the base constructor returns, because tvCopyId is
     * underlined and possibly hidden right after it. An empty or null copyIdText hides the copy-id
     * link.
     */
    public AbnormalDialog(@NonNull Context context, String okCopyText, String copyIdText) {
        super(context);
        this.okCopyText = okCopyText;
        this.copyIdText = copyIdText;
        tvCopyId.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (TextUtils.isEmpty(copyIdText)) {
            tvCopyId.setVisibility(View.GONE);
        }
    }

    public AbnormalDialog setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_abnormal, parent, false);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.iv_close:
                // Dismisses before notifying, so the listener runs with the dialog already closed.
                dismiss();
                if (closeListener != null) closeListener.onClose();
                break;
            case R.id.tv_ok:
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
                // The empty-string prefix turns a null okCopyText into the text null rather than
                // passing null on.
                ClipData mClipData = ClipData.newPlainText(null, "" + okCopyText);
                cmb.setPrimaryClip(mClipData);
                ToastHelper.showShort("复制成功");
                break;
            case R.id.tv_copy_id:
                ClipboardManager cmb2 = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
                ClipData mClipData2 = ClipData.newPlainText(null, "" + copyIdText);
                cmb2.setPrimaryClip(mClipData2);
                ToastHelper.showShort("复制成功");
                break;
        }
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(ivClose, this);
        ViewClickUtils.setThrottledClick(tvOk, this);
        ViewClickUtils.setThrottledClick(tvCopyId, this);
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Must be called after the views are bound. It returns this so it chains with
     * setCloseListener.
     */
    public AbnormalDialog setAlertText(String alertText) {
        this.tvAlertText.setText(alertText);
        return this;
    }

    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    @Override
    protected Animation createHideAnimation() {
        return null;
    }
}
