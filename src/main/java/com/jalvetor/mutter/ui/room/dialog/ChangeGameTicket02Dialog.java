/*
 * A confirmation dialog that shows a balance text from GoodsNumManager and offers cancel, confirm
 * and a change button that opens the wallet screen. setupViews routes the clicks of all three
 * buttons to accept. accept calls the matching listener when one is set and then closes the dialog
 * in every case. setConfirmListener is a chained setter, and setConfirmText writes into a bound
 * view.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ChangeGameTicket02Dialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_confirm_text)
    TextView tvConfirmText;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.change)
    public TextView change;

    public ChangeGameTicket02Dialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Writes straight into the bound TextView, so it works only after the view binding has
     * assigned tvConfirmText. It returns this for chaining.
     */
    public ChangeGameTicket02Dialog setConfirmText(String message) {
        tvConfirmText.setText(message);
        return this;
    }

    /**
     * Either listener may be null; accept checks each one before calling it.
     */
    ConfirmListener confirmListener;
    CancelListener cancelListener;

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_change_game_ticket2, parent, false);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.change:
                // The wallet screen is started from the dialog's context before the dialog closes.
                Intent intent = new Intent(getContext(), MyWalletPerActivity.class);
                getContext().startActivity(intent);
                dismiss();

                break;
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }

                break;
            case R.id.tv_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                }
                break;
        }
        // This runs after every branch, so any click closes the dialog once its listener returns,
        // including a click on an id that no case lists.
        dismiss();
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(tvCancel, this);
        ViewClickUtils.setThrottledClick(tvConfirm, this);
        ViewClickUtils.setThrottledClick(change, this);
        // The balance text is read once, at setup, and is not refreshed while the dialog stays
        // open.
        coin.setText(GoodsNumManager.getInstance().getType100NumText());
    }

    public ChangeGameTicket02Dialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public static interface ConfirmListener {
        void onConfirm(ChangeGameTicket02Dialog confirmDialog);
    }

    public static interface CancelListener {
        void onCancel(ChangeGameTicket02Dialog confirmDialog);
    }
}
