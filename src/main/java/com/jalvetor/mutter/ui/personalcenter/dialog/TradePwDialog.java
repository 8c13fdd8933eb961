/*
 * Payment-password dialog that collects a code of at least 6 characters and passes it to an
 * OnPasswordListener when Complete is pressed. The input view's listener stores the finished code
 * and changes the Complete background; any edit clears the code and restores another background.
 * The dialog does not close on success. The caller can call showWarning to reveal the warning
 * text, and reset hides it again before each display.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PasswordInputView;

import io.reactivex.functions.Consumer;

public class TradePwDialog extends PreShowDialog implements Consumer<View> {

    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @BindView(R.id.tv_input_warming)
    TextView tv_input_warming;

    @BindView(R.id.pw_input_view)
    PasswordInputView pwInputView;

    @BindView(R.id.iv_close)
    ImageView ivClose;


    /**
     * Last complete code from the input view; null after reset or after any edit.
     */
    private String password;

    private OnPasswordListener listener;

    private TradePwDialog(@NonNull Context context) {
        super(context);
    }

    public static TradePwDialog newInstance(Context context){
        return new TradePwDialog(context);
    }


    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_trade_password, parent, false);
        ButterKnife.bind(view);
        return view;
    }

    @Override
    public void prepareShow() {
        // Outside taps do not close the dialog, but the back key still cancels it; ivClose is the
        // other way to close it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        ViewClickUtils.setOnClick(tvComplete, this);
        pwInputView.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputComplete(String password) {
                // The tv_purple_200_3radius background marks a complete entry and num_bg_03a5 an
                // edited one; reset uses num_bg_02f9.
                tvComplete.setBackgroundResource(R.drawable.tv_purple_200_3radius);
                TradePwDialog.this.password = password;
                ActivityKeyboardUtils.hideKeyboard(pwInputView);
            }

            @Override
            public void onInputChanged(String input) {
                TradePwDialog.this.password = null;
                tvComplete.setBackgroundResource(R.drawable.num_bg_03a5);
            }
        });
        ivClose.setOnClickListener(this::onCloseClicked);
    }

    public void setListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        reset();
        super.show();
        pwInputView.requestFocus();
        // The keyboard is raised 200 ms after show, and showKeyboard skips it if pwInputView has
        // been set to null by then.
        pwInputView.postDelayed(() -> showKeyboard(), 200);
    }

    private void showKeyboard(){
        if(pwInputView != null){
            ActivityKeyboardUtils.showKeyboard(pwInputView);
        }
    }

    /**
     * 显示警告
     */
    public void showWarning(){
        tv_input_warming.setVisibility(View.VISIBLE);
    }


    private void submit(){
        // A null, empty or shorter-than-6 code is ignored, e.g. "12345" does nothing. A valid code
        // goes to the listener, if one is set, and the dialog is not dismissed.
        if(!TextUtils.isEmpty(password) && password.length() >= 6){
            if(listener != null) listener.onPasswordEntered(password);
        }
    }

    private void reset(){
        tv_input_warming.setVisibility(View.GONE);
        pwInputView.setText("");
        password = null;
        tvComplete.setBackgroundResource(R.drawable.num_bg_02f9);
    }

    @Override
    public void accept(View view) throws Exception {
        if(view.getId() == R.id.tv_complete){
            submit();
        }
    }

    public interface OnPasswordListener{
        void onPasswordEntered(String password);
    }

    private void onCloseClicked(View view){
        dismiss();
    }
}
