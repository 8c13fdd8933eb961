/*
 * A centered agreement dialog with agree and disagree buttons and two links that open the user
 * agreement and privacy pages through AppRouter. Outside taps do not close it, and of the two
 * buttons only agree closes it, so the listener decides what disagreeing leads to.
 */
package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;

public class PrivacyDialog extends Dialog {

    /**
     * While this is null both buttons do nothing, so agree neither closes the dialog nor reports.
     */
    AgreementListener listener;

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.layout_privacy);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Full width but only as tall as its content, unlike BaseDialog's full-screen window.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setLayoutParams(lp);
        }

        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });

        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onAgree();
                }
            }
        });

        findViewById(R.id.bt_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address comes from a string resource, and the given label is its title;
                // the dialog stays open underneath.
                AppRouter.openPureWebView(getContext(), CommonUtils.getString(R.string.agreement_user_url), "用户协议");
            }
        });

        findViewById(R.id.bt_user_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openPureWebView(getContext(), CommonUtils.getString(R.string.agreement_privacy_url), "隐私政策");
            }
        });
    }


    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }
}
