/*
 * Lets the user compose and publish a post of text, up to nine images, an optional voice clip, a
 * city and a topic. Input is collected into fields and views, and on publish it is copied into a
 * PublishDynamicBean and handed to the presenter. The presenter reports back through the
 * PublishView callbacks at the end. Image paths live in imagePaths, and compressedPaths maps an
 * original path to its compressed copy so the copy can be swapped in at publish time. Mentions are
 * AtSpan spans inside the EditText: they are chosen on a contacts screen and inserted in
 * onActivityResult. Going back saves a draft of the text and image paths to SharedPreferences.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.core.holder.ContextHolder;
import com.jalvetor.mutter.core.holder.ContextIntHolder;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.ui.adapter.ImageAdapter;
import com.jalvetor.mutter.ui.adapter.ItemClickAdapter;
import com.jalvetor.mutter.ui.adapter.OnItemClickListener;
import com.jalvetor.mutter.dynamic.publish.contract.PublishListener;
import com.jalvetor.mutter.dynamic.publish.contract.PublishView;
import com.jalvetor.mutter.dynamic.publish.data.PublishEvent;
import com.jalvetor.mutter.dynamic.publish.presenter.PublishPresenter;
import com.jalvetor.mutter.dynamic.publish.voice.VoiceRecordController;
import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean;
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo;
import com.jalvetor.mutter.ui.dynamic.model.TopicListViewModel;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.StringUtils;
import com.jalvetor.mutter.utils.TarotService;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CircularProgressView;
import com.jalvetor.mutter.view.at.AtManager;
import com.jalvetor.mutter.view.at.AtSpan;
import com.jalvetor.mutter.view.at.AtUserInfo;
import com.jalvetor.mutter.wxapi.GridSpacingItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布动态
 */
public class PublishDynamicActivity extends BaseActivity implements PublishView {

    /**
     * Request code for the mention picker started in openAtFriends, and matched again in
     * onActivityResult.
     */
    private final int markupRequestCode = 1109;
    /**
     * Request code for the PictureSelector gallery used below Android Q; onActivityResult matches
     * it to read the picked media.
     */
    private static final int RC_CHOOSE_PHOTO = 188;


    @BindView(R.id.tvPublish)
    TextView tvPublish;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvAtFriend)
    TextView tvAtFriend;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_voice_progress)
    CircularProgressView ivVoiceProgress;
    @BindView(R.id.iv_voice_has)
    ImageView ivVoiceHas;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.clVoicePlay)
    ConstraintLayout clVoicePlay;
    @BindView(R.id.v_place)
    View vPlace;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_voice_play_delete)
    ImageView ivVoicePlayDelete;
    @BindView(R.id.iv_voice_play)
    ImageView ivVoicePlay;
    @BindView(R.id.lAVoice)
    LottieAnimationView lAVoice;
    @BindView(R.id.tv_voice_play_time)
    TextView tvVoicePlayTime;

    @BindView(R.id.lyLocation)
    View lyLocation;
    @BindView(R.id.vwLocation)
    View vwLocation;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_location_delete)
    View ivLocationDelete;

    /**
     * Holds two kinds of rows, told apart by item class: String rows are image paths, and an
     * Integer row is the trailing add-image tile.
     */
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Backing list shared with multiTypeAdapter, rebuilt from imagePaths by refreshImageList.
     */
    private List<Object> adapterItems = new ArrayList<>();
    /**
     * Image paths in display order; adapterItems and the publish payload are both built from this
     * list.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * PictureSelector media kept index-aligned with imagePaths on devices below Q, so that the
     * next gallery launch can pre-select them.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Maps an original image path to the path of its Luban-compressed output; filled
     * asynchronously, so an entry may not exist yet when publishing.
     */
    private Map<String, String> compressedPaths = new HashMap<>();

    private AtManager atHelper;

    private PublishDynamicBean publishBean;

    /**
     * Length in seconds of the recorded voice clip, shown as "Ns" and sent with the post; reset to
     * 0 when the clip is deleted.
     */
    private int voiceDuration;
    private String voicePath;
    /**
     * City from the last successful location fix; null or empty means no location, and in that
     * case a tap on the location row asks for a fix.
     */
    private String locationCity;

    private VoiceRecordController voicePlayer;

    /**
     * Created lazily by startLocating and reused across taps; destroyed and cleared in onDestroy.
     */
    private AMapLocationClient locationClient = null;

    private PublishListener presenter;

    @BindView(R.id.lyTopic)
    View lyTopic;
    @BindView(R.id.tvTopicName)
    TextView tvTopicName;
    @BindView(R.id.ryTopic)
    RecyclerView ryTopic;

    /**
     * Topic rows shown in ryTopic; each emission from the view model is appended to this list
     * rather than replacing it.
     */
    private List<TopicInfo> topics = new ArrayList<>();

    private TopicAdapter topicAdapter;

    /**
     * Topic attached to the post, set from the launch intent, a row tap or an EventBus TopicInfo;
     * only its id is sent.
     */
    private TopicInfo selectedTopic;


    /**
     * Puts the topic under "intent_topicInfo", which initTopics reads back to pre-select it; a
     * null topic leaves nothing pre-selected.
     */
    public static void start(Context context, TopicInfo topicInfo) {
        Intent intent = new Intent(context, PublishDynamicActivity.class);

        intent.putExtra("intent_topicInfo", topicInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Turns off the base class's hide-keyboard-on-touch behaviour; onPlaceTouch hides the
        // keyboard only for the placeholder view.
        setHideKeyboardOnTouch(false);

        registerEventBus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            et.requestFocus();
        }
        // The presenter takes this activity as its PublishView, so publish results arrive through
        // showError, onLoginRequired or onPublished.
        presenter = new PublishPresenter(this);

        ViewClickUtils.setThrottledClick(tvAtFriend, this::onAtFriendClick);

        vPlace.setOnTouchListener(this::onPlaceTouch);
        ViewClickUtils.setThrottledClick(ivBack, this::onBackClick);
        ViewClickUtils.setThrottledClick(tvPublish, this::onPublishClick);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        int px = DisplayUtils.dpToPx(0f);
        // Spacing is 0 px, so the decoration adds no visible gap between image cells.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, px, false));
        multiTypeAdapter = new MultiTypeAdapter();
        ItemClickAdapter imageAdd = new ItemClickAdapter();
        imageAdd.setOnItemClickListener(onAddImageListener);
        ImageAdapter imageAdapter = new ImageAdapter();
        imageAdapter.setOnItemClickListener(onImageDeleteListener);
        multiTypeAdapter.register(String.class, imageAdapter);
        multiTypeAdapter.register(Integer.class, imageAdd);
        mRecyclerView.setAdapter(multiTypeAdapter);
        // The adapter keeps the adapterItems reference, so refreshImageList must change that list
        // in place rather than assigning a new one.
        multiTypeAdapter.setItems(adapterItems);

        initTextWatcher();

        // Sets publishBean to null and shows only the add tile; the stored draft is not read back
        // here.
        initImageList();

        atHelper = AtManager.INSTANCE;
        // Attaches the mention helper to the editor before any AtSpan is inserted.
        atHelper.attachTo(et);

        initLocation();

        topicAdapter = new TopicAdapter();
        ryTopic.setAdapter(topicAdapter);
        topicAdapter.notifyDataSetChanged();

        ViewClickUtils.setThrottledClick(lyTopic, this::onTopicClick);

        // Must run after topicAdapter is created, because the view model observer calls
        // notifyDataSetChanged on it.
        initTopics();

        initVoice();
    }

    /**
     * Writes a JSON snapshot of the current text and image paths under "PUBLISH_DYNAMIC_INFO".
     * When both are empty, publishBean becomes null and the JSON of null is stored in place of any
     * earlier draft.
     */
    void saveDraft() {
        publishBean = new PublishDynamicBean();
        publishBean.setTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(et.getText().toString())) {
            publishBean.setContent(et.getText().toString());
            if (imagePaths != null && imagePaths.size() > 0) {  //草稿暂时仅保存图片路径
                publishBean.setImgPaths(imagePaths);
            }
        } else {
            if (imagePaths != null && imagePaths.size() > 0) {
                publishBean.setImgPaths(imagePaths);
            } else {
                publishBean = null;
            }
        }
        // Voice, location, topic and mentions are not part of the draft; only time, content and
        // image paths are set.
        SharedPrefsHelper.getInstance().putString("PUBLISH_DYNAMIC_INFO", JsonUtils.toJson(publishBean));
    }

    void initImageList() {
        publishBean = null;
        refreshImageList(false);
    }

    /**
     * Builds the payload and starts publishing. Empty text stops here with a reminder toast, even
     * if images were added. Mentions are read from the AtSpan spans with their start and end
     * offsets in the text.
     */
    private void onPublishClick(View view) throws Exception {
        Editable text = et.getText();
        if (TextUtils.isEmpty(text.toString())) {
            ToastHelper.showShort(getString(R.string.publish_dynamic_remind));
            return;
        }

        publishBean = new PublishDynamicBean();
        publishBean.setTime(System.currentTimeMillis());

        if (!TextUtils.isEmpty(text.toString())) {
            publishBean.setContent(text.toString());

            if (imagePaths != null && imagePaths.size() > 0)
                publishBean.setImgPaths(imagePaths);

            // Each span yields one AtUserInfo carrying its current offsets. For example, "hi @Ann"
            // with a span over "@Ann" gives start 3 and end 7.
            AtSpan[] spans = text.getSpans(0, text.length(), AtSpan.class);
            if (spans != null && spans.length > 0) {
                List<AtUserInfo> atUserInfoList = new ArrayList<>();
                for (AtSpan span : spans) {
                    atUserInfoList.add(new AtUserInfo(span.getUserId(), span.getUserName(), text.getSpanStart(span), text.getSpanEnd(span)));
                }
                publishBean.setAtUsers(atUserInfoList);
            }
        } else {
            if (imagePaths != null && imagePaths.size() > 0) {
                publishBean.setImgPaths(imagePaths);
            } else {
                publishBean = null;
                ToastHelper.showShort(getString(R.string.publish_dynamic_remind));
                return;
            }
        }

        // Voice fields are always set; with no recording they carry null and 0.
        publishBean.setVoicePath(voicePath);
        publishBean.setVoiceDuration(voiceDuration);  //音频时间

        if (publishBean != null) {
            if (publishBean.getImgPaths() != null) {
                for (int i = 0; i < publishBean.getImgPaths().size(); i++) {
                    // Swaps in the compressed copy where compression has finished. An image whose
                    // compression is still running keeps its original path.
                    if (compressedPaths != null && compressedPaths.get(publishBean.getImgPaths().get(i)) != null) {
                        publishBean.getImgPaths().set(i, compressedPaths.get(publishBean.getImgPaths().get(i)));
                    }
                }
            }
            publishBean.setLocationCity(locationCity);
            if(selectedTopic!=null) {
                // Appending "" converts the topic id to a String for the bean.
                publishBean.setTopicId(selectedTopic.getTopicId() + "");
            }

            // The loading dialog stays open until one of the PublishView callbacks dismisses it.
            LoadingDialog.getInstance(this).show();
            presenter.publish(publishBean);
        }
        EventTracker.trackEvent(this,"content_click",null,null);
    }

    private void onAtFriendClick(View view) throws Exception {
        openAtFriends();
    }

    private void onBackClick(View view) throws Exception {
        onBackPressed();
    }

    /**
     * Returning false leaves the touch event unconsumed, so the placeholder view still gets its
     * normal touch handling after the keyboard is hidden.
     */
    private boolean onPlaceTouch(View view, MotionEvent motionEvent) {
        ActivityKeyboardUtils.hideKeyboard(et);
        return false;
    }

    private void onTopicClick(View view) throws Exception {
        activityContext.startActivity(SearchTopicActivity.class);
    }

    /**
     * Collects the user ids of mentions already in the text and passes them as "AT_SELECTION".
     * When the text has no mentions the bundle is empty. The result comes back to onActivityResult
     * under markupRequestCode.
     */
    private void openAtFriends() {
        Editable text = et.getText();
        Bundle bundle = new Bundle();
        int i = 0;
        int[] atSelection;
        AtSpan[] spans = text.getSpans(0, text.length(), AtSpan.class);
        if (spans != null && spans.length > 0) {
            atSelection = new int[spans.length];
            while (i < spans.length) {
                atSelection[i] = spans[i].getUserId();
                i++;
            }
            bundle.putIntArray("AT_SELECTION", atSelection);
        }
        activityContext.startForResult(MarkupContactsActivity.class, bundle, markupRequestCode);
    }


    private void initTextWatcher() {
        et.addTextChangedListener(new TextWatcher() {
            // Keeps the sequence passed to beforeTextChanged; afterTextChanged applies the length
            // and line rules to it.
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int end = et.getSelectionEnd();
                // Only acts when the cursor is collapsed (no selection) and not at position 0, so
                // charAt(end - 1) is the character just typed.
                if (end == et.getSelectionStart() && end > 0) {
                    char ch = s.charAt(end - 1);
                    if (count == 1 && ch == '@') {
                        // 启动@好友界面
                        openAtFriends();
                        // Removes the typed '@' right away; the chosen users come back as whole
                        // AtSpan spans through onActivityResult, not as this raw character.
                        et.getText().replace(end - 1, end, "");
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                int start = et.getSelectionStart();
                int end = et.getSelectionEnd();
                // Each rejection branch deletes the text from start - 1 to end, which is the
                // character before the cursor, then resets the text and moves the cursor to the
                // end.
                if (previousText.length() > 500) {
                    s.delete(start - 1, end);
                    et.setText(s);
                    et.setSelection(s.length());
                    ToastHelper.showResShort(R.string.publish_dynamic_text_restricted);
                } else if (previousText.toString().endsWith("\n\n")) {
                    s.delete(start - 1, end);
                    et.setText(s);
                    et.setSelection(s.length());
                } else if (StringUtils.countOccurrences(previousText.toString(), "\n") > 19) {
                    s.delete(start - 1, end);
                    et.setText(s);
                    et.setSelection(s.length());
                } else {
                    // Shows the characters left; for example, 120 characters gives "380/500".
                    tvNum.setText((500 - previousText.length()) + "/500");
                }

                updatePublishButton();
            }
        });
    }

    /**
     * 定位
     */
    void initLocation() {
        ViewClickUtils.setThrottledClick(lyLocation, this::onLocationClick);
        ViewClickUtils.setThrottledClick(ivLocationDelete, this::onLocationDeleteClick);
    }

    private void onLocationClick(View view) throws Exception {
        // Only requests a fix when no city is set yet; to change the city the user clears it first
        // with the delete icon.
        if (TextUtils.isEmpty(locationCity)) {
            requestLocation();
        }
    }

    private void onLocationDeleteClick(View view) throws Exception {
        locationCity = null;
        ivLocationDelete.setVisibility(View.GONE);
        vwLocation.setVisibility(View.VISIBLE);
        // Restores the placeholder prompt, and with it the state where a tap on the row asks for a
        // new fix.
        tvLocation.setText("告诉小伙伴你的位置");
    }

    /**
     * Shows the active style when there is text or at least one image, and the grey style
     * otherwise. onPublishClick still requires text.
     */
    void updatePublishButton() {
        if (!TextUtils.isEmpty(et.getText().toString())) {
            tvPublish.setBackgroundResource(R.drawable.shape_mime_contact_customer);
        } else {
            if (imagePaths != null && imagePaths.size() > 0) {
                tvPublish.setBackgroundResource(R.drawable.shape_mime_contact_customer);
            } else {
                tvPublish.setBackgroundResource(R.drawable.shape_tv_setting_nologin);  //gray
            }
        }
    }

    /**
     * Clears the recorded clip so the next publish sends a null path and 0 seconds, and stops any
     * playback in progress.
     */
    private void onVoiceDeleteClick(View view) throws Exception {
        voiceDuration = 0;
        voicePath = null;
        clVoicePlay.setVisibility(View.GONE);
        ivVoiceHas.setVisibility(View.GONE);
        AudioPlayer.getInstance().stop();
    }


    OnItemClickListener onAddImageListener = (v, position) -> onAddImageClick(v,position);

    /**
     * Below Android Q, opens a gallery for up to 9 images with the current selection pre-checked;
     * the result replaces imagePaths in onActivityResult. On Q and later, each success adds one
     * file to the existing list and starts compressing it in the background.
     */
    private void onAddImageClick(View view, int position) {
        //非Android Q使用PictureSelector选择图片
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.BLPictureTheme)
                    .imageEngine(TarotService.getImageEngine())
                    .isGif(true)
                    .isCamera(false)
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .isCompress(true)
                    .selectionData(selectedMedia)
                    .forResult(RC_CHOOSE_PHOTO);
            return;
        }
        //Android Q专用图片选择器
        UCropEntity.CropEntityBuilder cropEntityBuilder = UCropEntity.CropEntityBuilder.from(view.getContext());
        cropEntityBuilder.allowCamera = false;
        cropEntityBuilder.allowGallery = false;
        // Request code 19011 belongs to the Q picker flow and is not matched in onActivityResult;
        // results arrive through CropCallback.
        cropEntityBuilder.requestCode = 19011;
        cropEntityBuilder.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        cropEntityBuilder.build().start(new UCropEntity.CropCallback() {
            @Override
            public void onError2(Throwable e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastHelper.showShort(e.getMessage());
                }
            }

            @Override
            public void onSuccess2(File file) {
                if (file != null) {
                    // The original path is listed at once, so the image shows before compression
                    // ends; the compressed path is substituted only at publish.
                    imagePaths.add(file.getPath());
                    refreshImageList(false);

                    int quality = 100;
                    if (file.getPath().toLowerCase().endsWith(".gif")) {
                        // Luban skips files smaller than the ignoreBy threshold, measured in
                        // kilobytes. GIFs get 3072 and other images 100, so fewer GIFs get
                        // compressed.
                        quality = 3072;
                    }

                    Luban.with(PublishDynamicActivity.this)
                            .load(file.getPath())
                            .ignoreBy(quality)
                            .setTargetDir(StorageDirs.getImageDir())
                            .filter(str -> !TextUtils.isEmpty(str))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File compressedFile) {
                                    // Keyed by the original path, which matches the entry stored
                                    // in imagePaths.
                                    compressedPaths.put(file.getPath(), compressedFile.getPath());
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                }
            }
        });

    }

    OnItemClickListener onImageDeleteListener = (v, position) -> onImageItemClick(v,position);

    private void onImageItemClick(View view, int position) {
        switch (view.getId()) {
            // Only taps on the badge remove an image; taps elsewhere in the cell are ignored.
            case R.id.image_badge_view:
                imagePaths.remove(position);
                //非Android Q使用
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Keeps selectedMedia aligned by index with imagePaths, which is what the
                    // gallery path relies on; on Q and later selectedMedia is not filled.
                    selectedMedia.remove(position);
                }
                // Passing true skips the scroll to the end, so the list stays where the user was
                // deleting.
                refreshImageList(true);
                break;
        }
    }

    /**
     * Compresses a GIF from the gallery path in the background and records the result in
     * compressedPaths under its original path, for use at publish time.
     */
    void compressGif(String filePath) {
        Luban.with(this)
                .load(filePath)
                .ignoreBy(3072)
                .setTargetDir(StorageDirs.getImageDir())
                .filter(str -> !TextUtils.isEmpty(str))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file != null) {
                            compressedPaths.put(filePath, file.getPath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * Rebuilds the rows from imagePaths and appends the add tile while fewer than 9 images are
     * present. For example, 3 paths give [p1, p2, p3, 0], and with false the list scrolls to index
     * 3; 9 paths give no tile.
     */
    void refreshImageList(boolean verticalScroll) {
        adapterItems.clear();
        adapterItems.addAll(imagePaths);
        // 末尾的添加图片项
        if (imagePaths.size() < 9)
            adapterItems.add(0);

        multiTypeAdapter.notifyDataSetChanged();
        if (!verticalScroll)
            mRecyclerView.scrollToPosition(adapterItems.size() - 1);
        updatePublishButton();
    }

    /**
     * Asks for fine-location permission through UCropEntity. handleError shows a toast, and
     * locating starts from the callback's onCancel.
     */
    void requestLocation() {
        UCropEntity.CropEntityBuilder.from(this)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .build()
                .start(new UCropEntity.SimpleCropCallback() {
                    @Override
                    public void handleError(Throwable cause) {
                        ToastHelper.showShort("请开启获取位置权限");
                    }

                    @Override
                    public void onCancel() {
                        startLocating();
                    }

                });
    }

    void startLocating() {
        // The listener is attached only when the client is first created, so repeated taps reuse
        // one client and one listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());

            // 声明定位回调监听器
            AMapLocationListener locationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                        // Drops the fix when ActivityUtils.getActivity reports true for this
                        // activity, leaving the views untouched.
                        if (ActivityUtils.getActivity(PublishDynamicActivity.this)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                            locationCity = aMapLocation.getCity();
                            vwLocation.setVisibility(View.GONE);
                            ivLocationDelete.setVisibility(View.VISIBLE);
                            tvLocation.setText(locationCity);

                            // Stops updates after the first fix that has a non-empty city; fixes
                            // with an error code or no city leave locating running.
                            locationClient.stopLocation();
                        }
                    }
                }
            };
            locationClient.setLocationListener(locationListener);
        }
        locationClient.startLocation();
    }

    @SuppressLint("SetTextI18n")
    void initTopics() {
        Intent intent = getIntent();
        // A topic from the launch intent is pre-selected and the suggestion list is hidden, but
        // topics are still loaded from the view model.
        if (intent.hasExtra("intent_topicInfo")) {
            TopicInfo topicInfo = (TopicInfo) intent.getSerializableExtra("intent_topicInfo");
            if (topicInfo != null) {
                selectedTopic = topicInfo;
                tvTopicName.setText(topicInfo.getTopicName() + "");
                ryTopic.setVisibility(View.GONE);
            }
        }
        topicListViewModel = new ViewModelProvider(this).get(TopicListViewModel.class);
        topicListViewModel.loadTopics();

        topicListViewModel.getResults().observe(this, new Observer<Pair<String, List<TopicInfo>>>() {
            @Override
            public void onChanged(Pair<String, List<TopicInfo>> stringListPair) {
                if (stringListPair != null && stringListPair.getSecond() != null) {
                    // Appends each non-null result, so if the view model emits more than once the
                    // entries can be repeated.
                    topics.addAll(stringListPair.getSecond());
                    topicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private TopicListViewModel topicListViewModel;

    /**
     * Inner class that reads the activity's topics list directly, so notifyDataSetChanged must be
     * called after that list changes.
     */
    public class TopicAdapter extends RecyclerView.Adapter<TopicHolder> {
        @NonNull
        @Override
        public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
            return new TopicHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
            holder.bind(topics.get(position));
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    }

    public class TopicHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private View rowView;

        public TopicHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            rowView = itemView.findViewById(R.id.ly);
        }


        /**
         * Tapping a row selects that topic, shows its name and hides the list, the same as a topic
         * from the intent or from EventBus.
         */
        void bind(TopicInfo topicInfo) {
            this.tvName.setText(topicInfo.getTopicName() + "");

            rowView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    selectedTopic = topicInfo;
                    tvTopicName.setText(topicInfo.getTopicName() + "");
                    ryTopic.setVisibility(View.GONE);
                }
            });
        }
    }


    void initVoice() {
        // The callback stores the finished clip's path and length, then shows the playback row
        // unless ActivityUtils.getActivity reports true.
        voicePlayer = new VoiceRecordController(this, (path, duration) -> {
            voiceDuration = duration;  //语音时间
            voicePath = path;
            if (!ActivityUtils.getActivity(PublishDynamicActivity.this)) {
                clVoicePlay.setVisibility(View.VISIBLE);
                tvVoicePlayTime.setText(duration + "s");
                ivVoiceHas.setVisibility(View.VISIBLE);
                ivVoicePlay.setImageResource(R.drawable.ic_im_playing_presence);
            }
        }, tvVoice, ivVoice, tvVoiceTime, ivVoiceProgress);

        ivVoiceHas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.showShort("语音已录制完成");
            }
        });
        ivVoiceHas.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastHelper.showShort("语音已录制完成");
                return false;
            }
        });


        ViewClickUtils.setThrottledClick(ivVoicePlayDelete, this::onVoiceDeleteClick);


        // Uses a 300 ms throttle so quick repeat taps do not start and stop playback back to back.
        ViewClickUtils.setThrottledClickWithInterval(clVoicePlay, this::onVoicePlayClick, 300);
    }


    private void onVoicePlayClick(View view) throws Exception {
        if (!TextUtils.isEmpty(voicePath)) {
            // While voicePlayer reports recording, a tap stops AudioPlayer instead of starting
            // playback.
            if (voicePlayer.recording) {
                AudioPlayer.getInstance().stop();
            } else {
                voicePlayer.playVoice(new File(voicePath), ivVoicePlay, lAVoice);
            }
        }
    }


    @Override
    public void showError(String errText) {
        // Each callback is guarded the same way: when ActivityUtils.getActivity reports true,
        // nothing is dismissed or shown.
        if (!ActivityUtils.getActivity(this)) {
            LoadingDialog.getInstance(this).dismiss();
            ToastHelper.showShort(errText);
        }
    }

    @Override
    public void onLoginRequired() {
        if (!ActivityUtils.getActivity(this)) {
            LoadingDialog.getInstance(this).dismiss();
            ToastHelper.showResShort(R.string.login_loss);
        }
    }

    @Override
    public void onPublished() {
        if (!ActivityUtils.getActivity(this)) {
            // Posts a PublishEvent on EventBus before closing, so other EventBus subscribers learn
            // that a post was published.
            EventBus.getDefault().post(new PublishEvent());
            LoadingDialog.getInstance(this).dismiss();
            ToastHelper.showShort(getString(R.string.publish_dynamic_success));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CHOOSE_PHOTO) {
                // The new picker selection replaces imagePaths and selectedMedia completely. Each
                // item uses its compressed path when it has one, and items with no usable path are
                // skipped.
                List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
                selectedMedia.clear();
                List<String> pickedPaths = new ArrayList<>();
                for (LocalMedia media : selected) {
                    String path;
                    if (TextUtils.isEmpty(media.getCompressPath())) {
                        path = media.getPath();
                    } else {
                        path = media.getCompressPath();
                    }

                    if (!TextUtils.isEmpty(path)) {
                        if (path.toLowerCase().endsWith(".gif")) {
                            compressGif(path);
                        }
                        pickedPaths.add(path);
                        selectedMedia.add(media);
                    }
                }

                imagePaths.clear();
                imagePaths.addAll(pickedPaths);

                refreshImageList(false);
            } else if (requestCode == markupRequestCode) {
                List<UserAtInfo> infos = data.getParcelableArrayListExtra("userAtInfos");
                if (infos != null && infos.size() > 0) {
                    Editable text = et.getText();
                    AtSpan[] atSpans = text.getSpans(0, text.length(), AtSpan.class);
                    // Starts the count from the mentions already in the text and caps the total at
                    // 30. For example, with 28 spans and 5 chosen users, 2 are inserted before the
                    // limit toast stops the loop.
                    int i = 0;
                    if (atSpans != null) {
                        i = atSpans.length;
                    }

                    for (UserAtInfo info : infos) {
                        if (i >= 30) {
                            ToastHelper.showResShort(R.string.publish_dynamic_at_limit);
                            return;
                        }

                        // Skips entries with a non-positive id or an empty name; skipped entries
                        // do not count toward the limit.
                        if (info.getUserId() > 0 && !info.getUserName().isEmpty()) {
                            AtSpan atSpan = new AtSpan(info.getUserId(), info.getUserName());
                            Spannable spannable = atHelper.buildSpannable(atSpan);

                            int start = et.getSelectionStart();
                            int end = et.getSelectionEnd();
                            if (end == start) {
                                // With no selection, rejects an insert that would pass 500
                                // characters. For example, 490 characters plus a 12-character span
                                // gives 502, which is rejected.
                                if ((text.length() + spannable.length()) > 500) {
                                    ToastHelper.showResShort(R.string.publish_dynamic_text_restricted);
                                    return;
                                }

                                if (end < text.length()) {
                                    text.insert(end, spannable);
                                } else {
                                    text.append(spannable);
                                }
                            } else {
                                // With a selection, the replaced characters are subtracted first.
                                // For example, 490 + 12 - 3 = 499, so replacing 3 selected
                                // characters is allowed.
                                if ((text.length() + spannable.length() - (end - start)) > 500) {
                                    ToastHelper.showResShort(R.string.publish_dynamic_text_restricted);
                                    return;
                                }

                                text.replace(start, end, spannable);
                                et.setSelection(start + spannable.length());
                            }
                            i++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The draft is saved after super.onBackPressed, and it reads the EditText and imagePaths,
        // which are still set at that point.
        super.onBackPressed();
        saveDraft();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and the voice controller; the client is nulled so a late
        // startLocating call would create a fresh one.
        super.onDestroy();

        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContextHolder contextHolder) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContextIntHolder contextIntHolder) {

    }


    /**
     * A TopicInfo posted on EventBus is applied the same way as a row tap; null events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicInfo topicInfo) {
        if(topicInfo!=null){
            selectedTopic = topicInfo;
            tvTopicName.setText(topicInfo.getTopicName());
            ryTopic.setVisibility(View.GONE);
        }

    }
}
