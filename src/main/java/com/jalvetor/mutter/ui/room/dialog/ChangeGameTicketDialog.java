/*
 * A dialog for buying tickets with coins: the user picks a quantity, sees the coin cost and
 * confirms. The quantity lives in count. The add and subtract buttons change it and rewrite the
 * input text, and typed text is parsed and clamped into it by the TextWatcher. Each time the text
 * settles on a valid number, the confirm label is recomputed from the ticket price in ConfigCache.
 * Confirm passes count to its listener, cancel notifies its listener and change opens the wallet
 * screen, and each of the three then closes the dialog.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ChangeGameTicketDialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_confirm_text)
    TextView tvConfirmText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.change)
    public TextView change;
    @BindView(R.id.act_add)
    public ImageView actAdd;
    @BindView(R.id.act_sub)
    public ImageView actSub;
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.et_input)
    public EditText etInput;
    /**
     * count is the quantity passed to onConfirm. Typed text is also kept within 1..9999.
     */
    private int count = 1;

    public ChangeGameTicketDialog(@NonNull Context context) {
        super(context);
    }

    ConfirmListener confirmListener;
    CancelListener cancelListener;

    /**
     * Returns this so the setter can be chained after construction.
     */
    public ChangeGameTicketDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_change_game_ticket, parent, false);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.change:
                Intent intent = new Intent(getContext(), MyWalletPerActivity.class);
                getContext().startActivity(intent);
                dismiss();

                break;
            case R.id.act_add:
                // At the 9999 cap, count stays the same, but the text is still rewritten below.
                if (count < 9999) {
                    count++;
                }

                // setText triggers afterTextChanged, which parses the text back into count and
                // refreshes the price label.
                etInput.setText(count + "");
                break;
            case R.id.act_sub:
                // At 1 nothing changes and the text is left alone, so the buttons never take count
                // below 1.
                if (count > 1) {
                    count--;
                    etInput.setText(count + "");
                }

                break;
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }

                dismiss();
                break;
            case R.id.tv_confirm:
                if (confirmListener != null) {
                    // Passes the current count, which is already within 1..9999.
                    confirmListener.onConfirm(this, count);
                }

                dismiss();
                break;
        }
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(tvCancel, this);
        ViewClickUtils.setThrottledClick(tvConfirm, this);
        ViewClickUtils.setThrottledClick(actAdd, this);
        ViewClickUtils.setThrottledClick(actSub, this);
        ViewClickUtils.setThrottledClick(change, this);
        ConfigBean configBean = ConfigCache.getLazyInstance().getConfig();
        // Stays 0 when no config is cached, so the button shows a cost of 0 and tips keeps its
        // layout text.
        int gameTicketGold = 0;
        if (configBean != null) {
            gameTicketGold = configBean.getGameTicketGold();
            tips.setText(gameTicketGold + "金币=1张门票");
        }
        // The first label shows the price of one ticket, which matches count's starting value of
        // 1.
        tvConfirm.setText("消耗 " + gameTicketGold + " 金币");
        coin.setText(GoodsNumManager.getInstance().getType100NumText());
        // Inside this anonymous class, the count parameters of the first two callbacks shadow the
        // field. afterTextChanged has no such parameter, so count there is the dialog's field.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text leaves count at its last value. Typed text outside 1..9999, or too
                // long to parse, is replaced by the nearest bound.
                String aa = editable.toString();
                if(aa.toString() != null && aa.length() > 0){
                    int value;
                    try {
                        value = Integer.parseInt(editable.toString());
                    } catch (NumberFormatException e) {
                        // Digits beyond int range fail to parse and map to MAX_VALUE, which clamps
                        // to 9999. A lone "-" or a negative number too large for int maps to
                        // MIN_VALUE, which clamps to 1.
                        value = aa.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
                    }
                    count = Math.max(1, Math.min(9999, value));
                    // Example: typing 0 gives value 0 and count 1, so the text is replaced by "1".
                    // That replace fires this method again with 1, which passes the check and
                    // updates the label, so this pass returns early.
                    if (count != value) {
                        editable.replace(0, editable.length(), String.valueOf(count));
                        return;
                    }
                    // The config is read again on each change, so the label uses the price cached
                    // at that moment.
                    ConfigBean configBean = ConfigCache.getLazyInstance().getConfig();
                    if (configBean != null) {
                        // The total is price times count, e.g. 50 * 3 = 150, computed as a long.
                        tvConfirm.setText("消耗 " + (long) configBean.getGameTicketGold()*count + " 金币");
                    }
                }

            }
        });
    }

    public static interface ConfirmListener {
        void onConfirm(ChangeGameTicketDialog confirmDialog, int count);
    }

    public static interface CancelListener {
        void onCancel(ChangeGameTicketDialog confirmDialog);
    }
}
