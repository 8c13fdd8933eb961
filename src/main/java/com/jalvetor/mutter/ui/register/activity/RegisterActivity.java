/*
 * Drives the profile-completion screen shown after sign-up, where the user sets an avatar,
 * nickname, gender and birthday and then either submits them or skips. Clicks arrive through
 * accept, which branches on view id. Text changes, date picks, profile prefill and upload results
 * all end in updateNextButtonState, which gates the submit button on the shared avatarUrl, the
 * nickname text, the gender icons' selected state and the birthday label. When a token and login
 * type come in the launch bundle, a QQ or WeChat profile is fetched first to prefill the form.
 * Presenter results return through the contract callbacks here, which close the loading dialog and
 * then either show a toast or store the user, mark the account registered, open the next screen
 * and finish.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.api.AvatarView2;
import com.jalvetor.mutter.contract.api.ToggleView;
import com.jalvetor.mutter.contract.presenter.ImageUploadPresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.contract.BindPhoneView;
import com.jalvetor.mutter.login.contract.FollowView;
import com.jalvetor.mutter.login.contract.RegisterInfoView;
import com.jalvetor.mutter.login.contract.ShareInfoView;
import com.jalvetor.mutter.login.contract.UserSettingView;
import com.jalvetor.mutter.login.presenter.RegisterPresenter;
import com.jalvetor.mutter.login.presenter.ThirdPartyInfoPresenter;
import com.jalvetor.mutter.login.presenter.UserInfoPresenter2;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.soultag.activity.EditSoulTagsActivity;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.jalvetor.mutter.R;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves both as its own throttled click handler through Consumer<View> and as the callback view
 * of the presenters built in initViewAndData, so presenter results land in methods of this
 * activity.
 */
public class RegisterActivity extends BaseActivity implements Consumer<View>, UserSettingView, ToggleView, ShareInfoView, FollowView {

    @BindView(R.id.id_iv_photo)
    RoundImageView mIdIvPhoto;
    @BindView(R.id.et_nick_name)
    EditText mEtNickName;
    @BindView(R.id.et_invite_code)
    EditText mEtInviteCode;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.next_btn)
    TextView mNextBtn;

    /**
     * Held by its contract type; only onRegisterInfoReady is called on it, from the submit branch
     * of accept.
     */
    RegisterInfoView registerPresenter;
    /**
     * Used only by the skip branch, whose results are handled in onUserInfoLoaded and
     * onUserInfoError.
     */
    private UserInfoPresenter2 skipPresenter;

    // 性别/生日
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLayout;
    @BindView(R.id.female_icon)
    ImageView femaleIcon;
    @BindView(R.id.male_icon)
    ImageView maleIcon;

    /**
     * Built on the first showBirthdayPicker call and reused afterwards, so its allowed date range
     * is fixed when it is first built.
     */
    private TimePickerView datePicker;
    /**
     * Birthday string sent on submit in day/month/year order; its initial value matches the
     * initial birthYear, birthMonth and birthDay, and only onBirthdaySelected rewrites it.
     */
    private String birthdayText = "20/1/2002";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    // 简单判空：头像、昵称、性别、生日非空即可解锁
    private void updateNextButtonState() {
        // The checks run in order and the first failing one disables the button; a nickname made
        // only of spaces counts as empty because of the trim.
        if (TextUtils.isEmpty(avatarUrl)) { mNextBtn.setEnabled(false); return; }
        if (TextUtils.isEmpty(mEtNickName.getText().toString().trim())) { mNextBtn.setEnabled(false); return; }
        if (!maleIcon.isSelected() && !femaleIcon.isSelected()) { mNextBtn.setEnabled(false); return; }
        if (TextUtils.isEmpty(birthday.getText().toString())) { mNextBtn.setEnabled(false); return; }
        mNextBtn.setEnabled(true);
    }

    /**
     * Called by the date picker when the user confirms a date.
     */
    private void onBirthdaySelected(Date date, View view) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, hence the +1: picking 5 March of year Y gives birthMonth 3
        // and birthdayText "5/3/Y", while the label is formatted from the same three numbers with
        // year_month_day.
        birthYear = cal.get(Calendar.YEAR);
        birthMonth = cal.get(Calendar.MONTH) + 1;
        birthDay = cal.get(Calendar.DAY_OF_MONTH);
        birthdayText = birthDay + "/" + birthMonth + "/" + birthYear;
        birthday.setText(String.format(CommonUtils.getString(R.string.year_month_day), birthYear, birthMonth, birthDay));
        updateNextButtonState();
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Each presenter gets this activity as its callback view, and all of them must exist
        // before the profile fetch below and before any click reaches accept.
        registerPresenter = new RegisterPresenter(this);
        skipPresenter = new UserInfoPresenter2(this);
        uploadPresenter = new ImageUploadPresenter(this);
        loginPresenter = new ThirdPartyInfoPresenter(this);
        // Each registered view sends its clicks through the throttled wrapper to accept, which
        // tells them apart by id.
        ViewClickUtils.setThrottledClick(femaleIcon, this);
        ViewClickUtils.setThrottledClick(maleIcon, this);
        ViewClickUtils.setThrottledClick(mIdIvPhoto, this);
        ViewClickUtils.setThrottledClick(mEtNickName, this);
        ViewClickUtils.setThrottledClick(mTvSkip, this);
        ViewClickUtils.setThrottledClick(mNextBtn, this);
        ViewClickUtils.setThrottledClick(birthdayLayout, this);
        // Runs before anything is filled in, so the button starts disabled because avatarUrl is
        // still null.
        updateNextButtonState();

        // loginType 9 fetches QQ profile data and 8 fetches WeChat profile data. For any other
        // value, or a missing token, the form starts empty. The loading dialog is dismissed in
        // onQQInfo/onWeChatInfo or in the matching ...InfoError failure callbacks.
        if (activityContext.getBundle() != null) {
            // A bundle without DATA_LOGIN_TYPE yields 0 from getInt, which matches neither case
            // below.
            tokenBean = (TokenBean) activityContext.getBundle().getSerializable("DATA_TOKEN_BEAN");
            loginType = activityContext.getBundle().getInt("DATA_LOGIN_TYPE");
            if (tokenBean != null) {
                switch (loginType) {
                    case 9:
                        LoadingDialog.getInstance(this).show();
                        loginPresenter.requestQQUserInfo();
                        break;
                    case 8:
                        LoadingDialog.getInstance(this).show();
                        loginPresenter.requestWeChatUserInfo(tokenBean);
                        break;
                }
            }
        }
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The nickname turns bold once it has at least one character and returns to normal
                // when empty, and every change re-evaluates the button.
                if (s.length() > 0) {
                    mEtNickName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mEtNickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Shows the initial birthday, so the birthday check in updateNextButtonState passes even
        // if the picker is never opened.
        birthday.setText(String.format(CommonUtils.getString(R.string.year_month_day), birthYear, birthMonth, birthDay));
        StatisticsManager.getInstance().trackEvent("complete_info");
        EventTracker.trackEvent(this, "person_expo", null, null);
    }

    /**
     * Current avatar address: the QQ or WeChat URL taken during prefill, or the URL returned by a
     * successful upload. It stays null until one of these arrives.
     */
    String avatarUrl;
    /**
     * Set once an upload succeeds. On submit it keeps avatarUrl out of RegisterInfo.picUrl.
     */
    private boolean avatarUploaded = false;

    @Override
    public void setToggle(int resultCode, int businessId) {

    }

    @Override
    public void setToggleFlag(int id, int code) {
        // The avatar upload failed: the loading shown when it started is closed so the page can be
        // used again (the next button stays disabled until an upload succeeds).
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onQQInfo(QQUserInfo qqUserInfo) {
        LoadingDialog.getInstance(this).dismiss();
        if (!TextUtils.isEmpty(qqUserInfo.getFigureurl_qq())) {
            avatarUrl = qqUserInfo.getFigureurl_qq();
        }
        mEtNickName.setText(qqUserInfo.getNickname());
        // Gender "男" selects the male icon and "女" the female one; any other value leaves both
        // unselected.
        if (qqUserInfo.getGender().equals("男")) {
            maleIcon.setSelected(true);
            updateGenderIcons(0);
        }

        if (qqUserInfo.getGender().equals("女")) {
            femaleIcon.setSelected(true);
            updateGenderIcons(1);
        }
        // The QQ URL is loaded as it is, while the WeChat and upload paths first pass their URL
        // through UrlResolver.toImageUrl; ic_my_photo is the fallback image.
        ImageLoader.loadImageWithFallback(this, mIdIvPhoto, avatarUrl, R.mipmap.ic_my_photo);
        updateNextButtonState();
    }

    @Override
    public void onWeChatInfoError(ApiException throwable) {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onQqInfoError(ApiException throwable) {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onUserInfoLoaded(User res) {
        LoadingDialog.getInstance(this).dismiss();
        // Saves again the token that LoginManager already holds, then marks the account registered
        // before onLoginSuccess stores the user.
        LoginManager.getInstance().saveToken(LoginManager.getInstance().getToken());
        SharedPrefsHelper.getInstance().putBoolean("IS_REGISTER", true);
        LoginManager.getInstance().onLoginSuccess(res);
        // finish removes this screen, so going back from the home screen does not return to it.
        activityContext.startActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void onUserInfoError(int code) {
        // Shows the numeric code through the upload_failed_s format and keeps the user on this
        // screen.
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.upload_failed_s), code));
        LoadingDialog.getInstance(this).dismiss();
    }


    /**
     * Uploads the cropped avatar file; the outcome is handled by setToggleText on success and
     * setToggleFlag on failure.
     */
    private AvatarView2 uploadPresenter;
    private BindPhoneView loginPresenter;
    /**
     * Taken from the bundle under DATA_TOKEN_BEAN. Only the WeChat request is passed the token;
     * the QQ request takes no argument.
     */
    private TokenBean tokenBean;
    private int loginType;

    @Override
    public void onWeChatInfo(WeChatUserInfoBean res) {
        LoadingDialog.getInstance(this).dismiss();
        if (!TextUtils.isEmpty(res.headimgurl)) {
            String headimgurl = res.headimgurl;
            // Replaces the last path segment of the WeChat head image URL with "0": ".../abc/132"
            // becomes ".../abc/0".
            avatarUrl = headimgurl.substring(0, headimgurl.lastIndexOf("/")) + "/0";
        }
        mEtNickName.setText(res.nickname);
        // sex 1 selects male and 2 female; any other value leaves gender unselected, so the user
        // has to pick one.
        if (res.sex == 1) {
            maleIcon.setSelected(true);
            updateGenderIcons(0);
        }
        if (res.sex == 2) {
            femaleIcon.setSelected(true);
            updateGenderIcons(1);
        }
        ImageLoader.loadImageWithFallback(this, mIdIvPhoto, UrlResolver.toImageUrl(avatarUrl), R.mipmap.ic_my_photo);
        updateNextButtonState();
    }

    @Override
    public void setToggleText(int flag, String url) {
        avatarUploaded = true;
        this.avatarUrl = url;
        ImageLoader.loadImageWithFallback(this, mIdIvPhoto, UrlResolver.toImageUrl(url), R.mipmap.ic_my_photo);
        updateNextButtonState();
        LoadingDialog.getInstance(this).dismiss();
    }

    /**
     * Current birthday with a 1-based month. These values seed both the birthday label and the
     * picker's position, and only onBirthdaySelected changes them.
     */
    private int birthYear = 2002, birthMonth = 1, birthDay = 20;

    /**
     * Swaps only the drawables: 0 marks male, 1 marks female, and any other value shows both
     * unselected. Callers set the selected state separately, and that state is what the button
     * check and submit read.
     */
    private void updateGenderIcons(int sex) {
        maleIcon.setImageResource(sex == 0 ? R.mipmap.default_man_selected : R.mipmap.default_man_unselect);
        femaleIcon.setImageResource(sex == 1 ? R.mipmap.default_woman_selected : R.mipmap.default_woman_unselect);
    }

    private void showBirthdayPicker() {
        // The range is computed from today's date when the picker is first built: with current
        // year Y, the earliest selectable date is today's month and day in Y-65 and the latest is
        // the same day in Y-18.
        if (datePicker == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar minDate = Calendar.getInstance();
            int y = selectedDate.get(Calendar.YEAR), m = selectedDate.get(Calendar.MONTH), d = selectedDate.get(Calendar.DAY_OF_MONTH);
            minDate.set(y - 65, m, d);
            selectedDate.set(y - 18, m, d);
            // Only the year, month and day wheels are shown, and a confirmed date goes to
            // onBirthdaySelected.
            datePicker = new TimePickerBuilder(this, (date, v) -> onBirthdaySelected(date, v))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText(getString(R.string.register_tips))
                    .setTitleText(getString(R.string.string_birthday))
                    .setSubCalSize(18).setTitleSize(18)
                    .setOutSideCancelable(true)
                    .isCenterLabel(true)
                    .setDividerColor(CommonUtils.getColor(R.color.line_e4e9f2))
                    .setTitleBgColor(CommonUtils.getColor(R.color.line_e4e9f2))
                    .setTextColorCenter(CommonUtils.getColor(R.color.c_1A1E2B))
                    .setTextColorOut(CommonUtils.getColor(R.color.line_e4e9f2))
                    .setSubmitColor(CommonUtils.getColor(R.color.color_common_theme))
                    .setTitleColor(CommonUtils.getColor(R.color.color_common_theme))
                    .setCancelColor(CommonUtils.getColor(R.color.color_common_theme))
                    .setRangDate(minDate, selectedDate)
                    .isDialog(false).isCyclic(false)
                    .build();
        }
        // Every time the picker opens it is positioned on the stored birthday, with birthMonth
        // turned back into the zero-based month that Calendar expects.
        Calendar cal = Calendar.getInstance();
        cal.set(birthYear, birthMonth - 1, birthDay);
        datePicker.setDate(cal);
        datePicker.show();
    }

    @Override
    public void onSettingsLoaded(User res) {
        LoadingDialog.getInstance(this).dismiss();
        LoginManager.getInstance().saveToken(LoginManager.getInstance().getToken());
        SharedPrefsHelper.getInstance().putBoolean("IS_REGISTER", true);
        LoginManager.getInstance().onLoginSuccess(res);
        EditSoulTagsActivity.Companion.start(this, "PAGE_REGISTER");
        finish();
    }

    @Override
    public void onSettingsError(int ret, String errorMsg) {
        LoadingDialog.getInstance(this).dismiss();
        // 20009 shows the fixed offensive_keywords_tips text, 200009 shows the server's errorMsg,
        // and any other code is formatted into settings_error.
        switch (ret) {
            case 20009:
                ToastHelper.showResShort(R.string.offensive_keywords_tips);
                break;
            case 200009:
                ToastHelper.showShort(errorMsg);
                break;
            default:
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.settings_error), ret));
                break;
        }
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.male_icon:
                updateGenderIcons(0);
                // Selection is exclusive: the other icon is deselected, so submit reads a single
                // gender.
                maleIcon.setSelected(true);
                femaleIcon.setSelected(false);
                updateNextButtonState();
                StatisticsManager.getInstance().trackEvent("complete_info_male");
                break;
            case R.id.female_icon:
                updateGenderIcons(1);
                maleIcon.setSelected(false);
                femaleIcon.setSelected(true);
                updateNextButtonState();
                StatisticsManager.getInstance().trackEvent("complete_info_female");
                break;
            case R.id.birthday_layout:
                showBirthdayPicker();
                break;
            case R.id.next_btn:
                // Both settings callbacks, onSettingsLoaded and onSettingsError, dismiss this
                // dialog.
                LoadingDialog.getInstance(this).show();
                final RegisterInfo info = new RegisterInfo();
                // Reachable only with the button enabled, so exactly one icon is selected: male
                // maps to 1 and female to 2.
                info.sex = maleIcon.isSelected() ? 1 : 2;
                info.nickName = mEtNickName.getText().toString().trim();
                // picUrl is filled only when no upload has succeeded, so it carries the address
                // taken during prefill, or null if there was none.
                if (!avatarUploaded) {
                    info.picUrl = avatarUrl;
                }
                // Sends the day/month/year string, for example "5/3/Y", rather than the formatted
                // label.
                info.birthday = birthdayText;
                info.inviteCode = mEtInviteCode.getText().toString().trim();
                registerPresenter.onRegisterInfoReady(info);
                StatisticsManager.getInstance().trackEvent("complete_info_app");
                EventTracker.trackEvent(this, "person_data", "mode", "done");
                break;
            case R.id.tv_skip:
                EventTracker.trackEvent(this, "person_data", "mode", "pass");
                // Skipping sends none of the form fields; the loading dialog is closed in
                // onUserInfoLoaded or onUserInfoError.
                LoadingDialog.getInstance(this).show();
                skipPresenter.requestUserInfo();
                break;
            case R.id.id_iv_photo:
                // Starts the crop flow with the storage permission group. A saved file is handed
                // to the upload presenter and a loading dialog stays open until the upload
                // callback closes it.
                UCropEntity.CropEntityBuilder builder = UCropEntity.CropEntityBuilder.from(view.getContext());
                builder.setPermissions(com.yanzhenjie.permission.runtime.Permission.Group.STORAGE);
                builder.requestCode = 19011;
                builder.build()
                        .start(new UCropEntity.CropCallback() {
                            @Override
                            public void onSuccess2(File savedFile) {
                                uploadPresenter.showAvatar(0, savedFile);
                                LoadingDialog.getInstance(RegisterActivity.this).show();
                            }

                            @Override
                            public void onError2(Throwable t) {
                                // A crop failure only shows its message; no loading dialog was
                                // opened on this path.
                                ToastHelper.showShort(t.getMessage());
                            }
                        });
                StatisticsManager.getInstance().trackEvent("complete_info_head");
                break;
            case R.id.et_nick_name:
                // Tapping the nickname field only records an event; text changes are handled by
                // the TextWatcher.
                StatisticsManager.getInstance().trackEvent("complete_info_nickname");
                break;
        }
    }

}
