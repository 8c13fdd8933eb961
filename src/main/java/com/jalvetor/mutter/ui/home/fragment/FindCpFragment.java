/*
 * Shows a vertical carousel of user cards for finding a match, with a slide-down panel to filter
 * by gender. The presenter is created with this fragment as its view. It can call back into
 * showUsers, showLoadError, showSeatTaken and showRequestSuccess. When the layout manager settles
 * on a card, selectPosition records it as selected, merges any users held back during layout and
 * asks the presenter for more. The like controls on the selected card request a seat for that user
 * and move the selection to the next card. The cards list, selected index and scroll direction are
 * shared by the adapter, the view holders and appendUsers.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.mutter.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.base.glide.GlideImageLoader;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.home.room.contract.UserListPresenterApi;
import com.jalvetor.mutter.home.room.contract.UserListView;
import com.jalvetor.mutter.home.room.presenter.UserListPresenter;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.home.dialog.FriendPrivacyTipsDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.FindCpNumBean;
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog;
import com.jalvetor.mutter.ui.room.view.TextDrawableView;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.GatedConsumer;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;
import com.wuyr.pathlayoutmanager.PathLayoutManager;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 找CP
 */

public class FindCpFragment extends BaseFragment implements UserListView,Consumer<View> {

    /**
     * Backs the adapter and every like handler; it may hold blank UserInfo entries added by
     * appendUsers to pad a short first page.
     */
    private final List<UserInfo> userList = new ArrayList<>();
    private UserAdapter adapter;

    @BindView(R.id.fr_filter)
    View frFilter;

    @BindView(R.id.filter_bg)
    View filterBg;

    //刷新、筛选
    @BindView(R.id.iv_filter)
    ImageView ivFilter;

    //男、女
    @BindView(R.id.tv_male)
    TextView mMale;

    @BindView(R.id.tv_female)
    TextView mFemale;

    //卡池数量
    @BindView(R.id.tv_cp_count)
    TextView mCpCount;

    @BindView(R.id.top_view)
    LinearLayout topView;

    @BindView(R.id.rv_discovers)
    RecyclerView mRvDiscovers;

    @BindView(R.id.failed_view)
    PagePlaceholderView mFailedView;


    /**
     * Set in initViews; the visibility, click and selection handlers below all use it, so they
     * rely on initViews having run.
     */
    private UserListPresenterApi presenter;
    /**
     * One-second timer started in selectPosition that logs the data-card event; replaced on each
     * selection and disposed in onDestroyView.
     */
    private io.reactivex.disposables.Disposable disposable;
    private CpLayoutManager     layoutManager;
    private FindCpNumBean       cpNumBean;
    /**
     * Index into userList of the selected card; bind and updateSelectState compare adapter
     * positions against it to decide which card gets the like controls.
     */
    private int                 currentPosition;
    /**
     * Set when the daily limit is reached; both like handlers then only show the limit toast
     * instead of requesting.
     */
    private boolean             noMoreCp    = false;
    /**
     * When true, the next appendUsers call replaces the list instead of inserting into it.
     */
    private boolean             isRefresh   = false;
    /**
     * Direction of the last full bind, from comparing its position with lastPosition; appendUsers
     * uses both to pick where new users go.
     */
    private boolean             scrollDown  = true;
    private int                 lastPosition = -1;
    /**
     * Makes the first time the fragment becomes visible load data, show the loading dialog and
     * offer the privacy tips dialog.
     */
    private boolean             firstShow = true;
    private boolean             isShowToast = false;

    /**
     * Users that arrived while the RecyclerView was computing layout; changing the adapter data
     * then is not allowed, so selectPosition adds them later.
     */
    private List<UserInfo> pendingUserList = new ArrayList<>();

    @Override
    public void showUsers(List<UserInfo> users) {
        // Dismissed on every result, even one that ends up only held in pendingUserList.
        LoadingDialog.getInstance(getContext()).dismiss();
        users = CommonUtils.filterVisibleUsers(users);
        // A result arriving before the views are bound, or after they are gone, is dropped.
        if (mRvDiscovers != null) {
            boolean layoutRunning = mRvDiscovers.isComputingLayout();
            // 列表正在布局时先暂存数据，等选中回调时再加入
            if (layoutRunning) {
                pendingUserList.clear();
                pendingUserList.addAll(users);
            } else {
                appendUsers(users);
            }
        }
    }

     /**
     * 达到今日领卡上限
     */
    @Override
    public void showSeatTaken() {
        // Only the flag, toast and count text change; the existing cards stay on screen.
        noMoreCp = true;
        ToastHelper.showResShort(R.string.apply_reach_limit_s);
        mCpCount.setText(String.format(getString(R.string.find_cp_count), 0));
    }

    @Override
    public void showLoadError() {
        LoadingDialog.getInstance(getContext()).dismiss();
        isRefresh = false;
        if(userList.isEmpty()){
            mRvDiscovers.setVisibility(View.GONE);
            mFailedView.hideIcons();
            mFailedView.setTextColor(R.color.num_text_0204);
            mFailedView.showNoNet();
        }
    }

    @Override
    public void showRequestSuccess() {
        ToastHelper.showResShort(R.string.apply_reach_success);
        if(cpNumBean != null){
            // Math.max keeps the count from going below zero; for example, a remaining count of 1
            // becomes 0, which sets noMoreCp. Nothing changes while cpNumBean is null.
            int left = Math.max(0, cpNumBean.getRemainGetCpNum() - 1);
            noMoreCp = left <= 0;
            cpNumBean.setRemainGetCpNum(left);
            mCpCount.setText(String.format(getString(R.string.find_cp_count), left));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_cp;
    }

    @Override
    protected void initViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.topMargin  = StatusBarUtils.getStatusBarHeight();

        layoutManager = createLayoutManager();
        mRvDiscovers.setLayoutManager(layoutManager);

        mRvDiscovers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 10 dp of space on each side of every card.
                super.getItemOffsets(outRect, view, parent, state);

                outRect.left = DisplayUtils.dpToPx(10);
                outRect.right = DisplayUtils.dpToPx(10);
            }
        });

        // Y of the end of the card path: screen height minus 122 dp and the status bar. For
        // example, with a 2000 px screen, 366 px for 122 dp and a 72 px status bar, it is 1562 px.
        int selectPointY = DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(90 + 32) - StatusBarUtils.getStatusBarHeight();
        Path path = new Path();
        int pathWidth = DisplayUtils.dpToPx(96);
        // A vertical line at the horizontal centre of the screen. It starts half of 96 dp above
        // the top and ends the same distance below selectPointY. With 96 dp as 288 px in the
        // example above, it runs from y = -144 to y = 1706.
        path.moveTo(DisplayUtils.getScreenWidth() / 2, -pathWidth / 2f);
        path.lineTo(DisplayUtils.getScreenWidth() / 2, selectPointY + pathWidth / 2f);
        layoutManager.updatePath(path);
        layoutManager.setOnItemSelectedListener(this::selectPosition);

        mRvDiscovers.setLayoutManager(layoutManager);
        adapter  = new UserAdapter();
        mRvDiscovers.setAdapter(adapter);

        presenter = new UserListPresenter(this);
        mFailedView.setFailedCallback(this::refreshUsers);
        ViewClickUtils.setThrottledClick(ivFilter, this);
        ViewClickUtils.setThrottledClick(frFilter, this);
        ViewClickUtils.setThrottledClick(filterBg, this);
        ViewClickUtils.setThrottledClickWithInterval(mFemale, this, 300);
        ViewClickUtils.setThrottledClickWithInterval(mMale, this, 300);
        // Marks the gender tab that matches the presenter's current list type: 1 selects male, 2
        // selects female.
        int listType = presenter.getListType();
        mFemale.setSelected(listType == 2);
        mMale.setSelected(listType == 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (firstShow) {
                firstShow = false;
                presenter.refreshUserList(true);
                LoadingDialog.getInstance(getContext()).show();
                FriendPrivacyTipsDialog.showOnce(this);
            } else if (userList.isEmpty()
                    && !LoadingDialog.getInstance(getContext()).isShowing()) {
                LoadingDialog.getInstance(getContext()).show();
                presenter.refreshUserList(true);
            }
            MobclickAgent.onPageStart("FindCpFragment");
        }

        // The reminder toast is shown at most once per time the flag is set, because it is cleared
        // right after.
        if (!hidden && isShowToast) {
                    ToastHelper.showResShort(R.string.apply_reach_remind);
                    isShowToast = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindCpFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops a pending data-card timer so it cannot fire after the view is torn down.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Selection callback from the layout manager. The payload 1 makes the adapter call only
     * updateSelectState on the old and new card, so the like controls move without a full rebind.
     */
    private void selectPosition(int pos) {
        if(currentPosition != pos){
            adapter.notifyItemChanged(currentPosition, 1);
            currentPosition = pos;
            adapter.notifyItemChanged(pos, 1);
        }

        // 把 layout 期间暂存的数据加进来
        if (!pendingUserList.isEmpty()) {
            appendUsers(pendingUserList);
            pendingUserList.clear();
        }

        //刷新
        presenter.refreshUserList(false);

        // Each new selection cancels the previous timer, so cp_datacard is logged only for a card
        // that stays selected for a full second.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        disposable = Single.timer(1, TimeUnit.SECONDS).subscribe(this::trackDataCard);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.iv_filter: {
                toggleFilter(true);
            }
            break;
            case R.id.filter_bg:
                toggleFilter(false);
                break;
            case R.id.tv_male: {
                if (!mMale.isSelected()) {
                    mMale.setSelected(true);
                    mFemale.setSelected(false);
                    selectGender(1);
                }
                toggleFilter(false);
            }
                break;
            case R.id.tv_female: {
                if (!mFemale.isSelected()) {
                    mFemale.setSelected(true);
                    mMale.setSelected(false);
                    selectGender(2);
                }
                toggleFilter(false);
            }
                break;
        }
    }

    /**
     * Holds one card's views. A holder bound at the selected position gets the like handlers; a
     * holder at any other position has its like animation reset and its listeners cleared.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        RoundImageView    m_avatar;
        GenderView        genderView;
        TextView          nameView;
        TextView          introView;
        TextView          infoView;
        ImageView         likeButton;
        LottieAnimationView roomAnim; //房间动画
        FrameLayout         roomLayout; //是否在房间，是否显示动画
        LottieAnimationView likeAnim;
        TextDrawableView    roomTag;
        ImageView         levelIcon;
        TextView          levelText;
        /**
         * A copy per holder of the level badge ranges saved under LEVEL_BADGE_CONFIG; when none
         * are stored it stays empty, and bindLevel then shows only the number.
         */
        private final List<LevelConfigBean> levelBadges = new ArrayList<>();

        UserViewHolder(@NonNull View itemView) {
            super(itemView);
            m_avatar = itemView.findViewById(R.id.iv_avatar);
            genderView = itemView.findViewById(R.id.sex_view);
            nameView = itemView.findViewById(R.id.tv_name);
            introView = itemView.findViewById(R.id.tv_intro);
            infoView = itemView.findViewById(R.id.tv_info);
            roomTag = itemView.findViewById(R.id.tv_room_tag);
            likeAnim = itemView.findViewById(R.id.iv_like);
            roomLayout = itemView.findViewById(R.id.fl_room_layout);
            roomAnim = itemView.findViewById(R.id.lav_room);
            likeButton = itemView.findViewById(R.id.cv_like);
            levelText = itemView.findViewById(R.id.tv_level);
            levelIcon = itemView.findViewById(R.id.iv_level_badge);


            List<LevelConfigBean> configBeans = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (configBeans != null) {
                levelBadges.addAll(configBeans);
            }
        }

        @SuppressLint("SetTextI18n")
        void bind(UserInfo userInfo,int position) {
            if(position == currentPosition){
                likeAnim.playAnimation();
                likeAnim.setVisibility(View.VISIBLE);
                likeAnim.setOnClickListener(this::onAvatarLikeClick);
                ViewClickUtils.setThrottledClick(likeButton, v -> onLikeButtonCheck(userInfo, v));
            } else {
                likeAnim.pauseAnimation();
                likeAnim.setProgress(0);
                likeAnim.setOnClickListener(null);
                likeButton.setOnClickListener(null);
            }


            //是否在房间
            if (userInfo.getCurrentRoomInfo() != null) {
                roomLayout.setVisibility(View.VISIBLE);
                roomAnim.playAnimation();
            } else {
                roomLayout.setVisibility(View.GONE);
                roomAnim.cancelAnimation();
            }
            //level
            bindLevel(userInfo.getUserLevel());
            nameView.setText(userInfo.getUserName());

            if (TextUtils.isEmpty(userInfo.getIntro())) {
                introView.setText("此人很懒，什么也没有写");
            } else {
                introView.setText(userInfo.getIntro());
            }
            ImageLoader.loadImageWithFallback(getContext(), m_avatar, UrlResolver.toImageUrl(userInfo.getAvatar()), R.mipmap.ic_pic_default_oval);
            genderView.setSex(userInfo.getSex());

            //是否在线，隐身或刚刚
            if(userInfo.isInvisible()){
                roomTag.setText("隐身中");
            } else if (userInfo.isOnline()) {
                roomTag.setText("刚刚");
            } else {
                roomTag.setText(DateUtils.formatRelativeTime(userInfo.getLastLoginTime()) + getResources().getString(R.string.active_s));
            }
            // Age and constellation are both derived from the birthday millis; the city is
            // appended only when present.
            String age = String.format(CommonUtils.getString(R.string.age), DateUtils.getAge(userInfo.getBirthday()));
            String constellation = DateUtils.getConstellationOfMillis(userInfo.getBirthday());
            if (TextUtils.isEmpty(userInfo.getCity())) {
                infoView.setText(age + " " + constellation);
            } else {
                infoView.setText(age + " " + constellation + " " + userInfo.getCity());
            }

            ViewClickUtils.setThrottledClick(itemView, v -> onAvatarClick(userInfo, v));
        }

        private void onAvatarClick(UserInfo userInfo, View v) throws Exception {
            // Without an attached activity neither a room nor a profile can be opened.
            if (getActivity() == null) {
                return;
            }
            if (userInfo.getCurrentRoomInfo() != null) {
                // A missing logged-in user is treated as an expired login: it logs out, shows a
                // toast and goes no further.
                if (LoginManager.getInstance().getUser() == null) {
                    LoginManager.getInstance().logout(false);
                    ToastHelper.showResShort(R.string.login_expired_desc_s);
                    return;
                }
                // A password dialog is shown only when the room is locked (pwStatus 1) and belongs
                // to another user. Otherwise the room is entered with an empty password and the
                // source recorded as cp_head.
                if (userInfo.getCurrentRoomInfo().getPwStatus() == 1 &&
                        userInfo.getUid() != LoginManager.getInstance().getUser().uid) {
                    //私有房，需要输入密码
                    new LockRoomDialog(getActivity())
                            .setListener(value -> {
                                openRoom(userInfo, value);
                            })
                            .setConfirmText(R.string.confirm)
                            .show();
                } else {
                    AppRouter.pageFrom = "cp_head";
                    AppRouter.enterRoom(getActivity(), userInfo.getCurrentRoomInfo().getRoomNo(), userInfo.getCurrentRoomInfo().getRoomType(), "");
                }
            } else {
                // Users not in a room open the profile page; the target user id is sent with the
                // enter_profile event.
                AppRouter.openPersonalCenter(loadingHelper, userInfo.getUid(), 5, 1);
                EventParams eventParams = new EventParams();
                eventParams.put("targetUserId", String.valueOf(userInfo.getUid()));

                EventTracker.trackEventWithParams(getActivity(), "enter_profile", "page_from", "cp_headphoto", eventParams);
            }
        }

        /**
         * Enters the user's current room with the password typed in LockRoomDialog.
         */
        private void openRoom(UserInfo userInfo, String value) {
            AppRouter.enterRoom(getActivity(), userInfo.getCurrentRoomInfo().getRoomNo(), userInfo.getCurrentRoomInfo().getRoomType(), value);
        }

        /**
         * Runs three checks in order: the profile check, whether this user was already applied to,
         * and the restricted-action gate. Each failing check shows its prompt and returns.
         */
        private void onLikeButtonCheck(UserInfo userInfo, View v) throws Exception {
            if(!CommonUtils.checkProfileOrPrompt(getActivity())){
                return;
            }

            if (presenter.isFollowing(userInfo.getUid())) {
                ToastHelper.showResShort(R.string.text_has_applied_s);
                return;
            }

            if(GatedConsumer.restrictedAction.isAllowed()){
                ToastHelper.showShort("巡视人员无法加好友");
                return;
            }
        }

        /**
         * Same checks as onLikeButtonCheck, but it reads the user at currentPosition, after a
         * bounds check, instead of using a bound user.
         */
        private void onLikeCheckClick(View v) throws Exception {
            if(!CommonUtils.checkProfileOrPrompt(getActivity())){
                return;
            }

            if(currentPosition < 0 || currentPosition >= userList.size()){
                return;
            }

            UserInfo userInfo = userList.get(currentPosition);
            if (presenter.isFollowing(userInfo.getUid())) {
                ToastHelper.showResShort(R.string.text_has_applied_s);
                return;
            }

            if(GatedConsumer.restrictedAction.isAllowed()){
                ToastHelper.showShort("巡视人员无法加好友");
                return;
            }
        }

        /**
         * The click event is logged before any check. A seat is requested only when the limit is
         * not reached, the user has not already been applied to and the restricted-action gate
         * does not stop it. The home_cp_like event is logged unless the profile check fails, the
         * list is empty or that gate returns early.
         */
        private void onLikeButtonClick(View v) {
            EventTracker.trackEvent(getActivity(), "click_cp_likeman",null,null);

            if(!CommonUtils.checkProfileOrPrompt(getActivity())){
                return;
            }

            if (noMoreCp) {
                ToastHelper.showResShort(R.string.apply_reach_limit_s);
            } else {
                if (userList.isEmpty()) {
                    return;
                }

                // The selection moves on even when the user was already applied to, so a tap
                // always advances to the next card.
                if (currentPosition >= 0 && currentPosition < userList.size()) {
                    UserInfo userInfo = userList.get(currentPosition);
                    if (presenter.isFollowing(userInfo.getUid())) {
                        ToastHelper.showResShort(R.string.text_has_applied_s);
                    } else {
                        if(GatedConsumer.restrictedAction.isAllowed()){
                            ToastHelper.showShort("巡视人员无法加好友");
                            return;
                        }
                        presenter.requestSeat(userList.get(currentPosition).getUid());
                    }

                    // Wraps to the first card. For example, with 10 cards and currentPosition 9,
                    // it becomes 0.
                    currentPosition++;
                    if(currentPosition >= userList.size()){
                        currentPosition = 0;
                    }
                    // This holder stops being the selected card, so its like animation is reset
                    // before scrolling.
                    likeAnim.pauseAnimation();
                    likeAnim.setProgress(0);
                    likeAnim.setOnClickListener(null);
                    layoutManager.smoothScrollToPosition(currentPosition);
                    // Called without a payload, so the newly selected card is fully rebound with
                    // bind.
                    adapter.notifyItemChanged(currentPosition);
                }
            }

            StatisticsManager.getInstance().trackEvent("home_cp_like");
        }

        /**
         * Same flow as onLikeButtonClick, reached from the like animation after a full bind. It
         * requests the seat for the user read at currentPosition and then advances the selection
         * with the same wrap-around.
         */
        private void onAvatarLikeClick(View v) {
            EventTracker.trackEvent(getActivity(), "click_cp_likeman", null, null);
            if (!CommonUtils.checkProfileOrPrompt(getActivity())) {
                return;
            }
            if (noMoreCp) {
                ToastHelper.showResShort(R.string.apply_reach_limit_s);
            } else {
                if (userList.isEmpty()) {
                    return;
                }
                if (currentPosition >= 0 && currentPosition < userList.size()) {
                    UserInfo userInfo = userList.get(currentPosition);
                    if (presenter.isFollowing(userInfo.getUid())) {
                        ToastHelper.showResShort(R.string.text_has_applied_s);
                    } else {
                        if (GatedConsumer.restrictedAction.isAllowed()) {
                            ToastHelper.showShort("巡视人员无法加好友");
                            return;
                        }
                        presenter.requestSeat(userInfo.getUid());
                    }

                    //自动移动
                    currentPosition++;
                    if (currentPosition >= userList.size()) {
                        currentPosition = 0;
                    }
                    likeAnim.pauseAnimation();
                    likeAnim.setProgress(0);
                    likeAnim.setOnClickListener(null);
                    layoutManager.smoothScrollToPosition(currentPosition);
                    adapter.notifyItemChanged(currentPosition);
                }
            }

            StatisticsManager.getInstance().trackEvent("home_cp_like");
        }

        /**
         * Uses the first badge whose inclusive range contains the level. For example, level 15
         * with ranges 1–10 and 11–20 loads the second badge's picture. A level of zero or less
         * hides both the number and the icon.
         */
        private void bindLevel(int level) {
            if (level > 0) {
                levelText.setText(String.valueOf(level));
                for (LevelConfigBean levelConfigBean : levelBadges) {
                    if (levelConfigBean.getMaxLevel() >= level && levelConfigBean.getMinLevel() <= level) {
                        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                        GlideImageLoader.with(itemView.getContext())
                                .load(levelConfigBean.getPicUrl())
                                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                                .placeholder(R.mipmap.ic_main_default)
                                .apply(requestOptions)
                                .error(R.mipmap.ic_main_default)
                                .into(levelIcon);
                        break;
                    }
                }
                levelText.setVisibility(View.VISIBLE);
                levelIcon.setVisibility(View.VISIBLE);
            } else {
                levelText.setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
            }

        }

        /**
         * Payload bind sent by selectPosition. In this path a tap on the like animation goes to
         * onLikeButtonClick, and the like button goes to onLikeCheckClick.
         */
        void updateSelectState(int position) {
            if (position == currentPosition) {
                likeAnim.playAnimation();
                likeAnim.setVisibility(View.VISIBLE);
                likeAnim.setOnClickListener(this::onLikeButtonClick);
                ViewClickUtils.setThrottledClick(likeButton, this::onLikeCheckClick);
            } else {
                likeAnim.pauseAnimation();
                likeAnim.setProgress(0);
                likeAnim.setOnClickListener(null);
                likeButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Slides the filter panel in from 215 dp above its place over 200 ms. From API 23 (M) it also
     * sets the light status bar flag, so the status bar icons turn dark while the panel is open.
     */
    private Animation createShowAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        int pixels = DisplayUtils.dpToPx(-215);
        Animation animation = new TranslateAnimation(0, 0, pixels, 0);
        animation.setDuration(200);
        return animation;
    }

    /**
     * Reverse of createShowAnimation. It slides the panel up by 215 dp over 200 ms and drops the
     * light status bar flag, keeping the full-screen layout flags.
     */
    private Animation createHideAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        int pixels = DisplayUtils.dpToPx(-215);
        Animation animation = new TranslateAnimation(0, 0, 0, pixels);
        animation.setDuration(200);
        return animation;
    }

    /**
     * Created without a path; initViews supplies one through updatePath once the screen size is
     * known. Auto select at 0.5 lets the manager report the chosen item through the listener set
     * in initViews.
     */
    private CpLayoutManager createLayoutManager() {
        CpLayoutManager layoutManager = new CpLayoutManager(null, DisplayUtils.dpToPx(113), 1);
        layoutManager.setScrollMode(2);
        layoutManager.setAutoSelect(true);
        layoutManager.setAutoSelectFraction(0.5f);

        return layoutManager;
    }

    /**
     * Path layout manager that also shrinks and fades each card by its distance from the vertical
     * centre of the RecyclerView.
     */
    static class CpLayoutManager extends PathLayoutManager{
        /**
         * The second constructor argument, kept as the distance unit for scaling and fading.
         */
        private int x;

        CpLayoutManager(Path path, int x, int mode) {
            super(path, x, mode);
            this.x = x;
        }

        @Override
        public void layoutDecorated(@NonNull View child, int left, int top, int right, int bottom) {
            super.layoutDecorated(child, left, top, right, bottom);

            // Distance in pixels between the card's centre and the list's centre. Each x of
            // distance takes 0.1 off the scale and 0.3 off the alpha. For example, at one x away
            // the card is drawn at 0.9 scale and 0.7 alpha; at two x away it is 0.8 and 0.4.
            float dx = Math.abs(top + child.getHeight() / 2 - getHeight() / 2);
            float scale = 1 - ((dx / x) * 0.1f);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1 - ((dx / x) * 0.3f));
        }
    }

    /**
     * Adapter over userList. A full bind also tracks the scroll direction that appendUsers uses.
     */
    class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            // The modulo keeps the index inside userList; with an empty list getItemCount is 0, so
            // no bind occurs.
            holder.bind(userList.get(position % userList.size()),position);
            scrollDown = position > lastPosition;
            lastPosition = position;
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position, @NonNull List<Object> payloads) {
            // With no payload the default implementation makes the full two-argument bind; any
            // payload only refreshes the selected state.
            if(payloads.isEmpty()){
                super.onBindViewHolder(holder, position, payloads);
            }
            else{
                holder.updateSelectState(position);
            }
        }


        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layoutId = R.layout.item_user;
            return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        @Override
        public int getItemCount() {
            return userList.size();
        }
    }

    /**
     * Sets isRefresh so the result replaces the current cards instead of being inserted among
     * them.
     */
    private void refreshUsers(){
        isRefresh = true;
        presenter.refreshUserList(true);
        LoadingDialog.getInstance(getContext()).show();
    }

    /**
     * When hiding, the dim background goes away at once, but the panel is set to GONE only when
     * the slide-out ends, so it stays visible while it moves.
     */
    private void toggleFilter(boolean show) {
        if (show) {
            filterBg.setVisibility(View.VISIBLE);
            frFilter.setVisibility(View.VISIBLE);
            frFilter.startAnimation(createShowAnimation());
        } else {
            filterBg.setVisibility(View.GONE);
            Animation animation = createHideAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    frFilter.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frFilter.startAnimation(animation);
        }
    }

    /**
     * Merges a page of users into userList. After a refresh, or when the list is empty, the page
     * becomes the whole list. Otherwise it is inserted next to the last bound position, on the
     * side the user is scrolling toward.
     */
    private void appendUsers(List<UserInfo> items) {
        if (isRefresh) {
            userList.clear();
            isRefresh = false;
            lastPosition = -1;
        }
        int pos = 0;
        if (userList.isEmpty()) {
            userList.addAll(items);
            pos = 0;
            // A first page shorter than 10 is padded with blank users. For example, 3 users gives
            // 3 real cards and 7 blank ones.
            if (items.size() < 10) {
                int c = items.size();
                while (c < 10) {
                    userList.add(new UserInfo());
                    c++;
                }
            }
            LoadingDialog.getInstance(getContext()).dismiss();
            mRvDiscovers.setVisibility(View.VISIBLE);
            mFailedView.hideFailedView();
        } else {
            // Scrolling down inserts after the last bound card; scrolling up inserts at it. If the
            // selected index is at or after the insert point, it moves by the page size. For
            // example, with lastPosition 4 and currentPosition 5, six new users go in at 5 and
            // currentPosition becomes 11.
            if (scrollDown) {
                pos = lastPosition + 1;
                userList.addAll(pos, items);
                if (currentPosition >= pos) {
                    currentPosition += items.size();
                }
            } else {
                pos = lastPosition;
                userList.addAll(pos, items);
                if (currentPosition >= pos) {
                    currentPosition += items.size();
                }
            }
        }
        adapter.notifyDataSetChanged();

        // Keeps the same selected user in view after the data set change.
        mRvDiscovers.scrollToPosition(currentPosition);
    }

    /**
     * Timer callback from selectPosition; the tick value is not used.
     */
    private void trackDataCard(Long aLong) throws Exception {
        EventTracker.trackEvent(getContext(), "cp_datacard", null,null);
    }

    /**
     * Gender 1 switches the list type to 1 when it is not already 1. In any other case, including
     * gender 1 when the type is already 1, the type becomes 2 unless it already is 2. The list is
     * then reloaded from scratch through refreshUsers.
     */
    public void selectGender(int gender) {
        if (presenter.getListType() != 1
                && gender == 1) {
            presenter.setListType(1);
        } else if(presenter.getListType() != 2){
            presenter.setListType(2);
        }
        LoadingDialog.getInstance(getContext()).show();
        refreshUsers();
    }
}
