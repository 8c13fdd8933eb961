/*
 * A shared loading dialog that, once shown, stays up for at least about half a second. getInstance
 * hands out the same instance until it is dismissed or fails; release then clears it, and the next
 * call builds a new one. An early dismiss is delayed through the handler, whose message calls
 * dismiss again once the wait has passed.
 */
package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.R;

public class LoadingDialog extends Dialog {
    private static LoadingDialog instance;
    private long showTime;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            LoadingDialog.this.dismiss();
        }
    };

    private LoadingDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
        initView();
    }

    public static LoadingDialog getInstance(Context context) {
        if (instance == null) {
            instance = new LoadingDialog(context);
        }
        return instance;
    }

    private void initView() {
        setContentView(R.layout.layout_loading_dialog);
        setCanceledOnTouchOutside(false);
    }

    private void release() {
        instance = null;
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
    }

    @Override
    public void dismiss() {
        // After release the instance is null, so this dialog ignores any further dismiss calls.
        if (instance == null) {
            return;
        }
        try {
            // Example: shown at t and dismissed at t+200 ms, the message is sent after 500 - 200 +
            // 100 = 400 ms, so the retry at t+600 passes this check. If show never ran, showTime
            // is 0 and the dialog closes at once.
            if (System.currentTimeMillis() - this.showTime >= 500) {
                super.dismiss();
                release();
            } else {
                // 确保能显示最少500毫秒，多加100毫秒
                handler.sendEmptyMessageDelayed(0, 500 - (System.currentTimeMillis() - this.showTime) + 100);
            }
        } catch (Exception e) {
            release();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            this.showTime = System.currentTimeMillis();
        } catch (Exception e) {
            release();
        }
    }
}
