/*
 * Lets the signed-in user edit their profile: avatar, photos, nickname, description, birthday,
 * city, gender and tags. initViewAndData fills the screen from the user cached in LoginManager.
 * Edits go out through presenters, a crop picker, child activities and a gateway call. Results
 * come back through the view callbacks, onActivityResult and EventBus events, which update the
 * cached user and the screen and refresh the completion bar. Uploads share one position scheme: 0
 * for the avatar and n for photoList index n-1. uploadMode tells onSuccess2 which of the two a
 * picked file is for.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.message.system.HandleStatusMessage;
import com.jalvetor.mutter.contract.api.AvatarView2;
import com.jalvetor.mutter.contract.api.BlockView;
import com.jalvetor.mutter.contract.api.ProfileView;
import com.jalvetor.mutter.contract.api.RemarkApi;
import com.jalvetor.mutter.contract.api.StringFieldView;
import com.jalvetor.mutter.contract.api.ToggleView;
import com.jalvetor.mutter.home.profile.event.AvatarChangedEvent;
import com.jalvetor.mutter.feature.user.event.SoulTagsUpdatedEvent;
import com.jalvetor.mutter.contract.presenter.ImageUploadPresenter;
import com.jalvetor.mutter.contract.presenter.SettingPresenter;
import com.jalvetor.mutter.contract.presenter.SettingsPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.FeedbackGateway;
import com.jalvetor.mutter.ui.personalcenter.view.TryGridLayoutPerManager;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.soultag.activity.EditSoulTagsActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.google.gson.JsonObject;
import com.jalvetor.mutter.R;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the single throttled click handler for the rows (accept) and as the callback target
 * handed to the presenters and the crop helper, so the interface methods below report on requests
 * started from this screen.
 */
public class EditUserInfoPerActivity extends BaseActivity implements Consumer<View>, ProfileView, ToggleView, BlockView, UCropEntity.CropCallback {
    @BindView(R.id.pic)
    RoundImageView pic;
    @BindView(R.id.pic_error)
    FrameLayout picError;
    @BindView(R.id.pic_progress)
    TextView picProgress;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.rl_user_pic)
    RelativeLayout rlUserPic;
    @BindView(R.id.rl_nick_name)
    RelativeLayout rlNickName;
    @BindView(R.id.rl_desc)
    RelativeLayout rlDesc;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.rl_soul_tags)
    RelativeLayout soulTagLayout;
    @BindView(R.id.soul_tags)
    TextView soulTags;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.text_complete_ing)
    TextView textCompleteIng;
    
    /**
     * Target of the next picked file: 1 means the avatar (upload position 0), 2 means a new or
     * retried photo. It is set just before a picker or options dialog opens and is read in
     * onSuccess2 and showPhotoOptionsDialog.
     */
    private int uploadMode;
    private PhotoListAdapter photoAdapter;
    /**
     * Backing list of the grid; adapter positions equal list indexes. Each bean's uploadStatus is
     * 100 when uploaded, 101 when failed and 102 while uploading; the grid offers no add tile once
     * the list holds eight.
     */
    private List<PicListPerBean> photoList = new ArrayList<>();
    //头
    private PicListPerBean avatarBean;
    
    private StringFieldView profilePresenter;
    private AvatarView2 uploadPresenter;
    private RemarkApi photoPresenter;
    private TimePickerView timePicker;
    
    /**
     * Holds the date-only text after initViewAndData and the day/month/year text after a pick;
     * refreshProfile parses it with the day/month/year format.
     */
    private String birthdayText;
    /**
     * birthMonth is 1-based; showBirthdayPicker subtracts one before handing it to Calendar.
     */
    private int birthDay, birthMonth, birthYear;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info_per;
    }
    
    @Override
    public void onError2(Throwable error) {
        ToastHelper.showShort(error.getMessage());
    }
    
    /**
     * Dismisses the loading dialog and shows the request-failed toast with status filled in; state
     * is not used.
     */
    @Override
    public void showBlockResult(int state, int status) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), status));
    }
    
    /**
     * Same failure toast as showBlockResult, with unreadCount as the number shown.
     */
    @Override
    public void showUnreadCount(int unreadCount) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), unreadCount));
    }
    
    /**
     * 返回结果，一切都成功
     */
    @Override
    public void refreshProfile() {
        LoadingDialog.getInstance(this).dismiss();
        setResult(Activity.RESULT_OK);
        // Treats the call as a saved birthday: birthdayText is turned back into epoch time with
        // the day/month/year format, stored on the cached user and shown again in the date-only
        // format. For example, a pick of 25 January 2000 leaves "25/1/2000", which is parsed here
        // and redisplayed.
        long format = DateUtils.parseTime(birthdayText, DateUtils.newDayMonthYearFormat());
        LoginManager.getInstance().getUser().setBirthday(format);
        birthday.setText(DateUtils.formatWithFormat(format, DateUtils.newDateOnlyFormat()));
        updateCompletion();
    }
    
    /**
     * Removes the photo at position from the cached user and then from the grid. The url has to be
     * read from photoList before the entry is removed.
     */
    @Override
    public void showBlockCount(int position) {
        LoadingDialog.getInstance(this).dismiss();
        User user = LoginManager.getInstance().getUser();
        user.removePic(photoList.get(position).url);
        photoList.remove(position);
        photoAdapter.notifyItemRemoved(position);
        // Going from eight photos to seven keeps the item count at eight because the add tile
        // returns. After the removal notice, the tile is announced as inserted at index 7 so the
        // adapter's count matches.
        if (photoList.size() == 7) {
            photoAdapter.notifyItemInserted(photoList.size());
        }
        setResult(Activity.RESULT_OK);
    }
    
    @Override
    @SuppressLint("SetTextI18n")
    public void setToggle(int position, int progress) {
        LogUtils.log(BaseActivity.logTag, "下标：" + position + "---上传进度：" + progress);
        // Maps the upload position to its target: 0 is the avatar and any other n is photoList
        // index n-1, so position 3 updates the third photo tile.
        switch (position == 0 ? 1 : 2) {
            case 1:
                avatarBean.progress = progress;
                picProgress.setText(progress + "%");
                break;
            default:
                photoList.get(position - 1).progress = progress;
                photoAdapter.notifyItemChanged(position - 1);
        }
    }
    
    @Override
    public void setToggleFlag(int position, int errorCode) {
        // On failure the avatar shows its error overlay, while a photo is marked 101 so its tile
        // shows the retry overlay; either way the error code is toasted.
        switch (position == 0 ? 1 : 2) {
            case 1:
                avatarBean.progress = 0;
                picProgress.setVisibility(View.GONE);
                picError.setVisibility(View.VISIBLE);
                break;
            
            
            default:
                photoList.get(position - 1).progress = 0;
                photoList.get(position - 1).uploadStatus = 101;
                photoAdapter.notifyItemChanged(position - 1);
        }
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.upload_failed_s), errorCode));
    }
    
    /**
     * 获取到图片文件后的回调，开始上传
     *
     * @param file File
     */
    @Override
    public void onSuccess2(File file) {
        // The bean built here is used only in photo mode; avatar mode reuses avatarBean or creates
        // it when no avatar url was loaded.
        PicListPerBean data = new PicListPerBean();
        data.filePath = file.getPath();
        data.uploadStatus = 102;
        switch (uploadMode) {
            case 1:// 头像模式：
                picProgress.setVisibility(View.VISIBLE);
                picProgress.setText("0%");
                if (avatarBean == null) {
                    avatarBean = new PicListPerBean();
                }
                avatarBean.filePath = file.getPath();
                avatarBean.progress = 0;
                // Avatar uploads go out as position 0, which the progress, failure and success
                // callbacks map back to avatarBean.
                uploadPresenter.showAvatar(0, file);
                break;
            case 2:
                // 普通用户照片模式：
                photoList.add(data);
                // The new entry sits at index size-1, so passing size as the position makes the
                // callbacks reach it through position-1. With 3 photos, the new one is index 3 and
                // uploads as position 4.
                uploadPresenter.showAvatar(photoList.size(), file);
                // With the eighth photo, the add tile at index 7 becomes that photo and the count
                // stays at eight, so the slot is changed rather than inserted. Below eight, the
                // photo is inserted just before the add tile.
                if (photoList.size() == 8) {
                    photoAdapter.notifyItemChanged(photoList.size() - 1);
                } else {
                    photoAdapter.notifyItemInserted(photoList.size() - 1);
                }
                break;
            default:
                
        }
    }
    
    /**
     * 成功结果
     *
     * @param position int
     * @param fileUrl  String 文件访问外网的地址
     */
    @Override
    public void setToggleText(int position, String fileUrl) {
        // On success the avatar only hides its overlays and tells the user it awaits verification.
        // A photo is marked 100, and its url is added with status 1 to the cached user's picture
        // list.
        User.PicListData picListData;
        switch (position == 0 ? 1 : 2) {
            case 1:
                avatarBean.progress = 100;
                avatarBean.uploadStatus = 100;
                picError.setVisibility(View.GONE);
                picProgress.setVisibility(View.GONE);
                ToastHelper.showResShort(R.string.you_pic_already_upload_verify_s);
                break;
            default:
                picListData = new User.PicListData();
                picListData.status = 1;
                picListData.url = fileUrl;
                photoList.get(position - 1).progress = 100;
                photoList.get(position - 1).uploadStatus = 100;
                photoAdapter.notifyItemChanged(position - 1);
                
                LoginManager.getInstance().getUser().addPicToPicList(picListData);
                setResult(Activity.RESULT_OK);
        }
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity changes nothing; any OK result from a child also sets this
        // screen's result to OK.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            switch (requestCode) {
                // 101 is the request code passed to startForResult for CitySelectPerActivity; the
                // chosen city is read from the cached user, not from the Intent.
                case 101:// 城市选择结果
                    updateCompletion();
                    if (city != null) {
                        city.setText(LoginManager.getInstance().getUser().city);
                        city.setTextColor(CommonUtils.getColor(R.color.num_text_0111));
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    
    /**
     * Reloads the avatar from the cached user's url and falls back to the default oval image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarChangedEvent event) {
        updateCompletion();
        ImageLoader.loadImageWithFallback(this, pic,
                UrlResolver.toImageUrl(LoginManager.getInstance().getUser().getAvatar()),
                R.mipmap.ic_pic_default_oval);
    }
    
    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        registerEventBus();
        profilePresenter = new SettingsPresenter(this);
        uploadPresenter = new ImageUploadPresenter(this);
        photoPresenter = new SettingPresenter(this);
        
        // Four tiles per row; the adapter reads photoList directly, so the list must change before
        // each notify call.
        recyclerView.setLayoutManager(new TryGridLayoutPerManager(this, 4));
        photoAdapter = new PhotoListAdapter();
        recyclerView.setAdapter(photoAdapter);
        
        // The presenters and adapter already exist when a missing user finishes the screen; the
        // check only guards the field setup below.
        User user = LoginManager.getInstance().getUser();
        if (user == null) {
            ToastHelper.showResShort(R.string.data_err);
            finish();
            return;
        }
        
        nickName.setText(user.userName);// 昵称
        // With a stored birthday its parts seed the picker. Otherwise the picker opens on 25
        // January 2000 and the label keeps its layout text.
        if (user.getBirthday() != 0) {
            birthdayText = DateUtils.formatWithFormat(user.getBirthday(), DateUtils.newDateOnlyFormat());
            // Splits the date-only text on hyphens and reads year, month and day in that order.
            String[] birthItems = birthdayText.split("-");
            birthYear = Integer.parseInt(birthItems[0].trim());
            birthMonth = Integer.parseInt(birthItems[1].trim());
            birthDay = Integer.parseInt(birthItems[2].trim());
            
            birthday.setText(birthdayText);
        } else {
            // 生日
            birthYear = 2000;
            birthMonth = 1;
            birthDay = 25;
        }
        if (TextUtils.isEmpty(user.city)) {// 所在城市
            city.setTextColor(CommonUtils.getColor(R.color.num_text_0105));
            city.setText(getString(R.string.input_city_tip_s));
        } else {
            city.setText(user.city);
            city.setTextColor(CommonUtils.getColor(R.color.num_text_0111));
        }
        if (TextUtils.isEmpty(user.desc)) {// 简介
            desc.setTextColor(CommonUtils.getColor(R.color.num_text_0105));
            desc.setText(getString(R.string.input_desc_tip_s));
        } else {
            desc.setText(user.desc);
            desc.setTextColor(CommonUtils.getColor(R.color.num_text_0111));
        }
        // Only 1 and 2 are shown; any other value leaves the label as laid out and keeps the
        // gender row editable in accept.
        if (user.sex == 2) {//性别
            gender.setText("女");
        } else if (user.sex == 1) {
            gender.setText("男");
        }
        //灵魂签
        StringBuilder tags = new StringBuilder();
        // Joins every child tag name across all groups with 、 and skips null or empty groups, then
        // drops the trailing separator. Children A and B give A、B、 and then A、B; with none, the
        // hint text in the placeholder color is shown.
        if (user.userTags != null) {
            for (int i = 0; i < user.userTags.size(); i++) {
                if (user.userTags.get(i) == null || user.userTags.get(i).getChildren() == null ||
                        user.userTags.get(i).getChildren().isEmpty()) {
                    continue;
                }
                for (int j = 0; j < user.userTags.get(i).getChildren().size(); j++) {
                    tags.append(user.userTags.get(i).getChildren().get(j).getName());
                    tags.append("、");
                }
            }
        }
        if (tags.length() > 0) {
            soulTags.setTextColor(CommonUtils.getColor(R.color.num_text_0111));
            soulTags.setText(tags.substring(0, tags.length() - 1));
        } else {
            soulTags.setTextColor(CommonUtils.getColor(R.color.num_text_0105));
            soulTags.setText("设置灵魂签，遇见合拍灵魂");
        }
        
        // 更新头像和图片
        showPics(user.getPics(), user.avatar);
        // Every row, and the avatar error overlay, gets a throttled click that routes to accept.
        ViewClickUtils.setThrottledClick(rlUserPic, this);
        ViewClickUtils.setThrottledClick(picError, this);
        ViewClickUtils.setThrottledClick(rlNickName, this);
        ViewClickUtils.setThrottledClick(rlBirthday, this);
        ViewClickUtils.setThrottledClick(rlCity, this);
        ViewClickUtils.setThrottledClick(rlDesc, this);
        ViewClickUtils.setThrottledClick(rlGender, this);
        ViewClickUtils.setThrottledClick(soulTagLayout, this);
        updateCompletion();
    }
    
    /**
     * Rebuilds photoList from the server list only when that list is non-empty. Each entry is
     * marked uploaded (100), and any item whose index is 1 is skipped; a null or empty list leaves
     * the grid untouched. avatarBean is created only when an avatar url exists.
     */
    private void showPics(List<User.PicListData> photoList, String headPic) {
        if (photoList != null && photoList.size() > 0) {
            this.photoList.clear();
            for (User.PicListData item : photoList) {
                PicListPerBean dataBean = new PicListPerBean();
                dataBean.uploadStatus = 100;
                if (item.index != 1) {
                    dataBean.url = item.url;
                    this.photoList.add(dataBean);
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
        // 更新头像
        if (TextUtils.isEmpty(headPic)) {
            ImageLoader.loadResourceImage(this, pic, R.mipmap.ic_pic_default_oval);
        } else {
            PicListPerBean dataBean = new PicListPerBean();
            dataBean.uploadStatus = 100;
            dataBean.url = headPic;
            avatarBean = dataBean;
            ImageLoader.loadImageWithFallback(this, pic, UrlResolver.toImageUrl(headPic), R.mipmap.ic_pic_default_oval);
        }
    }
    
    /**
     * Shows the completeness percentage from CommonUtils on both the bar and its label; it is
     * called after the profile changes handled on this screen.
     */
    @SuppressLint("SetTextI18n")
    private void updateCompletion() {
        int profileCompleteness = CommonUtils.getProfileCompleteness();
        progressBar.setProgress(profileCompleteness);
        textCompleteIng.setText(profileCompleteness + "%");
    }
    
    /**
     * 显示生日选择器
     */
    private void showBirthdayPicker() {
        // The picker is built once and reused. Its range is fixed from the day of that first call,
        // from 65 to 18 years earlier, and submitting calls onDatePicked.
        if (timePicker == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            int year = selectedDate.get(Calendar.YEAR);
            int month = selectedDate.get(Calendar.MONTH);
            int day = selectedDate.get(Calendar.DAY_OF_MONTH);
            startDate.set(year - 65, month, day);
            endDate.set(year - 18, month, day);
            timePicker = new TimePickerBuilder(this, this::onDatePicked)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText(getString(R.string.cancel_s))
                    .setSubmitText(getString(R.string.save_s))
                    .setContentTextSize(18)
                    .setTitleSize(18)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setSubmitColor(CommonUtils.getColor(R.color.num_accent_0038))
                    .setCancelColor(CommonUtils.getColor(R.color.num_accent_0038))
                    .setTextColorOut(CommonUtils.getColor(R.color.num_text_0105))
                    .setTextColorCenter(CommonUtils.getColor(R.color.num_accent_0038))
                    .setDividerColor(CommonUtils.getColor(R.color.color_common_theme))
                    .setTitleBgColor(CommonUtils.getColor(R.color.color_common_theme))
                    .setBgColor(CommonUtils.getColor(R.color.color_common_theme))
                    .setRangDate(startDate, endDate)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();
        }
        //生日
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are 0-based, so birthMonth 1 selects January.
        selectedDate.set(birthYear, birthMonth - 1, birthDay);
        timePicker.setDate(selectedDate);
        timePicker.show();
    }
    
    /**
     * Stores the pick back as 1-based parts and builds birthdayText as day/month/year without zero
     * padding, such as 5/3/1990. It then shows the loading dialog while the profile presenter
     * saves the value; refreshProfile dismisses it.
     */
    private void onDatePicked(Date date, View v) {
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(date);
        birthYear = birthday.get(Calendar.YEAR);
        birthMonth = birthday.get(Calendar.MONTH) + 1;
        birthDay = birthday.get(Calendar.DAY_OF_MONTH);
        birthdayText = birthDay + "/" + birthMonth + "/" + birthYear;
        LoadingDialog.getInstance(this).show();
        profilePresenter.setSubtitle(birthdayText);
    }
    
    
    /**
     * Dispatches on the clicked view's id. The nickname and description editors receive the
     * current label text in their bundles.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.rl_user_pic://头像
                // Avatar picks are cropped, unlike the add-photo tile's picks; the picked file
                // arrives in onSuccess2 with uploadMode 1.
                uploadMode = 1;
                UCropEntity.CropEntityBuilder avatarEntity = UCropEntity.CropEntityBuilder.from(this);
                avatarEntity.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                avatarEntity.enableCrop = true;
                avatarEntity.build().start(this);
                break;
            case R.id.pic_error:
                // The avatar error overlay opens the retry options at position 0; in avatar mode
                // the dialog offers no delete.
                uploadMode = 1;
                showPhotoOptionsDialog(0);
                break;
            case R.id.rl_nickname://昵称
                Bundle bundle = new Bundle();
                bundle.putString("DATA_USER_NAME", nickName.getText().toString());
                activityContext.startActivityWithBundle(EditNamePerActivity.class, bundle);
                break;
            case R.id.rl_desc://简介
                Bundle bundle1 = new Bundle();
                bundle1.putString("DATA_USER_DESC", desc.getText().toString());
                activityContext.startActivityWithBundle(EditDescPerActivity.class, bundle1);
                break;
            case R.id.rl_birthday://生日 birthday
                showBirthdayPicker();
                break;
            case R.id.rl_city://城市city
                activityContext.startForResult(CitySelectPerActivity.class, 101);
                break;
            case R.id.rl_gender:
                // Gender can be chosen only once: a stored 1 or 2 ends here with a toast.
                int sex = LoginManager.getInstance().getUser().sex;
                if (sex == 1 || sex == 2) {
                    ToastHelper.showShort("性别已设置，无法再次修改");
                    return;
                }
                //性别
                List<BottomListDialog.ListItem> list = new ArrayList<>();
                list.add(new BottomListDialog.ListItem("女", 2));
                list.add(new BottomListDialog.ListItem("男", 1));
                BottomListDialog listDialog = new BottomListDialog(this, CommonUtils.getString(R.string.cancel_s),
                        list, new BottomListDialog.ItemListener() {
                    @Override
                    public void onItemSelected(BottomListDialog.ListItem item,
                                               int position) {
                        // Picking the value already stored does nothing; any other choice asks for
                        // confirmation first.
                        int gender = LoginManager.getInstance().getUser().sex;
                        switch ((int) item.id) {
                            case 1:
                                if (gender == 1) {
                                    return;
                                }
                                break;
                            case 2:
                                if (gender == 2) {
                                    return;
                                }
                                break;
                        }
                        //显示提示框
                        ConfirmDialog dialog = new ConfirmDialog(EditUserInfoPerActivity.this);
                        dialog.setContentText("确定要修改性别么");
                        dialog.setConfirmText(CommonUtils.getString(R.string.ok_s));
                        dialog.setCancelText(CommonUtils.getString(R.string.cancel_s));
                        // The change runs from the cancel listener, which runs on the OK button.
                        dialog.setCancelListener(cd -> updateGender(item, cd)).show();
                    }
                    
                    @Override
                    public void onCancel() {
                    }
                });
                listDialog.show();
                break;
            
            case R.id.rl_soul_tags://灵魂签
                EditSoulTagsActivity.Companion.start(this, "PAGE_EDIT_PROFILE");
                break;
        }
    }
    
    /**
     * Sends the new gender under the JSON key "2" with the id as a string, for example {"2":"1"}
     * for 男, through FeedbackGateway. The ConfirmDialog argument is not used here.
     */
    private void updateGender(BottomListDialog.ListItem item, ConfirmDialog cd) {
        final long id = item.id;
        LoadingDialog.getInstance(this).show();
        JsonObject object = new JsonObject();
        object.addProperty("2", String.valueOf(id));
        FeedbackGateway gateway = new FeedbackGateway();
        gateway.updateUserAttr(object.toString(), new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), e.getCode()));
                LoadingDialog.getInstance(EditUserInfoPerActivity.this).dismiss();
            }
            
            @Override
            public void onSuccess(Object jsonElement) {
                // The reply can arrive after the screen has gone, so the cached user and views are
                // only updated while the activity is still valid.
                if (ActivityUtils.isActivityInvalid(EditUserInfoPerActivity.this)) {
                    return;
                }
                LoadingDialog.getInstance(EditUserInfoPerActivity.this).dismiss();
                User user = LoginManager.getInstance().getUser();
                user.sex = (int) id;
                if (id == 2) {
                    gender.setText("女");
                } else if (id == 1) {
                    gender.setText("男");
                }
                ToastHelper.showShort("修改性别成功");
                updateCompletion();
            }
        });
    }
    
    /**
     * 照片选项
     */
    private void showPhotoOptionsDialog(int position) {
        // Offers re-upload (111) and, outside avatar mode, delete (222). position is a photoList
        // index, or 0 for the avatar.
        List<BottomListDialog.ListItem> list = new ArrayList<>();
        list.add(new BottomListDialog.ListItem(getString(R.string.upload_again), 111));
        if (uploadMode != 1) {
            //如果是头像模式不显示删除
            list.add(new BottomListDialog.ListItem(getString(R.string.delete_s), 222, R.color.num_accent_01de));
        }
        BottomListDialog listDialog = new BottomListDialog(this, CommonUtils.getString(R.string.cancel_s),
                list, new BottomListDialog.ItemListener() {
            @Override
            public void onItemSelected(BottomListDialog.ListItem item,
                                       int position1) {
                switch ((int) item.id) {
                    
                    case 111:
                        if (uploadMode == 1) {// 头像模式：
                            picError.setVisibility(View.GONE);
                            picProgress.setVisibility(View.VISIBLE);
                            // An avatar retry needs the local file picked earlier; without one,
                            // the progress text is hidden again and an error toast is shown.
                            if (TextUtils.isEmpty(avatarBean.filePath)) {
                                picProgress.setVisibility(View.GONE);
                                ToastHelper.showResShort(R.string.data_err);
                                return;
                            }
                            picProgress.setText("0%");
                            avatarBean.uploadStatus = 102;
                            avatarBean.progress = 0;
                            uploadPresenter.showAvatar(0, new File(avatarBean.filePath));
                        } else {// 图片模式：
                            // Marks the photo as uploading and resends its local file at
                            // position+1 to keep the avatar-at-0 scheme.
                            photoList.get(position).uploadStatus = 102;
                            photoAdapter.notifyItemChanged(position);
                            uploadPresenter.showAvatar(position + 1, new File(photoList.get(position).filePath));
                        }
                        break;
                    case 222:
                        // Removes only the local entry and makes no presenter call. The same
                        // seven-photo step as in showBlockCount brings back the add tile.
                        photoList.remove(position);
                        photoAdapter.notifyItemRemoved(position);
                        if (photoList.size() == 7) {
                            photoAdapter.notifyItemInserted(photoList.size());
                        }
                        break;
                }
            }
            
            @Override
            public void onCancel() {
            }
        });
        listDialog.show();
    }
    
    /**
     * 刷新灵魂签
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoulTagsUpdatedEvent event) {
        // Rebuilds the tag label with the same join as initViewAndData; without a cached user the
        // label is left as is.
        User user = LoginManager.getInstance().getUser();
        if (user == null) return;
        StringBuilder tags = new StringBuilder();
        if (user.userTags != null) {
            for (int i = 0; i < user.userTags.size(); i++) {
                if (user.userTags.get(i) == null || user.userTags.get(i).getChildren() == null ||
                        user.userTags.get(i).getChildren().isEmpty()) {
                    continue;
                }
                for (int j = 0; j < user.userTags.get(i).getChildren().size(); j++) {
                    tags.append(user.userTags.get(i).getChildren().get(j).getName());
                    tags.append("、");
                }
            }
        }
        if (tags.length() > 0) {
            soulTags.setTextColor(CommonUtils.getColor(R.color.num_text_0111));
            soulTags.setText(tags.substring(0, tags.length() - 1));
        } else {
            soulTags.setTextColor(CommonUtils.getColor(R.color.num_text_0105));
            soulTags.setText("设置灵魂签，遇见合拍灵魂");
        }
    }
    
    /**
     * Refreshes the name and, when one is set, the description from the cached user; an empty
     * description keeps the current text and color.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleStatusMessage event) {
        updateCompletion();
        User user = LoginManager.getInstance().getUser();
        if (user != null) {
            nickName.setText(user.userName);// 昵称
            if (!TextUtils.isEmpty(user.desc)) {
                desc.setText(user.desc);
                desc.setTextColor(CommonUtils.getColor(R.color.num_text_0111));
            }
        }
    }
    
    /**
     * Shows photoList followed by one add tile unless eight photos fill the grid; view type 124 is
     * the add tile and 123 is a photo.
     */
    public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 124) {
                return new AddPhotoHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_photo_item, parent, false));
            } else {
                return new PhotoItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_on_bind_view_3, parent, false));
            }
        }
        
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof PhotoItemHolder) {
                PhotoItemHolder photoItemHolder = (PhotoItemHolder) viewHolder;
                photoItemHolder.bind(photoList.get(position));
            } else if (viewHolder instanceof AddPhotoHolder) {
                AddPhotoHolder addPhotoHolder = (AddPhotoHolder) viewHolder;
                addPhotoHolder.bind();
            }
        }
        
        @Override
        public int getItemCount() {
            // For example, 3 photos give 4 items with the add tile at position 3, while 8 photos
            // give 8 items and no add tile.
            if (photoList == null)//处理一开始只显示一个加号
            {
                return 1;
            }
            if (photoList.size() == 8) {
                return 8;
            } else {
                //处理加号让加号在最后
                return photoList.size() + 1;
            }
        }
        
        @Override
        public int getItemViewType(int position) {
            // Only the position just past the last photo is the add tile; with eight photos no
            // position reaches it.
            if (photoList == null || position == photoList.size()) {
                return 124;
            } else {
                return 123;//具体是什么无所谓的
            }
        }
    }
    
    // 加号
    public class AddPhotoHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.fl_add_photo)
        FrameLayout flAddPhoto;
        
        public AddPhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        
        public void bind() {
            ViewClickUtils.setThrottledClick(flAddPhoto, this::onAddPhotoClick);
        }
        
        /**
         * Switches to photo mode and opens the picker without cropping; the file returns through
         * onSuccess2, which appends it to photoList.
         */
        private void onAddPhotoClick(View view) throws Exception {
            uploadMode = 2;//添加图片
            UCropEntity.CropEntityBuilder entity = UCropEntity.CropEntityBuilder.from(view.getContext());
            entity.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            entity.build().start(EditUserInfoPerActivity.this);
        }
    }
    
    //图片项
    public class PhotoItemHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.iv_pic)
        RoundImageView ivPic;
        @BindView(R.id.fl_error)
        FrameLayout flError;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        
        public PhotoItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        
        /**
         * Shows overlays by uploadStatus: 100 hides both and lets the image open the delete
         * dialog, 101 shows the error overlay wired to retry, and 102 shows the progress percent.
         * A local filePath is loaded in preference to the server url, so a newly picked photo
         * keeps showing its local file.
         */
        @SuppressLint("SetTextI18n")
        public void bind(PicListPerBean picListPerBean) {
            switch (picListPerBean.uploadStatus) {
                case 100:
                    flError.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ViewClickUtils.setThrottledClick(ivPic, this::onPicClick);
                    break;
                case 101:
                    flError.setVisibility(View.VISIBLE);
                    ViewClickUtils.setThrottledClick(flError, this::onRetryClick);
                    tvProgress.setVisibility(View.GONE);
                    break;
                case 102:
                    flError.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(picListPerBean.progress + "%");
                    break;
            }
            
            if (TextUtils.isEmpty(picListPerBean.filePath)) {
                ImageLoader.loadImageWithFallback(EditUserInfoPerActivity.this, ivPic,
                        UrlResolver.toImageUrl(picListPerBean.url),
                        R.mipmap.ic_main_default);
            } else {
                ImageLoader.loadImageWithFallback(EditUserInfoPerActivity.this, ivPic,
                        picListPerBean.filePath,
                        R.mipmap.ic_main_default);
            }
            ivPic.setCornerRadius(8);
        }
        
        /**
         * The holder's adapter position equals the photoList index because the add tile always
         * comes last.
         */
        private void onPicClick(View view) throws Exception {
            //显示提示框
            showPhotoDeleteDialog(getAdapterPosition());
        }
        
        /**
         * Photo mode is set before the dialog opens so it includes delete and a retry uploads as a
         * photo.
         */
        private void onRetryClick(View view) throws Exception {
            uploadMode = 2;
            showPhotoOptionsDialog(getAdapterPosition());
        }
    }
    
    /**
     * Shows the loading dialog and asks photoPresenter to delete the photo at this index; this
     * dialog leaves photoList unchanged.
     */
    private void showPhotoDeleteDialog(int position) {
        List<BottomListDialog.ListItem> list = new ArrayList<>();
        list.add(new BottomListDialog.ListItem(getString(R.string.delete_s), 222, R.color.num_accent_01de));
        BottomListDialog listDialog = new BottomListDialog(this, CommonUtils.getString(R.string.cancel_s),
                list, new BottomListDialog.ItemListener() {
            @Override
            public void onItemSelected(BottomListDialog.ListItem item,
                                       int position1) {
                switch ((int) item.id) {
                    case 222:
                        LoadingDialog.getInstance(EditUserInfoPerActivity.this).show();
                        photoPresenter.deletePhoto(position);
                        break;
                    default:
                }
            }
            
            @Override
            public void onCancel() {
            }
        });
        listDialog.show();
    }
    
}
