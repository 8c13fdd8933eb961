/*
 * Lets the user edit a personal description and submit it through a SettingsPresenter, with this
 * activity receiving the result as its view. initViewAndData creates the presenter, adds a text
 * watcher that enables the save menu and clear icon only for non-empty text, then pre-fills the
 * field from the component's DATA_USER_DESC string. Tapping save stores the text in newDesc, shows
 * the loading dialog and hands the text to the presenter; refreshProfile or showUnreadCount later
 * dismiss the dialog and report success or an error code.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.api.ProfileView;
import com.jalvetor.mutter.contract.api.StringFieldView;
import com.jalvetor.mutter.contract.presenter.SettingsPresenter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 输入个人介绍，并保存
 */
public class EditDescPerActivity extends BaseActivity implements ProfileView, Consumer<View> {
    @BindView(R.id.desc)
    EditText desc;
    @BindView(R.id.base_toolbar)
    BaseToolBar toolBar;
    @BindView(R.id.clear)
    ImageView clear;
    /**
     * Typed as StringFieldView but built as a SettingsPresenter in initViewAndData, which must run
     * before the save menu can be used.
     */
    private StringFieldView presenter;
    /**
     * Description handed in through the activity component; stays null when the context or
     * component is missing, and then nothing is pre-filled.
     */
    private String originalDesc;
    private String newDesc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_digest_per;
    }

    @Override
    protected void setupToolBar(BaseToolBar toolBar) {
        toolBar.setMenu(getString(R.string.str_save), new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Read at tap time, so the presenter receives whatever the field holds then,
                // including edits made after pre-filling.
                newDesc = desc.getText().toString();
                LoadingDialog.getInstance(EditDescPerActivity.this).show();
                presenter.setHint(newDesc);
            }
        });
        toolBar.setMenuEnableColor(R.color.main_color);
    }

    @Override
    public void showUnreadCount(int number) {
        LoadingDialog.getInstance(this).dismiss();
        // Error code 20012 gets its own fixed message; any other code is inserted into a format
        // string, so 5 shows that string with 5 substituted.
        if (number == 20012) {
            ToastHelper.showResShort(R.string.hint_is_fuck);
        } else {
            ToastHelper.showShort(String.format(CommonUtils.getString(R.string.can_not_get_user_info_format_errcode), number));
        }
    }

    @Override
    public void refreshProfile() {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showResShort(R.string.profile_updated);
        // Leaves the screen only after a successful update, so the loading dialog is already gone.
        onBackPressed();
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        presenter = new SettingsPresenter(this);

        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null text only disables saving and leaves the clear icon in whatever state it
                // had.
                if (s==null){
                    toolBar.setMenuEnable(false);
                }else if (TextUtils.isEmpty(s.toString())) {
                    toolBar.setMenuEnable(false);
                    clear.setVisibility(View.GONE);
                } else {
                    toolBar.setMenuEnable(true);
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });

        if (activityContext != null && activityContext.getComponent() != null) {
            originalDesc = activityContext.getComponent().getString("DATA_USER_DESC");
        }
        //与默认文字不同且不为空时，回填已有的介绍
        if (!getString(R.string.input_desc_tip_s).equals(originalDesc)
                && !TextUtils.isEmpty(originalDesc)) {
            // The watcher is already attached, so this pre-fill runs afterTextChanged and enables
            // save and the clear icon without any typing.
            desc.setText(originalDesc);
            //若输入框有预置的文字，则光标默认停留在最后一位
            if (originalDesc.length() > desc.getText().toString().length()) {
                // Puts the cursor at the end, using the field's own length when it holds fewer
                // characters than originalDesc, so setSelection never gets an index past the text.
                desc.setSelection(desc.getText().toString().length());
            } else {
                desc.setSelection(originalDesc.length());
            }
        }
        // Clicks on the clear icon arrive in accept, throttled by ViewClickUtils.
        ViewClickUtils.setThrottledClick(clear, this);
    }

    @Override
    public void accept(View v) throws Exception {
        if (v.getId() == R.id.clear) {
            // Emptying the field fires the watcher, which disables save and hides the clear icon
            // again.
            desc.setText("");
        }
    }
}
