/*
 * Shows the accounts listed in the intent and logs in with the one the user picks. The account
 * list arrives as JSON and a token as a string in the intent data, and valid entries fill a
 * three-column grid. The grid's holders share the activity's selectedHolder and selectedUser, and
 * the first item starts selected. Confirm sends the chosen uid to the presenter, which answers
 * through onProfileLoaded, where the token is saved and home opens, or through onProfileCode,
 * which shows the error code.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.login.contract.PhoneCodeView;
import com.jalvetor.mutter.login.contract.UserProfileView;
import com.jalvetor.mutter.login.presenter.UserInfoPresenter;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LoginSelectActivity extends BaseActivity implements Consumer<View>, UserProfileView {
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Holds only entries that parsed to a User with a nonzero uid; the adapter reads this list
     * directly.
     */
    private List<User> users;
    private UserSelectAdapter adapter;
    private PhoneCodeView presenter;
    private AccountItemHolder selectedHolder;
    private User selectedUser;
    /**
     * Kept from the intent until a profile loads, then stored through LoginManager.
     */
    private String token;

    @Override
    protected void setupToolBar(BaseToolBar toolBar) {
        toolBar.hideLine();
        toolBar.setBackgroundToolbar(R.color.bg_color);
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        if (activityContext.getIntentData() == null) {
            ToastHelper.showResShort(R.string.get_user_info_fail);
            finish();
            return;
        }
        String userListJson = activityContext.getIntentData().getString("DATA_USER_LIST");
        token = activityContext.getIntentData().getString("DATA_TOKEN");

        // Each entry is re-serialized and read as a User one at a time, and entries that come back
        // null are skipped while the rest are kept.
        List objects = JsonUtils.parseList(userListJson, Object.class);

        if (objects == null || objects.size() == 0) {
            ToastHelper.showResShort(R.string.get_user_info_fail);
            finish();
            return;
        }
        users = new ArrayList<>();
        for (Object object : objects) {

            User user = JsonUtils.fromJson(JsonUtils.toJson(object), User.class);
            // Example: three entries with uids 12, 0 and 7 leave users with two accounts; if every
            // entry is dropped, the screen closes below.
            if (user == null || user.uid == 0) {
                continue;
            }
            users.add(user);
        }
        if (users.isEmpty()) {
            ToastHelper.showResShort(R.string.get_user_info_fail);
            finish();
            return;
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UserSelectAdapter();
        mRecyclerView.setAdapter(adapter);

        presenter = new UserInfoPresenter(this);
        // Confirm clicks reach accept through ViewClickUtils, with this activity acting as the
        // Consumer.
        ViewClickUtils.setThrottledClick(mTvConfirm, this);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The loading dialog stays up until one of the two presenter callbacks dismisses
                // it.
                LoadingDialog.getInstance(this).show();
                // This depends on selectedUser having been set when the first item was bound. An
                // empty filtered list ends the screen before this can run.
                presenter.selectAccount(String.valueOf(selectedUser.uid));
                break;
        }
    }

    @Override
    public void onProfileLoaded(User user) {
        LoadingDialog.getInstance(this).dismiss();
        // Stores the token that came with the intent, not one taken from user, before the login is
        // marked successful.
        LoginManager.getInstance().saveToken(token);
        LoginManager.getInstance().onLoginSuccess(user);
        activityContext.navigateTo(HomeActivity.class);
        finish();
    }

    @Override
    public void onProfileCode(int code) {
        LoadingDialog.getInstance(this).dismiss();
        // The numeric code is inserted into the data_result_error string; the selection is left as
        // it was, so confirm can be tried again.
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.data_result_error), code));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_select;
    }

    public class UserSelectAdapter extends RecyclerView.Adapter<AccountItemHolder>{
        @Override
        public void onBindViewHolder(@NonNull AccountItemHolder holder, int position) {
            holder.bind(users.get(position), position);
        }

        @NonNull
        @Override
        public AccountItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AccountItemHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_account_select, parent, false));
        }

        @Override
        public int getItemCount() {
            // Counts as empty until users is built; the adapter is attached only after that.
            return users == null ? 0 : users.size();
        }
    }

    public class AccountItemHolder extends RecyclerView.ViewHolder{
        private User user;
        @BindView(R.id.iv_pic)
        RoundImageView ivPic;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_name)
        TextView tvName;

        public AccountItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public User getUser() {
            return user;
        }

        /**
         * RecyclerView reuses holders while scrolling, so each call points the holder at a
         * possibly different user and recomputes its highlight and click handler.
         */
        public void bind(User user, int pos) {
            this.user = user;

            ImageLoader.loadConvertedImage(LoginSelectActivity.this, ivPic, UrlResolver.toImageUrl(user.avatar));
            // With nothing chosen yet, the holder that binds position 0 claims the selection, and
            // every other position starts unhighlighted.
            if (selectedHolder == null) {
                if (pos == 0) {
                    selectedHolder = this;
                    selectedUser = user;
                    setSelectedState(true);
                }else {
                    setSelectedState(false);
                }
            }else {
                // The selection is tracked by user, so a recycled holder appears selected only
                // while it shows the selected user.
                if (selectedUser == user){
                    selectedHolder = this;
                    setSelectedState(true);
                }else {
                    setSelectedState(false);
                }
            }

            tvName.setText(user.userName);
            // onItemClick reads the holder's current user field, so after a rebind a click selects
            // the newly shown user.
            ViewClickUtils.setThrottledClick(itemView, this::onItemClick);
        }

        /**
         * Moves the highlight: the previous holder is cleared first, then this holder and its user
         * become the selection that confirm sends.
         */
        private void onItemClick(View view) throws Exception {
            selectedHolder.setSelectedState(false);
            selectedHolder = this;
            selectedUser = user;
            selectedHolder.setSelectedState(true);
        }

        /**
         * Selected shows the check mark and gives the avatar a border width of 2; unselected hides
         * the mark with GONE and sets the width to 0.
         */
        public void setSelectedState(boolean selected){
            if (selected){
                ivSelect.setVisibility(View.VISIBLE);
                ivPic.setBorderWidth(2);
            }else {
                ivSelect.setVisibility(View.GONE);
                ivPic.setBorderWidth(0);
            }
        }
    }
}
