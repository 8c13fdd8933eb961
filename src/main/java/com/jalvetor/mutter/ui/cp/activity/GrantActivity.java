/*
 * Screen for giving a friend a custom title of at most six characters. It reads a
 * FriendRelationshipInfo from the activity bundle, prefills any existing fromDesignation, and
 * shows the cancel button only when one exists. A UserProfilePresenter is handed this activity as
 * its ProfileView and receives the random, grant and cancel actions. The onProfile callbacks below
 * fill the suggestion tags or the title box, close the screen, or show error toasts. TitleManager
 * titles are loaded when the screen is set up and cleared in onDestroy.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.AnimatedConfirmDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.room.TitleManager;
import com.jalvetor.mutter.h.a.view.TimerView;
import com.jalvetor.mutter.h.a.view.ProfileView;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.UserProfilePresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Serves as the throttled click handler for three buttons and as the view that receives the
 * presenter's callbacks.
 */
public class GrantActivity extends BaseActivity implements Consumer<View>, ProfileView {

    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.title)
    EditText mTitle;
    @BindView(R.id.random)
    TextView mRandom;
    @BindView(R.id.mFlowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.grant_title)
    TextView mGrantTitle;
    @BindView(R.id.cancel_title)
    TextView mCancelTitle;

    /**
     * Holds the tag texts last delivered by onProfileTags; each non-empty delivery replaces the
     * list and the adapter.
     */
    List<String> suggestedTitles;
    /**
     * Declared as TimerView but assigned a UserProfilePresenter, and only after the friend info
     * check in initViewAndData passes.
     */
    TimerView presenter;
    UserInfo userInfo;
    /**
     * Set when the bundle's friend info carries a non-empty fromDesignation; refreshView uses it
     * to show or hide the cancel button.
     */
    boolean hasFromDesignation = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grant;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    TitleTagAdapter titleAdapter;

    private void refreshView() {
        // Needs userInfo, so refreshView is called only after the bundle has been read.
        mName.setText(userInfo.getUserName());
        mCancelTitle.setVisibility(hasFromDesignation ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with loadTitles in initViewAndData, so the titles are held only while this screen
        // exists.
        TitleManager.getInstance().clearTitles();
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        TitleManager.getInstance().loadTitles();
        // Each of these views routes its throttled clicks to accept below.
        ViewClickUtils.setThrottledClick(mRandom, this);
        ViewClickUtils.setThrottledClick(mGrantTitle, this);
        ViewClickUtils.setThrottledClick(mCancelTitle, this);
        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String titleStr = mTitle.getText().toString();
                // Length counts UTF-16 chars. Example: pasting "abcdefgh" leaves "abcdef", moves
                // the cursor to the end and shows the limit toast. The setText call fires this
                // watcher again, but the text is then six chars long, so it stops.
                if (titleStr.length() > 6) {
                    mTitle.setText(titleStr.substring(0, 6));
                    mTitle.setSelection(6);
                    ToastHelper.showResShort(R.string.grant_title_limit);
                }
            }
        });
        // Without friend info there is no user to give a title to, so the screen shows an error
        // and closes before the presenter is created.
        FriendRelationshipInfo friendRelationshipInfo = (FriendRelationshipInfo) activityContext.getBundle().getSerializable("friend_info");
        if (friendRelationshipInfo == null) {
            ToastHelper.showResShort(R.string.request_error);
            finish();
            return;
        }
        userInfo = friendRelationshipInfo.getUserInfo().toUserInfo();
        if (!TextUtils.isEmpty(friendRelationshipInfo.getFromDesignation())) {
            hasFromDesignation = true;
            String fromDesignation = friendRelationshipInfo.getFromDesignation();
            mTitle.setText(fromDesignation);
            // The existing title is prefilled with the cursor placed after it.
            mTitle.setSelection(fromDesignation.length());
        }
        refreshView();
        presenter = new UserProfilePresenter(this);
        presenter.onTimerStart();
    }

    @Override
    public void onProfileLoaded() {

    }

    @Override
    public void onProfileEmpty() {
        finish();
    }

    @Override
    public void onProfileError(String errMsg) {
        // The callback's message goes into the title box; a null or empty message clears it.
        if (!TextUtils.isEmpty(errMsg)) {
            mTitle.setText(errMsg);
            mTitle.setSelection(errMsg.length());
        } else {
            mTitle.setText("");
        }
    }

    @Override
    public void onProfileTags(List<String> tags) {
        // A null or empty list keeps any earlier tags and adapter on screen.
        if (tags == null || tags.size() == 0) {
            return;
        }
        suggestedTitles = tags;
        titleAdapter = new TitleTagAdapter(suggestedTitles);
        mFlowLayout.setAdapter(titleAdapter);
    }

    @Override
    public void onProfileRefresh() {
        finish();
    }

    @Override
    public void onProfileSaved() {

    }

    @Override
    public void onProfileAvatar(int code) {
        // Dismisses the shared LoadingDialog that accept shows before a grant or cancel request,
        // then formats the code into error_msg_head.
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.error_msg_head), code));
    }

    @Override
    public void onProfileLevel(int code) {
        LoadingDialog.getInstance(this).dismiss();
        // Codes 30016 and 30010 have their own messages; any other code is formatted into
        // error_msg_head.
        switch (code) {
            case 30016:
                ToastHelper.showShort(getString(R.string.title_not_save));
                break;
            case 30010:
                ToastHelper.showShort(getString(R.string.send_gift_unlock));
                break;
            default:
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.error_msg_head), code));
                break;
        }

    }

    /**
     * Draws suggestion tags as item_grant_title TextViews and copies a tapped tag into the title
     * box.
     */
    class TitleTagAdapter extends TagAdapter<String> {

        public TitleTagAdapter(List<String> tags) {
            super(tags);
        }

        // 点中的标签文字填入称号输入框
        @Override
        public void onSelected(int position, View view) {
            // The view is the TextView built in getView, so the cast holds. A tapped tag replaces
            // the current text, and the six-character watcher still applies.
            String title = ((TextView) view).getText().toString();
            mTitle.setText(title);
            mTitle.setSelection(title.length());
        }

        @Override
        public View getView(FlowLayout parent, int position, String title) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_grant_title, null, false);
            tv.setText(title);
            return tv;
        }
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the three throttled views registered in initViewAndData reach this handler.
        switch (view.getId()) {
            case R.id.cancel_title:
                final AnimatedConfirmDialog dialog = new AnimatedConfirmDialog(this);
                dialog.setContentText(R.string.change_titles);
                // The request is sent from the dialog's cancel listener. onProfileAvatar and
                // onProfileLevel are the callbacks in this class that dismiss the loading dialog
                // it shows.
                dialog.setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        LoadingDialog.getInstance(GrantActivity.this).show();
                        presenter.onTimerTick(userInfo.getUid());
                    }
                });
                dialog.show();
                break;
            case R.id.grant_title:
                // An empty title is rejected with a toast before any loading dialog is shown or
                // any request is sent.
                if (TextUtils.isEmpty(mTitle.getText().toString())) {
                    ToastHelper.showResShort(R.string.please_input_title);
                    return;
                }
                LoadingDialog.getInstance(this).show();
                presenter.onTimerEnd(userInfo.getUid(), mTitle.getText().toString());
                break;
            case R.id.random:
                // The random button changes nothing locally; it only calls onTimerStop.
                presenter.onTimerStop();
                break;
        }
    }
}
