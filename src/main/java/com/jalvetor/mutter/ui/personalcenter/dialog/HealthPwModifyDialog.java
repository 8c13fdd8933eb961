/*
 * Two-step dialog: the first valid entry is held, and the second valid one is passed with it to
 * HealthViewModel.modifyYouthPassword before the dialog closes. The input view's listener records
 * a finished entry in input and clears it on any edit. The Complete button goes through accept to
 * submit, which reads that field. show resets all step state, then focuses the input and raises
 * the keyboard after a delay.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.ui.personalcenter.model.HealthViewModel;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PasswordInputView;

import io.reactivex.functions.Consumer;

public class HealthPwModifyDialog extends PreShowDialog implements Consumer<View> {

    @BindView(R.id.tv_pw_step)
    TextView tvPwStep;

    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @BindView(R.id.pw_input_view)
    PasswordInputView pwInputView;

    /**
     * 0 while collecting the first entry, 1 while collecting the second; reset returns it to 0.
     */
    private int step;

    private String firstPassword;
    private String secondPassword;
    private String input;

    private HealthViewModel viewModel;

    private HealthPwModifyDialog(@NonNull Context context, HealthViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    public static HealthPwModifyDialog newInstance(Context context, HealthViewModel viewModel){
        return new HealthPwModifyDialog(context,viewModel);
    }


    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_health_modify_password, parent, false);
        ButterKnife.bind(view);
        return view;
    }

    @Override
    public void prepareShow() {
        ViewClickUtils.setOnClick(tvComplete, this);
        pwInputView.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputComplete(String password) {
                input = password;
                ActivityKeyboardUtils.hideKeyboard(pwInputView);
            }

            @Override
            public void onInputChanged(String input) {
                // Clearing on every change means a partly retyped code cannot be submitted with
                // the previous complete value.
                HealthPwModifyDialog.this.input = null;
            }
        });
    }

    @Override
    public void show() {
        // reset runs before super.show so a reopened dialog starts at step 0 with no leftover
        // entries; it dereferences tvPwStep and pwInputView, so both must already be bound.
        reset();
        super.show();
        pwInputView.requestFocus();
        pwInputView.postDelayed(() -> showKeyboard(), 200);
    }

    private void showKeyboard(){
        if(pwInputView != null){
            ActivityKeyboardUtils.showKeyboard(pwInputView);
        }
    }


    private void submit(){
        if(step == 0){
            // Entries that are null, empty or shorter than 4 characters are ignored and the step
            // stays unchanged; e.g. "123" does nothing, while "1234" is stored and moves to step
            // 1.
            if(TextUtils.isEmpty(input) || input.length() < 4) return;
            firstPassword = input;
            step++;
            tvPwStep.setText(R.string.healthy_pw_modify);
            pwInputView.setText("");
            ActivityKeyboardUtils.showKeyboard(pwInputView);
        }else{
            if(TextUtils.isEmpty(input) || input.length() < 4) return;
            secondPassword = input;
            // The two entries are passed in entry order with no equality check here, e.g. "1234"
            // then "5678" gives modifyYouthPassword("1234", "5678").
            viewModel.modifyYouthPassword(firstPassword,secondPassword);
            dismiss();
            pwInputView.setText("");
        }
    }

    private void reset(){
        tvPwStep.setText(R.string.set_password_once);
        pwInputView.setText("");
        step = 0;
        firstPassword = null;
        secondPassword = null;
        input = null;
    }

    @Override
    public void accept(View view) throws Exception {
        if(view.getId() == R.id.tv_complete){
            submit();
        }
    }

}
