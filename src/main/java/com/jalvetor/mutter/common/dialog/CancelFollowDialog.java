/*
 * A single-button alert that shows a message and an OK button; on OK it closes itself and then
 * runs the listener's onOk. Its views are bound in the BaseDialog constructor, so the chained text
 * setters can be called right after construction. A tap outside closes it without calling onOk.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class CancelFollowDialog extends BaseDialog implements Consumer<View> {
    @BindView(R.id.tv_alert_text)
    TextView tvAlertText;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private OkListener listener;

    public CancelFollowDialog(@NonNull Context context) {
        super(context);
    }

    public CancelFollowDialog setAlertText(String alertText) {
        tvAlertText.setText(alertText);
        return this;
    }

    public CancelFollowDialog setAlertText(int alertText) {
        tvAlertText.setText(alertText);
        return this;
    }


    public CancelFollowDialog setListener(OkListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.layout_cancel_follow, parent, false);
    }

    @Override
    public void accept(View v) throws Exception {
        dismiss();
        if (listener != null) {
            listener.onOk();
        }
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(tvOk, this);
    }

    public CancelFollowDialog setOkText(String okText) {
        tvOk.setText(okText);
        return this;
    }

    public interface OkListener {
        void onOk();
    }

}
