/*
 * Password dialog that asks HealthViewModel to close youth mode. prepareShow wires the complete
 * button and an input listener that stores password only once entry is complete. show clears old
 * input, focuses the field and posts hideKeyboard after 200 ms, and tapping complete submits. It
 * is built only through create, since the constructor is private.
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

public class HealthCloseDialog extends PreShowDialog implements Consumer<View> {

    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.pw_input_view)
    PasswordInputView pwInputView;

    private String password;
    private HealthViewModel viewModel;

    private HealthCloseDialog(@NonNull Context context , HealthViewModel model) {
        super(context);
        viewModel = model;
    }

    public static HealthCloseDialog create(Context context , HealthViewModel model) {
        return new HealthCloseDialog(context , model);
    }

    /**
     * Runs 200 ms after show through a delayed post; does nothing when pwInputView is null.
     */
    private void hideKeyboard() {
        if (pwInputView != null)
            ActivityKeyboardUtils.showKeyboard(pwInputView);
    }

    /**
     * Does nothing unless a completed entry of at least 4 characters is stored; completing "1234"
     * passes, while "12", or any edit after completion (which nulls password), is ignored.
     */
    private void submitPassword() {
        if (TextUtils.isEmpty(password) || password.length() < 4)
            return;
        viewModel.closeYouthMode(password);
        // Dismisses and clears the field only after the request is handed to the view model;
        // password itself stays set until the next show resets it.
        dismiss();
        pwInputView.setText("");
    }

    private void resetInput() {
        pwInputView.setText("");
        password = null;
    }

    @Override
    protected View createContentView(ViewGroup root) {
        View view = getLayoutInflater().inflate(R.layout.dialog_health_close, root, false);
        ButterKnife.bind(view);
        return view;
    }

    @Override
    public void prepareShow() {
        ViewClickUtils.setThrottledClick(tvComplete, this);
        pwInputView.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputComplete(String s) {
                password = s;
                ActivityKeyboardUtils.hideKeyboard(pwInputView);
            }

            @Override
            public void onInputChanged(String s) {
                // Any edit after completion drops the stored value, so submitPassword sees no
                // password until the input is complete again.
                password = null;
            }
        });
    }

    @Override
    public void show() {
        resetInput();
        super.show();
        pwInputView.requestFocus();
        pwInputView.postDelayed(HealthCloseDialog.this::hideKeyboard, 200L);
    }

    @Override
    public void accept(View v) throws Exception {
        if (v.getId() == R.id.tv_complete) {
            submitPassword();
        }
    }
}
