/*
 * Two-step dialog that sets a new password: the first valid entry is held and the second must
 * match it. Only then does HealthViewModel.openYouthMode receive it, after which the dialog
 * closes. The input view's listener stores each finished entry in input and, on step 1, shows or
 * hides the mismatch warning; any edit clears input and hides the warning. The Complete button
 * goes through accept to submit, and show resets the steps and labels before each display.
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

public class HealthPwSetDialog extends PreShowDialog implements Consumer<View> {

    @BindView(R.id.tv_pw_step)
    TextView tvPwStep;

    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @BindView(R.id.tv_warning)
    TextView tvWarning;

    @BindView(R.id.pw_input_view)
    PasswordInputView pwInputView;

    /**
     * 0 for the first entry, 1 for the confirmation; it selects both the warning check in
     * onInputComplete and the branch taken in submit.
     */
    private int step;

    private String firstPassword;
    private String confirmPassword;
    private String input;

    private HealthViewModel viewModel;

    private HealthPwSetDialog(@NonNull Context context, HealthViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    public static HealthPwSetDialog newInstance(Context context,HealthViewModel viewModel){
        return new HealthPwSetDialog(context,viewModel);
    }


    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_health_set_password, parent, false);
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
                // Only the confirmation step compares against firstPassword, e.g. first "1234" and
                // a confirmation of "1243" shows tvWarning, while "1234" hides it.
                if(step == 1){
                    if(!password.equals(firstPassword)){
                        tvWarning.setVisibility(View.VISIBLE);
                    }else{
                        tvWarning.setVisibility(View.GONE);
                    }
                }else{
                    tvWarning.setVisibility(View.GONE);
                }
                ActivityKeyboardUtils.hideKeyboard(pwInputView);
            }

            @Override
            public void onInputChanged(String input) {
                // Editing invalidates the stored entry and removes any mismatch warning until the
                // code is complete again.
                HealthPwSetDialog.this.input = null;
                HealthPwSetDialog.this.tvWarning.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void show() {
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
            // Null, empty or under-4-character entries are ignored, leaving step at 0.
            if(TextUtils.isEmpty(input) || input.length() < 4) return;
            firstPassword = input;
            step++;
            tvPwStep.setText(R.string.enter_confirm_password);
            // The button label switches from next_confirm to to_set_password for the confirm step;
            // reset switches it back.
            tvComplete.setText(R.string.to_set_password);
            pwInputView.setText("");
            ActivityKeyboardUtils.showKeyboard(pwInputView);
        }else{
            if(TextUtils.isEmpty(input) || input.length() < 4) return;
            confirmPassword = input;
            // On a mismatch nothing happens here: the dialog stays on step 1 with the warning
            // shown by onInputComplete, and the user retypes the confirmation.
            if(confirmPassword.equals(firstPassword)){
                viewModel.openYouthMode(confirmPassword);
                dismiss();
                pwInputView.setText("");
            }
        }
    }

    private void reset(){
        tvPwStep.setText(R.string.write_your_password);
        tvComplete.setText(R.string.next_confirm);
        pwInputView.setText("");
        step = 0;
        firstPassword = null;
        confirmPassword = null;
        input = null;
    }

    @Override
    public void accept(View view) throws Exception {
        if(view.getId() == R.id.tv_complete){
            submit();
        }
    }

}
