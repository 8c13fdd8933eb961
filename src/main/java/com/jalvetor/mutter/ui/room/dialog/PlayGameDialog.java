/*
 * Shows a game prompt with a title, a confirm text, and cancel, confirm and change actions, built
 * on BaseDialog's content-view and setup hooks. Each action view is registered with this dialog as
 * its click consumer, so every tap lands in accept, which notifies the matching listener and then
 * dismisses the dialog. The change action opens a ChangeGameTicketDialog, and the count it
 * confirms goes through applyTicket to the TicketChangeListener. The chaining setters write to
 * views that PlayGameDialog_ViewBinding fills in, so they work only after binding has run.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;
public class PlayGameDialog extends BaseDialog implements Consumer<View> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.num)
    public TextView num;
    @BindView(R.id.change)
    public TextView change;


    @BindView(R.id.tv_confirm_text)
    TextView tvConfirmText;
    CancelListener cancelListener;

    ConfirmListener confirmListener;
    TicketChangeListener ticketListener;

    public PlayGameDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_play_game, parent, false);
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(tvCancel, this);
        ViewClickUtils.setThrottledClick(tvConfirm, this);
        ViewClickUtils.setThrottledClick(change, this);

    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            //取消
            case R.id.tv_cancel:
                if (cancelListener != null) cancelListener.onCancel(this);
                break;
            case R.id.tv_confirm:
                if (confirmListener != null) confirmListener.onConfirm(this);
                break;
            // The ticket dialog is shown before this dialog is dismissed below, so the ticket
            // choice carries on after this prompt closes, and its result comes back only through
            // ticketListener.
            case R.id.change:
                ChangeGameTicketDialog dialog = new ChangeGameTicketDialog(getContext());
                dialog.setConfirmListener((ticketDialog, count) -> applyTicket(ticketDialog, count));
                dialog.show();
                break;
        }
        // Runs for every click once the switch is done, so listeners always receive this dialog
        // before dismiss is called.
        dismiss();
    }

    /**
     * Expects setTicketListener to have been called, because ticketListener is used here without a
     * null check.
     */
    private void applyTicket(ChangeGameTicketDialog ticketDialog, int count) {
        ticketListener.onTicketChanged(ticketDialog, count);

    }

    public PlayGameDialog setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public PlayGameDialog setConfirmText(String text) {
        tvConfirmText.setText(text);
        return this;
    }

    public PlayGameDialog setTicketListener(TicketChangeListener listener) {
        this.ticketListener = listener;
        return this;
    }

    public PlayGameDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface CancelListener {
        void onCancel(PlayGameDialog dialog);
    }

    public interface TicketChangeListener {
        void onTicketChanged(ChangeGameTicketDialog dialog, int count);
    }

    public interface ConfirmListener {
        void onConfirm(PlayGameDialog dialog);
    }

}
