/*
 * Confirmation dialog that shows two amounts from GoodsNumManager and reports the user's choice
 * through ActionListener. The constructor fills both texts, setupViews routes the throttled clicks
 * of both buttons to accept, and accept dismisses the dialog before calling onConfirm or onCancel.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class CancellationDialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_close)
    TextView tvClose;

    private ActionListener listener;

    public CancellationDialog(@NonNull Context context) {
        super(context);
        // Touches outside do not dismiss it; the setText calls below need tvGold and tvDiamond
        // bound by the time super(context) returns, or they throw.
        setCanceledOnTouchOutside(false);
        tvGold.setText(GoodsNumManager.getInstance().getType100NumText());
        tvDiamond.setText(GoodsNumManager.getInstance().getType101NumText());
    }

    @Override
    protected View createContentView(ViewGroup root) {
        return getLayoutInflater().inflate(R.layout.dialog_cancellation, root, false);
    }

    @Override
    public void accept(View v) throws Exception {
        int id = v.getId();
        // Close dismisses and calls onCancel, confirm dismisses and calls onConfirm, and any other
        // id is ignored; the listener is optional in both cases.
        if (id != R.id.tv_close) {
            if (id == R.id.tv_confirm) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }else{
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    @Override
    protected Animation createHideAnimation() {
        return null;
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(tvClose, this);
        ViewClickUtils.setThrottledClick(tvConfirm, this);
    }

    /**
     * Returns this so creation, setListener and show can be chained; a null listener turns both
     * callbacks off.
     */
    public CancellationDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ActionListener {
        void onCancel();

        void onConfirm();
    }
}
