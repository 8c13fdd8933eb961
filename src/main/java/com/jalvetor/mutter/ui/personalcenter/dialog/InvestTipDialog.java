package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.PreShowDialog;

/**
 * Asked while a payment is being polled: the user says the order is paid (0), was given up (1) or
 * ran into a problem (2), or asks to pay again. The choice is kept in result and reported once the
 * dialog has closed; a result of -1 reports nothing.
 */
public class InvestTipDialog extends PreShowDialog {

    public int result = -1;

    private InvestTipListener listener;

    public InvestTipDialog(@NonNull Context context) {
        super(context);
        setOnDismissListener(dialog -> {
            int chosen = result;
            result = -1;
            if (chosen >= 0 && listener != null) {
                listener.onResult(chosen);
            }
        });
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_invest_tip, parent, false);
        view.findViewById(R.id.tv_paid).setOnClickListener(v -> choose(0));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> choose(1));
        view.findViewById(R.id.tv_pay_problem).setOnClickListener(v -> choose(2));
        view.findViewById(R.id.tv_question).setOnClickListener(v -> {
            result = -1;
            dismiss();
            if (listener != null) listener.onQuestionClick();
        });
        return view;
    }

    private void choose(int choice) {
        result = choice;
        dismiss();
    }

    @Override
    public void prepareShow() {
        result = -1;
        setCanceledOnTouchOutside(false);
    }

    public void setListener(InvestTipListener listener) {
        this.listener = listener;
    }

    public interface InvestTipListener {
        void onResult(int result);

        void onQuestionClick();
    }
}
