/*
 * Shows one user's profile page: photo grid, contract wall, room cards, gift walls and guard list.
 * newInstance stores isSelf and userId, and initViews reads them back, builds adapters over the
 * shared pictures and contracts lists, and picks a data path. For the logged-in user, data comes
 * from LoginManager, UserAgreeManager and network calls (refreshSelfProfile, loadContractCount).
 * For another user, bindUserDetail fills everything from a UserDetailPerBean, either directly or
 * through the showUserDetail callback. EventBus handlers later rebind rooms and contracts in
 * place. The presenters are detached in onDestroy.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.UserAgreeManager;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.contract.api.ActionApi;
import com.jalvetor.mutter.contract.api.GiftWallInfoView;
import com.jalvetor.mutter.contract.api.GiftWallView;
import com.jalvetor.mutter.contract.api.UserAgreeApi;
import com.jalvetor.mutter.contract.api.UserDetailView;
import com.jalvetor.mutter.contract.api.ViewCallback;
import com.jalvetor.mutter.module.personal.event.ContractCountChangedEvent;
import com.jalvetor.mutter.contract.event.DefaultContractChangedEvent;
import com.jalvetor.mutter.contract.event.UserAgreeChangedEvent;
import com.jalvetor.mutter.contract.event.refresh.UserDataRefreshEvent;
import com.jalvetor.mutter.contract.presenter.BackpackPresenter;
import com.jalvetor.mutter.contract.presenter.GiftWallPresenter;
import com.jalvetor.mutter.contract.presenter.UserDetailPresenter;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.CustomGiftProfileAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.GuardProfileAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.LightUpGiftNoProfileAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.LightUpGiftProfileAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.PictureListAdapter;
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.UserGuardModel;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the Consumer<View> passed to ViewClickUtils.setThrottledClick, so
 * throttled clicks on the registered layouts arrive in accept(View), which switches on the view
 * id.
 */
public class UserProfileFragment extends BaseFragment implements Consumer<View>, UserDetailView, GiftWallInfoView, ViewCallback {
    /**
     * View fields are filled by ButterKnife before initViews runs, so they stay null until the
     * layout is bound; several methods below check them for null before touching the UI.
     */
    @BindView(R.id.contract_rv)
    RecyclerView mContractRv;
    @BindView(R.id.contract_empty)
    TextView mContractEmpty;
    @BindView(R.id.contract_layout)
    LinearLayout mContractLayout;
    @BindView(R.id.picture_rv)
    RecyclerView mPictureRv;
    @BindView(R.id.picture_empty)
    TextView mPictureEmpty;
    @BindView(R.id.myRoomPic)
    RoundImageView myRoomPic;
    @BindView(R.id.myRoomName)
    TextView myRoomName;
    @BindView(R.id.myRoomState)
    TextView myRoomState;
    @BindView(R.id.myRoomLock)
    FrameLayout myRoomLock;
    @BindView(R.id.myRoomOnlineUser)
    TextView myRoomOnlineUser;
    @BindView(R.id.myRoomLayout)
    RelativeLayout myRoomLayout;

    @BindView(R.id.mUserRoomPic)
    RoundImageView mUserRoomPic;
    @BindView(R.id.mUserRoomName)
    TextView mUserRoomName;
    @BindView(R.id.mUserRoomLock)
    FrameLayout mUserRoomLock;
    @BindView(R.id.mUserRoomOnlineUser)
    TextView mUserRoomOnlineUser;
    @BindView(R.id.mUserRoomLayout)
    RelativeLayout mUserRoomLayout;
    @BindView(R.id.mExpandIcon)
    ImageView mExpandIcon;
    @BindView(R.id.detailTv)
    TextView detailTv;

    @BindView(R.id.ry_gift_custom)
    RecyclerView ryCustomGift; //自定义礼物墙
    @BindView(R.id.rl_gift_cuistom)
    View rlCustomGift;

    @BindView(R.id.ry_gift_lightup)
    RecyclerView ryLightUpGift;
    @BindView(R.id.rl_gift_lightup)
    View rlLightUpGift;

    @BindView(R.id.ry_gift_no_lightup)
    RecyclerView ryNoLightUpGift;
    @BindView(R.id.rl_gift_no_lightup)
    View rlNoLightUpGift;

    @BindView(R.id.tv_gift_custom_empty)
    View tvCustomEmpty;
    @BindView(R.id.tv_gift_lightup_empty)
    View tvLightUpEmpty;

    /**
     * Guard list, filled from UserGuardModel's LiveData in bindGuards.
     */
    @BindView(R.id.ry_gift_guard)
    RecyclerView ryGuard; //守护榜
    @BindView(R.id.rl_gift_guard)
    View rlGuard;
    @BindView(R.id.tv_gift_guard_empty)
    View tvGuardEmpty;

    /**
     * Fragment-scoped ViewModel that loads the guard ranking for userId; created in
     * initGuardModel.
     */
    private UserGuardModel guardModel;


    /**
     * The adapters keep references to pictures and contracts, so those lists are only ever cleared
     * and refilled, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private PictureListAdapter pictureAdapter;
    private ContractWallAdapter contractAdapter;

    /**
     * Last gift-wall map passed to showGiftInfo; keys 13, 11 and 12 are read for the custom, lit
     * and unlit walls respectively.
     */
    private Map<Integer, List<GiftWallPerInfo>> giftInfos;
    /**
     * Backing list of pictureAdapter; holds only pictures whose index is not 1.
     */
    private ArrayList<User.PicListData> pictures = new ArrayList<>();
    /**
     * Backing list of contractAdapter; changed by bindUserDetail, showUserAgreeInfo and the
     * contract events.
     */
    private List<UserAgreeBean> contracts = new ArrayList<>();

    /**
     * Only backpackPresenter is left null, and only on the isSelf path of initViews; the other two
     * are always created there.
     */
    private UserAgreeApi userAgreePresenter;
    private GiftWallView giftWallPresenter;
    private ActionApi backpackPresenter;

    private boolean isSelf;//是否是自己
    private String userId;//用户的id
    /**
     * Last bean given to bindUserDetail; click handlers read its name, avatar and current room
     * when isSelf is false, and fall back to empty values while it is null.
     */
    private UserDetailPerBean userDetail;

    /**
     * The keys "isSelf" and "userId" must match the ones initViews reads; arguments in the Bundle
     * survive fragment recreation, unlike constructor fields.
     */
    public static UserProfileFragment newInstance(boolean isSelf, String userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelf", isSelf);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_information;
    }


    /**
     * Order matters: arguments are read before the contract adapter is built because the adapter
     * takes isSelf. The click listeners check the presenters for null when a click happens,
     * because the presenters are created afterwards.
     */
    @Override
    protected void initViews() {
        // Registers for the @Subscribe handlers below; they can fire at any time after this.
        registerBus();

        // Without arguments, isSelf stays false and userId stays null, which sends the fragment
        // down the other-user path with no id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSelf = bundle.getBoolean("isSelf", false);
            userId = bundle.getString("userId");
        }

        // Three-column grid; ContractSpaceDecoration adds 5.5dp around each cell.
        contractAdapter = new ContractWallAdapter(getActivity(), contracts, isSelf);
        mContractRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mContractRv.setAdapter(contractAdapter);
        mContractRv.addItemDecoration(new ContractSpaceDecoration());
        // Nested scrolling is turned off so the grid scrolls with the page instead of inside it.
        mContractRv.setNestedScrollingEnabled(false);
        contractAdapter.setContractClickListener(new ContractWallAdapter.OnContractClickListener() {
            @Override
            public void onContractClick(UserAgreeBean bean) {
                if(userAgreePresenter != null){
                    userAgreePresenter.showUserAgree(bean);
                }
            }
        });

        pictureAdapter = new PictureListAdapter(getActivity(), pictures);
        mPictureRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mPictureRv.setAdapter(pictureAdapter);
        mPictureRv.setNestedScrollingEnabled(false);
        // Picture taps only act once both backpackPresenter and userDetail exist, which is only on
        // another user's profile after bindUserDetail has run; on the self profile
        // backpackPresenter stays null, so the tap does nothing.
        pictureAdapter.setOnPictureClickListener(new PictureListAdapter.OnPictureClickListener() {
            @Override
            public void onPictureClick(String url) {
                if (backpackPresenter != null && userDetail != null) {
                    // The loading dialog shown here is dismissed in callbacks such as showCount or
                    // showEmpty.
                    LoadingDialog.getInstance(getContext()).show();
                    backpackPresenter.resetUserPicture(userDetail.uid, url);
                }
            }
        });

        userAgreePresenter = new UserDetailPresenter(this);
        giftWallPresenter = new GiftWallPresenter(this);

        // Self path: cached data is shown at once and network requests refresh it later.
        if (isSelf) {
            // Dismissed in gift-wall callbacks such as showGiftInfo.
            LoadingDialog.getInstance(getActivity()).show();
            giftWallPresenter.showGiftWallEmpty();
            // Copies the manager's cached contract list so the wall is not empty before the
            // request below answers; onEvent(UserAgreeChangedEvent) later replaces these contents.
            List<UserAgreeBean> userAgreeList = UserAgreeManager.getInstance().getUserAgreeList();
            if (userAgreeList != null && userAgreeList.size() > 0) {
                contracts.addAll(userAgreeList);
            }
            UserAgreeManager.getInstance().requestUserAgrees(null, true);
            // Needs the contracts just copied, since refreshSelfProfile only displays what the
            // list already holds.
            refreshSelfProfile();
            // The count it loads drives the expand icon in updateContractExpand.
            loadContractCount();
        } else {
            // Other users' profiles get the presenter used by the picture click listener.
            backpackPresenter = new BackpackPresenter(this);
        }

        // Runs for both paths; the guard list is loaded for whatever userId the arguments held.
        initGuardModel();

        // Every registered layout leads to accept(View).
        ViewClickUtils.setThrottledClick(mContractLayout, this);
        // 监听自定义礼物墙
        ViewClickUtils.setThrottledClick(rlCustomGift, this);
        ViewClickUtils.setThrottledClick(rlLightUpGift, this);
        ViewClickUtils.setThrottledClick(rlNoLightUpGift, this);
        ViewClickUtils.setThrottledClick(rlGuard, this);
    }

    /**
     * Created on first need in enterMyRoom and reused afterwards.
     */
    private HealthLimitDialog healthLimitDialog;

    /**
     * When the healthy mode is on, room entry is blocked and the limit dialog is shown instead;
     * otherwise the static AppRouter.pageFrom is set before entering so the router sees "profile"
     * as the source.
     */
    private void enterMyRoom(Room room, View view) throws Exception {
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            if (healthLimitDialog == null) {
                healthLimitDialog = HealthLimitDialog.create(getContext());
            }
            healthLimitDialog.show();
        } else {
            AppRouter.pageFrom = "profile";
            AppRouter.enterRoom(getActivity(), room.getRoomNo(), room.getRoomType(), "");
        }
    }

    /**
     * 刷新房间信息，分别查询用户房间和当前在麦房间
     */
    private void refreshRoomInfo() {
        // Two rooms are tracked: the room whose mic the user is on (micRoom) and the user's own
        // room (userRoom); either may be null.
        Room micRoom = RoomMicController.getInstance().getRoom();
        Room userRoom = LoginManager.getInstance().getRoom();
        // With no own room there is nothing to refresh for it, so only the mic room is fetched.
        if (userRoom == null) {
            fetchRoomOnly(micRoom);
        } else {
            // 查询用户房间信息
            UserApi.getSelfVoiceRoom(new BaseObserver<Room>() {
                @Override
                public void onFailure(ApiException exception) {
                    // Async callbacks can arrive after the host activity has finished; this check
                    // stops them from touching the UI.
                    if (ActivityUtils.isActivityFinished(getActivity())) {
                        return;
                    }
                    // On failure the cached own room is shown; its isInUser() flag decides whether
                    // the own-room card appears.
                    bindRoomViews(userRoom, micRoom, userRoom.isInUser());
                }

                @Override
                public void onSuccess(Room room) {
                    if (ActivityUtils.isActivityFinished(getActivity())) {
                        return;
                    }
                    // A null response keeps the cached room rather than hiding the card.
                    Room newUserRoom = room == null ? userRoom : room;
                    fetchAndBindRooms(newUserRoom, micRoom);
                }
            });
        }
    }

    /**
     * 查询当前麦位房间数据，将数据进行绑定
     */
    private void fetchAndBindRooms(Room userRoom, Room micRoom) {
        // A second request is skipped when there is no mic room, or when it is the same room as
        // the own room (room numbers are compared as ints, so 1001 and 1001 match), because the
        // own-room data just fetched already covers it.
        if (micRoom == null || userRoom.getRoomNo() == micRoom.getRoomNo()) {
            bindRoomViews(userRoom, micRoom, userRoom.isInUser());
        } else {
            // On failure or a null body the cached micRoom is bound instead, so the card always
            // shows something once a mic room is known.
            RoomApi.getRoomInfo(micRoom.getRoomNo(), micRoom.getRoomType(), new BaseObserver<Room>() {
                @Override
                public void onFailure(ApiException exception) {
                    if (ActivityUtils.isActivityFinished(getActivity())) {
                        return;
                    }
                    bindRoomViews(userRoom, micRoom, userRoom.isInUser());
                }

                @Override
                public void onSuccess(Room room) {
                    if (ActivityUtils.isActivityFinished(getActivity())) {
                        return;
                    }
                    // A null body keeps the cached mic-room data.
                    Room newMicRoom = room == null ? micRoom : room;
                    bindRoomViews(userRoom, newMicRoom, userRoom.isInUser());
                }
            });
        }
    }

    /**
     * 当前麦位所在房间信息查询
     */
    private void fetchRoomOnly(Room micRoom) {
        // userRoom is passed as null in every branch here, so bindRoomViews hides the own-room
        // card and shows at most the mic-room card.
        if (micRoom != null) {
            RoomApi.getRoomInfo(micRoom.getRoomNo(), micRoom.getRoomType(), new BaseObserver<Room>() {
                @Override
                public void onFailure(ApiException exception) {
                    if (ActivityUtils.isActivityFinished(getActivity())) {
                        return;
                    }
                    bindRoomViews(null, micRoom, false);
                }

                @Override
                public void onSuccess(Room room) {
                    if (ActivityUtils.isActivityFinished(getActivity())) {
                        return;
                    }
                    Room newMicRoom = room == null ? micRoom : room;
                    bindRoomViews(null, newMicRoom, false);
                }
            });
        } else {
            // With neither room known, both cards are hidden (the mic card only when isSelf).
            bindRoomViews(null, null, false);
        }
    }

    /**
     * 将数据在页面进行绑定
     *
     * @param userRoom 用户房间
     * @param micRoom  当前麦位房间
     * @param inRoom   是否在当前房间
     */
    @SuppressLint("SetTextI18n")
    private void bindRoomViews(Room userRoom, Room micRoom, boolean inRoom) {
        // 防止绑定时 view 已销毁
        if (ActivityUtils.isActivityFinished(getActivity())
                || myRoomLayout == null
                || mUserRoomLayout == null) {
            // Returning early leaves the previous visibility in place.
            return;
        }
        // The card layout has these cases. No own room: own card hidden, and for isSelf the mic
        // card is shown when micRoom exists. Own room present: own card shown only when inRoom,
        // then the mic card is handled for isSelf. For other users, mUserRoomLayout's visibility
        // is never changed by this method.
        if (userRoom == null) {
            myRoomLayout.setVisibility(View.GONE);
            if (isSelf) {
                if (micRoom == null) {
                    mUserRoomLayout.setVisibility(View.GONE);
                } else {
                    mUserRoomLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadConvertedImage(
                            getContext(), mUserRoomPic, UrlResolver.toImageUrl(micRoom.getRoomImg()));
                    mUserRoomName.setText(micRoom.getRoomTitle());
                    mUserRoomOnlineUser.setText(String.format("%s人在线", micRoom.getOnlineCount()));
                    if (micRoom.getPwStatus() == 1) {
                        mUserRoomLock.setVisibility(View.VISIBLE);
                    } else {
                        mUserRoomLock.setVisibility(View.GONE);
                    }
                    // Uses enterUserRoom, which enters without the healthy-mode check that
                    // enterMyRoom applies.
                    ViewClickUtils.setThrottledClick(mUserRoomLayout, view -> enterUserRoom(micRoom, view));
                }
            }
        } else {
            // inRoom comes from isInUser() in the refresh paths, but bindUserDetail always passes
            // true.
            if (inRoom) {
                myRoomLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadConvertedImage(
                        getContext(), myRoomPic, UrlResolver.toImageUrl(userRoom.getRoomImg()));
                myRoomName.setText(userRoom.getRoomTitle());
                myRoomOnlineUser.setText(String.format("%s人在线", userRoom.getOnlineCount()));
                if (userRoom.getPwStatus() == 1) {
                    myRoomLock.setVisibility(View.VISIBLE);
                } else {
                    myRoomLock.setVisibility(View.GONE);
                }
                // INVISIBLE keeps the label's space in the layout; it becomes VISIBLE only in the
                // same-room case below.
                myRoomState.setVisibility(View.INVISIBLE);

                // The own-room click goes through enterMyRoom and its healthy-mode check.
                ViewClickUtils.setThrottledClick(myRoomLayout, view ->
                        enterMyRoom(userRoom, view));
            } else {
                myRoomLayout.setVisibility(View.GONE);
            }

            if (isSelf) {
                if (micRoom == null) {
                    mUserRoomLayout.setVisibility(View.GONE);
                } else {
                    // For example, own room 1001 with the user on a mic in 1001 and inRoom true:
                    // the mic card is hidden and myRoomState is shown on the own card instead of
                    // showing the same room twice.
                    if (userRoom.getRoomNo() == micRoom.getRoomNo() && inRoom) {
                        // 自己在自己的房间中不显示
                        mUserRoomLayout.setVisibility(View.GONE);
                        myRoomState.setVisibility(View.VISIBLE);
                    } else {
                        mUserRoomLayout.setVisibility(View.VISIBLE);
                        ImageLoader.loadConvertedImage(getContext(),
                                mUserRoomPic, UrlResolver.toImageUrl(micRoom.getRoomImg()));
                        mUserRoomName.setText(micRoom.getRoomTitle());
                        mUserRoomOnlineUser.setText(String.format("%s人在线", micRoom.getOnlineCount()));
                        if (micRoom.getPwStatus() == 1) {
                            mUserRoomLock.setVisibility(View.VISIBLE);
                        } else {
                            mUserRoomLock.setVisibility(View.GONE);
                        }
                        // Same routing as enterUserRoom, written inline.
                        ViewClickUtils.setThrottledClick(mUserRoomLayout, new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                AppRouter.pageFrom = "profile";
                                AppRouter.enterRoom(UserProfileFragment.this.getActivity(), micRoom.getRoomNo(), micRoom.getRoomType(), "");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The view argument is unused; the signature matches the Consumer<View> lambda shape.
     */
    private void enterUserRoom(Room userRoom, View view) throws Exception {
        AppRouter.pageFrom = "profile";
        AppRouter.enterRoom(getActivity(), userRoom.getRoomNo(), userRoom.getRoomType(), "");
    }

    /**
     *  刷新自己的资料
     */
    public void refreshSelfProfile() {
        // Public and possibly called from outside before the views are bound, hence the finished
        // and null checks.
        if (ActivityUtils.isActivityFinished(getActivity())) {
            return;
        }

        if (mPictureRv == null) {
            //图片列表还没创建
            return;
        }
        if (mContractRv == null) {
            //契约列表还没创建
            return;
        }

        User user = LoginManager.getInstance().getUser();
        // Without a logged-in user the page cannot be built, so it shows an error and closes the
        // host activity.
        if (user == null) {
            ToastHelper.showResShort(R.string.data_error);
            getActivity().finish();
            return;
        }
        // 刷新房间信息
        refreshRoomInfo();

        // Example: pictures with index values 1, 2 and 3 leave two items; if every picture has
        // index 1, the empty text is shown just as with no pictures.
        pictures.clear();
        if (user.getPics() != null && user.getPics().size() > 0) {
            for (User.PicListData pic : user.getPics()) {
                if (pic.index != 1) {
                    pictures.add(pic);
                }
            }

            if (pictures.size() == 0) {
                mPictureRv.setVisibility(View.GONE);
                mPictureEmpty.setVisibility(View.VISIBLE);
            } else {
                mPictureRv.setVisibility(View.VISIBLE);
                mPictureEmpty.setVisibility(View.GONE);

                pictureAdapter.notifyDataSetChanged();
            }
        } else {
            mPictureRv.setVisibility(View.GONE);
            mPictureEmpty.setVisibility(View.VISIBLE);
        }

        // Shows whatever contracts already holds (seeded from the manager cache in initViews);
        // nothing is reloaded here.
        if (contracts != null && contracts.size() > 0) {
            mContractRv.setVisibility(View.VISIBLE);
            mContractEmpty.setVisibility(View.GONE);

            contractAdapter.notifyDataSetChanged();
        } else {
            mContractRv.setVisibility(View.GONE);
            mContractEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定用户资料
     */
    public void bindUserDetail(UserDetailPerBean perBean) {
        // This is the entry point for another user's data, reached directly or through
        // showUserDetail.
        if (ActivityUtils.isActivityFinished(getActivity())) {
            //绑定数据时已经finish
            return;
        }

        // Checking the recycler views detects a layout that has not been bound yet or has already
        // been unbound.
        if (perBean == null || mPictureRv == null || mContractRv == null) {
            //数据为空或者父View销毁了
            return;
        }

        // Stored before anything else so the click handlers see the newest user.
        this.userDetail = perBean;
        // The gift wall UI is filled later through the GiftWallInfoView callbacks such as
        // showGiftInfo.
        giftWallPresenter.showGiftWall(perBean.userReceiveGoodsList);
        // 房间数据绑定
        bindRoomViews(perBean.userRoomInfo, perBean.currentRoomInfo, true);
        // Same picture filter as refreshSelfProfile: entries with index 1 are left out.
        pictures.clear();
        List<User.PicListData> pics = perBean.pics;
        if (pics != null && pics.size() > 0) {
            for (User.PicListData pic : perBean.pics) {
                if (pic.index != 1) {
                    pictures.add(pic);
                }
            }

            if (pictures.size() == 0) {
                mPictureRv.setVisibility(View.GONE);
                mPictureEmpty.setVisibility(View.VISIBLE);
            } else {
                mPictureRv.setVisibility(View.VISIBLE);
                mPictureEmpty.setVisibility(View.GONE);

                pictureAdapter.notifyDataSetChanged();
            }
        } else {
            mPictureRv.setVisibility(View.GONE);
            mPictureEmpty.setVisibility(View.VISIBLE);
        }

        // Replaces the contract list with the bean's list; a null or empty list leaves it empty
        // and shows the empty text.
        contracts.clear();
        List<UserAgreeBean> contractInfoBeans = perBean.contractInfoBeans;
        if (contractInfoBeans != null && contractInfoBeans.size() > 0) {
            contracts.addAll(perBean.contractInfoBeans);
        }

        if (contracts != null && contracts.size() > 0) {
            mContractRv.setVisibility(View.VISIBLE);
            mContractEmpty.setVisibility(View.GONE);

            contractAdapter.notifyDataSetChanged();
        } else {
            mContractRv.setVisibility(View.GONE);
            mContractEmpty.setVisibility(View.VISIBLE);
        }
        // The expand icon depends on contractCount, which only the self path loads.
        if (isSelf) {
            updateContractExpand();
        }
    }

    @Override
    public void showCount(int count) {
        // Ends the loading shown by the picture click and reports the count through a formatted
        // string resource.
        LoadingDialog.getInstance(getContext()).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.backpack_update_label_count), count));
    }

    /**
     * 根据契约总数及展示数量设置展开按钮
     */
    public void updateContractExpand() {
        // Also reached from network callbacks, so it must tolerate a finished activity or unbound
        // views.
        if (ActivityUtils.isActivityFinished(getActivity()) ||
                mExpandIcon == null || detailTv == null) {
            return;
        }
        // contractCount equal to 12 always shows the detail text. Otherwise 3 to 11 contracts on
        // screen show the expand icon, and fewer than 3 or 12 and more show the detail text. For
        // example, count 5 with 4 shown gives the icon, and 2 shown gives the text.
        if (contractCount == 12) {
            mExpandIcon.setVisibility(View.GONE);
            detailTv.setVisibility(View.VISIBLE);
        } else if (contracts.size() >= 3 && contracts.size() < 12) {
            mExpandIcon.setVisibility(View.VISIBLE);
            detailTv.setVisibility(View.GONE);
        } else {
            mExpandIcon.setVisibility(View.GONE);
            detailTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Starts at 0 and changes only when loadContractCount gets a non-null bean, so a failed
     * request keeps the previous value.
     */
    int contractCount;
    /**
     * 查询契约数量
     */
    private void loadContractCount() {
        // The callbacks do not check the activity themselves; updateContractExpand does that
        // check.
        RequestApi.getContractCount(new BaseObserver<ContractCountBean>() {
            @Override
            public void onFailure(ApiException exception) {
                // Failure still recomputes the expand state from the current list size.
                updateContractExpand();
            }

            @Override
            public void onSuccess(ContractCountBean bean) {
                if (bean != null) {
                    contractCount = bean.getCurrentCount();
                }
                updateContractExpand();
            }
        });
    }

    /**
     * Only ends the loading dialog; the count is not shown.
     */
    @Override
    public void showGiftCount(int count) {
        LoadingDialog.getInstance(getActivity()).dismiss();
    }

    /**
     * Called when the picture update fails: it dismisses the loading and shows an error toast.
     */
    @Override
    public void showEmpty() {
        LoadingDialog.getInstance(getContext()).dismiss();
        ToastHelper.showResShort(R.string.backpcak_update_label_error);
    }

    @Override
    public void showGiftInfo(Map<Integer, List<GiftWallPerInfo>> giftInfos) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        // A null map is stored but leaves the walls as they were.
        this.giftInfos = giftInfos;
        // Each call builds new adapters, so the walls always show the latest map.
        if (giftInfos != null) {
            //初始化自定义礼物墙
            ryCustomGift.setVisibility(View.VISIBLE);
            // The custom wall's empty text depends on whether key 13 is null or empty; accept
            // later reads that visibility to choose the page to open.
            CustomGiftProfileAdapter customGiftAdapter = new CustomGiftProfileAdapter(this.giftInfos.get(13));
            customGiftAdapter.setItemClickAction(this::onCustomClick);
            ryCustomGift.setAdapter(customGiftAdapter);
            // 展示条件
            if (this.giftInfos.get(13) == null || this.giftInfos.get(13).size() == 0) {
                tvCustomEmpty.setVisibility(View.VISIBLE);
            } else {
                tvCustomEmpty.setVisibility(View.GONE);
            }


            //初始化点亮礼物墙
            ryLightUpGift.setVisibility(View.VISIBLE);
            // Lit-gift wall, key 11, with the same empty-text rule.
            LightUpGiftProfileAdapter lightUpGiftAdapter = new LightUpGiftProfileAdapter(this.giftInfos.get(11));
            ryLightUpGift.setAdapter(lightUpGiftAdapter);
            // 展示条件
            if (this.giftInfos.get(11) == null || this.giftInfos.get(11).size() == 0) {
                tvLightUpEmpty.setVisibility(View.VISIBLE);
            } else {
                tvLightUpEmpty.setVisibility(View.GONE);
            }

            //初始化未点亮礼物墙
            ryNoLightUpGift.setVisibility(View.VISIBLE);
            // Unlit-gift wall, key 12; its empty state is not toggled here.
            LightUpGiftNoProfileAdapter noLightUpGiftAdapter = new LightUpGiftNoProfileAdapter(this.giftInfos.get(12));
            noLightUpGiftAdapter.setItemClickAction(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Room number and name come from the live session for isSelf, and from
                    // userDetail otherwise; missing sources give 0 and "".
                    int roomId = 0;
                    String userName = "";
                    if (isSelf) {
                        roomId = RoomMicController.getInstance().getRoom() != null ? RoomMicController.getInstance().getRoom().getRoomNo() : 0;
                        userName = LoginManager.getInstance().getUser() != null ? LoginManager.getInstance().getUser().userName : "";
                    } else {
                        roomId = userDetail != null && userDetail.currentRoomInfo != null ? userDetail.currentRoomInfo.getRoomNo() : 0;
                        userName = userDetail != null ? userDetail.userName : "";
                    }

                    // Opens the light-up gift page with isNoLight true; returns null as the Unit
                    // value the Kotlin-style callback expects.
                    ARouter.getInstance()
                            .build("/mine/profile/lightupgift")
                            .withString("userId", userId)
                            .withInt("roomId", roomId)
                            .withString("userName", userName)
                            .withBoolean("isNoLight", true)
                            .navigation();
                    return null;
                }
            });
            ryNoLightUpGift.setAdapter(noLightUpGiftAdapter);

        }
    }

    @Override
    public void showUserAgreeInfo(UserAgreeBean bean) {
        // List.remove(Object) matches the bean by equals; a bean not in the list leaves it
        // unchanged, but the adapter is still refreshed.
        contracts.remove(bean);
        contractAdapter.notifyDataSetChanged();

        // Only the empty case changes visibility; a non-empty list keeps the grid as it was.
        if (contracts.size() == 0) {
            mContractRv.setVisibility(View.GONE);
            mContractEmpty.setVisibility(View.VISIBLE);
        }
        if (isSelf) {
            updateContractExpand();
        }
    }

    /**
     * Reuses the same count label format as showCount, with the age as the number.
     */
    @Override
    public void showUserAge(int age) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.backpack_update_label_count), age));
    }

    /**
     * Only ends the loading dialog; the position is not used.
     */
    @Override
    public void hideGiftItem(int giftPosition) {
        LoadingDialog.getInstance(getActivity()).dismiss();
    }

    /**
     * Forwards to bindUserDetail, which performs all the guards.
     */
    @Override
    public void showUserDetail(UserDetailPerBean perBean) {
        bindUserDetail(perBean);

    }

    @Override
    public void accept(View view) throws Exception {
        String avatar = "";
        // The avatar is only used by the accompany case.
        switch (view.getId()) {
            case R.id.rl_custom_gift:
                // An empty custom wall leads to the pavilion page, and a filled one leads to this
                // user's custom page.
                if (tvCustomEmpty.getVisibility() == View.VISIBLE) {
                    ARouter.getInstance()
                            .build("/mine/profile/custom/custompavilion")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/mine/profile/custom")
                            .withString("userId", userId)
                            .navigation();
                }
                break;
            // Both wall ids share one route; isNoLight is true only for the unlit wall id.
            case R.id.rl_light_up_gift:
            case R.id.rl_no_light_up_gift: {
                String userName = "";
                int roomId = 0;
                if (isSelf) {
                    roomId = RoomMicController.getInstance().getRoom() != null ? RoomMicController.getInstance().getRoom().getRoomNo() : 0;
                    userName = LoginManager.getInstance().getUser() != null ? LoginManager.getInstance().getUser().userName : "";
                } else {
                    roomId = userDetail != null && userDetail.currentRoomInfo != null ? userDetail.currentRoomInfo.getRoomNo() : 0;
                    userName = userDetail != null ? userDetail.userName : "";
                }


                ARouter.getInstance()
                        .build("/mine/profile/lightupgift")
                        .withString("userId", userId)
                        .withInt("roomId", roomId)
                        .withString("userName", userName)
                        .withBoolean("isNoLight", view.getId() == R.id.rl_no_light_up_gift)
                        .navigation();
            }
            break;
            case R.id.rl_guard: //守护详情
                // userId must be a numeric string here; Integer.parseInt throws if it is null or
                // not a number.
                GuardWallActivity.Companion.start(getActivity(), Integer.parseInt(userId));
                break;
            // Same steps as onAccompanyClick: the avatar comes from the session or userDetail, and
            // navigation is skipped for an empty userId.
            case R.id.mAccompanyAudioPlayBtn: {
                if (isSelf) {
                    if (LoginManager.getInstance().getUser() != null) {
                        avatar = LoginManager.getInstance().getUser().avatar;
                    }
                } else {
                    if (userDetail != null) {
                        avatar = userDetail.avatar;
                    }
                }

                // userId must also be numeric for Integer.valueOf to succeed.
                if (!TextUtils.isEmpty(userId)) {
                    ARouter.getInstance()
                            .build("/mine/ui/profile/accompany")
                            .withInt("userId", Integer.valueOf(userId))
                            .withString("avatar", avatar)
                            .navigation();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows the level through the same count label format as showCount.
     */
    @Override
    public void showUserLevel(int level) {
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.backpack_update_label_count), level));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The interface fields are cast to BasePresenter to detach; backpackPresenter is null on
        // the self profile, hence the checks.
        if (userAgreePresenter != null) {
            ((BasePresenter) userAgreePresenter).detachView(this);
        }

        if (giftWallPresenter != null) {
            ((BasePresenter) giftWallPresenter).detachView(this);
        }
        if (backpackPresenter != null) {
            ((BasePresenter) backpackPresenter).detachView(this);
        }

    }

    /**
     * 更新自己的Profile
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserDataRefreshEvent event) {
        // Only the self profile follows session changes.
        if (isSelf) {
            User user = LoginManager.getInstance().getUser();
            if (user != null) {
                // Assumes the host is a PersonalCenterActivity; any other host fails the cast.
                if (getActivity() != null) {
                    ((PersonalCenterActivity) getActivity()).refreshAvatar(user);
                }
                // Rebinds from cached session data without network calls; with no own room only
                // the mic card can appear.
                Room room = LoginManager.getInstance().getRoom();
                if (room == null) {
                    bindRoomViews(null, RoomMicController.getInstance().getRoom(), false);
                } else {
                    bindRoomViews(room, RoomMicController.getInstance().getRoom(), room.isInUser());
                }
            }
        }
    }

    void initGuardModel() {
        // ViewModelProvider(this) scopes the model to this fragment, so it survives configuration
        // changes with it.
        guardModel = new ViewModelProvider(this).get(UserGuardModel.class);
        // Every new guard list from LiveData rebuilds the guard adapter.
        guardModel.getGuardList().observe(this, (t) -> {
            bindGuards(t);
        });
        // Uses userId as read in initViews, which may be null if no arguments were passed.
        guardModel.loadDaemonRank(userId);
    }

    /**
     * 重新查询契约数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractCountChangedEvent event) {
        // Only the self profile loads contract counts; the result updates the expand icon.
        if (isSelf) {
            loadContractCount();
        }
    }

    /**
     * 守护用户
     */
    private void bindGuards(List t) {
        // The list is raw-typed and handed straight to GuardProfileAdapter.
        if (t != null) {
            ryGuard.setVisibility(View.VISIBLE);
            // Tapping any guard opens the accompany page for this profile's user, not for the
            // tapped guard.
            GuardProfileAdapter guardAdapter = new GuardProfileAdapter(t);
            guardAdapter.setItemClickAction(this::onAccompanyClick);
            ryGuard.setAdapter(guardAdapter);

            if (t.size() == 0) {
                tvGuardEmpty.setVisibility(View.VISIBLE);
            } else {
                tvGuardEmpty.setVisibility(View.GONE);
            }
        } else {
            // A null list only shows the empty text; the recycler view keeps its previous state.
            tvGuardEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开自定义头像
     */
    Unit onCustomClick() {
        // Same destination as accept's non-empty custom wall case.
        ARouter.getInstance()
                .build("/mine/profile/custom")
                .withString("userId", userId)
                .navigation();
        // Returns null as the Unit value expected by the Kotlin-style click action.
        return null;
    }

    /**
     * 伴游
     */
    Unit onAccompanyClick() {
        // The avatar comes from the session for isSelf and from userDetail otherwise; it stays ""
        // if neither is available.
        String avatar = "";
        if (isSelf) {
            if (LoginManager.getInstance().getUser() != null) {
                avatar = LoginManager.getInstance().getUser().avatar;
            }
        } else {
            if (userDetail != null) {
                avatar = userDetail.avatar;
            }
        }

        // Integer.valueOf needs userId to be numeric as well as non-empty.
        if (!TextUtils.isEmpty(userId)) {
            ARouter.getInstance()
                    .build("/mine/ui/profile/accompany")
                    .withInt("userId", Integer.valueOf(userId))
                    .withString("avatar", avatar)
                    .navigation();
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultContractChangedEvent integerBean) {
        // The event applies only to the profile whose id equals its first value; the digit check
        // guards parseInt against non-numeric ids.
        if (userId != null
                && TextUtils.isDigitsOnly(userId)
                && integerBean.first == Integer.parseInt(userId)) {
            //是当前用户才设置默认契约
            for (int i = 0; i < contracts.size(); i++) {
                // For example, an event (42, 7) on profile 42 sets the default flag to 1 on every
                // contract whose partner uid is 7, and to 0 on all others.
                if (contracts.get(i).getUserInfo().getUid() == integerBean.second) {
                    //id相等的设置为默认
                    contracts.get(i).setDefaultContract(1);
                } else {
                    contracts.get(i).setDefaultContract(0);
                }
            }

            // The null check allows the event to arrive before initViews has built the adapter.
            if (this.contractAdapter != null) {
                this.contractAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 用户契约改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAgreeChangedEvent event) {
        if (this.isSelf) {
            List<UserAgreeBean> userAgreeList = UserAgreeManager.getInstance().getUserAgreeList();
            // A null manager list is ignored, so the current contracts stay on screen.
            // An empty list clears the wall and shows the empty text.
            if (userAgreeList != null) {
                // Refilled in place because contractAdapter holds this same list; the expand icon
                // is not recomputed here.
                contracts.clear();
                contracts.addAll(userAgreeList);
                contractAdapter.notifyDataSetChanged();
                if (contracts != null && contracts.size() > 0) {
                    mContractRv.setVisibility(View.VISIBLE);
                    mContractEmpty.setVisibility(View.GONE);
                } else {
                    mContractRv.setVisibility(View.GONE);
                    mContractEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Adds 5.5dp on every side of each contract cell, so neighbouring cells are 11dp apart and the
     * outer edge has 5.5dp.
     */
    class ContractSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // dpToPx turns the 5.5dp into pixels for the current screen density each time an
            // offset is measured.
            outRect.left = DisplayUtils.dpToPx(5.5f);
            outRect.right = DisplayUtils.dpToPx(5.5f);
            outRect.top = DisplayUtils.dpToPx(5.5f);
            outRect.bottom = DisplayUtils.dpToPx(5.5f);
        }
    }
}
