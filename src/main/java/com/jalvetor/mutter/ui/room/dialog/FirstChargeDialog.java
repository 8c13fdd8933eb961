/*
 * A dialog that slides in from the bottom with a WeChat row, an Ali row and a cancel text. A tap
 * on either row reports to an OnPayChoiceListener and then closes the dialog, while cancel only
 * closes it. The overrides supply the content view and the show and hide animations, and
 * setupViews connects all three views to accept.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class FirstChargeDialog extends PreShowDialog implements Consumer<View> {
    @BindView(R.id.rl_we_chat)
    RelativeLayout rlWeChat;
    @BindView(R.id.rl_ali)
    RelativeLayout rlAli;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Optional. accept checks it for null, so a dialog without a listener still closes from any
     * row.
     */
    private OnPayChoiceListener listener;

    public FirstChargeDialog(@NonNull Context context) {
        super(context);

    }

    /**
     * There is nothing to prepare before showing, so this stays empty.
     */
    @Override
    public void prepareShow() {

    }

    @Override
    protected Animation createHideAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_hide);
    }

    public void setListener(OnPayChoiceListener listener) {
        this.listener = listener;
    }


    @Override
    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_show);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_choice_altertype, parent, false);
        // MATCH_PARENT width together with ALIGN_PARENT_BOTTOM pins the sheet to the bottom edge
        // of its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    protected void setupViews() {
        // The base setup runs first. The three views read next must already be bound by the time
        // this runs.
        super.setupViews();
        ViewClickUtils.setThrottledClick(rlWeChat, this);
        ViewClickUtils.setThrottledClick(rlAli, this);
        ViewClickUtils.setThrottledClick(tvCancel, this);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void accept(View view) throws Exception {
        int id = view.getId();
        switch (id) {
            case R.id.rl_we_chat:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                if (listener != null) {
                    listener.onWeChatPay();
                }
                dismiss();
                break;
            case R.id.rl_ali:
                if (listener != null) {
                    listener.onAliPay();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives one call for each chosen row. Cancel calls neither method.
     */
    public interface OnPayChoiceListener {
        void onWeChatPay();

        void onAliPay();
    }
}
