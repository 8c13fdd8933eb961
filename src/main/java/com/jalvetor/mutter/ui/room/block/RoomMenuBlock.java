/*
 * Builds and shows the room tools menu as a RecyclerView of MenuItem rows and acts on taps.
 * loadData reads the mute and notice flags, creates the presenters, works out a menu mode from
 * watch mode, mic state and member rights, and fills menuItems through one of three builders;
 * RoomMenuAdapter reads menuItems directly. menuItemMap keeps item objects by id across rebuilds,
 * so titles and icons changed in place survive. A TimeoutEvent shows the block, rebuilds only when
 * the mode changed, and adds or removes the call-fans and welcome items. A MicSeatEvent may
 * schedule a call-fans dialog through delayHandler, which onDestroyView cancels.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.ActivityNavigator;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.bean.CallFansBean;
import com.jalvetor.mutter.contract.api.ActionApi;
import com.jalvetor.mutter.contract.api.ViewCallback;
import com.jalvetor.mutter.contract.presenter.BackpackPresenter;
import com.jalvetor.mutter.contract.EmojPanelListener;
import com.jalvetor.mutter.contract.EmojPresenter;
import com.jalvetor.mutter.contract.MicController;
import com.jalvetor.mutter.home.room.contract.RoomManagerView;
import com.jalvetor.mutter.event.ExpireEvent;
import com.jalvetor.mutter.event.FlagEvent;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.event.TimeoutEvent;
import com.jalvetor.mutter.room.presenter.RoomManagerPresenter;
import com.jalvetor.mutter.room.presenter.RoomMessageSwitchPresenter;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.RoomSettingActivity;
import com.jalvetor.mutter.ui.room.activity.WatchActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.CallFansDialog2;
import com.jalvetor.mutter.ui.room.dialog.SettingWelcomeDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Consumer<View> handles the throttled clicks on the two menu frames; this instance is also passed
 * to the three presenters created in loadData.
 */
public class RoomMenuBlock extends BaseFragment2<RoomActivity> implements ViewCallback, EmojPanelListener, Consumer<View>, RoomManagerView {
    /**
     * Badge number for the call-fans item (15). Only the TimeoutEvent handler sets it, and only
     * when a CallFansBean is stored, so otherwise it keeps its last value; bind shows it when
     * above zero.
     */
    private int callFansCount;
    /**
     * Holds the pending call-fans dialog post. The MicSeatEvent handler schedules only while this
     * is null and does not reset it after the post runs, so at most one dialog is scheduled per
     * view; onDestroyView cancels the post and clears the handler.
     */
    private Handler delayHandler;
    @BindView(R.id.mFlRoomMenuContainer)
    FrameLayout mFlRoomMenuContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSliceRoomMenu)
    FrameLayout mSliceRoomMenu;
    /**
     * Assigned in loadData. The builders call screenController when they first create item 2, so
     * it must be set before refreshMenu runs.
     */
    private EmojPresenter screenController;
    private ActionApi roomController;
    private MicController micController;
    private RoomMenuAdapter menuAdapter;
    /**
     * Adapter data in display order. The adapter reads this list live, so every change needs
     * notifyDataSetChanged or a direct update of the row.
     */
    private final List<RoomMenuBlock.MenuItem> menuItems = new ArrayList<>();
    /**
     * Item objects keyed by id and reused across rebuilds, so in-place title and icon edits
     * outlive a mode change. Items 1, 2, 12, 13, 15 and 20 are created once. Items 16 and 17 are
     * cached only by the watch-mode builder, and item 21 is replaced on every build from the
     * stored preference.
     */
    private final Map<Short, RoomMenuBlock.MenuItem> menuItemMap = new HashMap<>();
    /**
     * Mode the current list was built for; the TimeoutEvent handler rebuilds only when
     * computeMenuMode returns a different value.
     */
    private int menuMode = 0;
    /**
     * Read from RoomMicController.isPaused in loadData and flipped by taps on item 17.
     */
    private boolean micMuted;
    /**
     * Read from RoomMicController.isLoading in loadData and flipped by taps on item 20, which also
     * writes it back through setLoading.
     */
    private boolean noticeClosed;
    /**
     * Created on the first tap of item 19 and reused for later taps.
     */
    private SettingWelcomeDialog welcomeDialog;

    public void onMenuChanged(int oldMode, int newMode) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_menu_block;
    }

    // 4: watch mode; 3/2: on mic with/without member rights; 1/0: off mic with/without member rights
    private int computeMenuMode() {
        // Watch mode is checked first, so it wins over mic state. Example: not watching, self on
        // mic and full menu enabled gives 3; the same user off mic gives 1.
        boolean inMembers = getActivity().isFullMenuEnabled();
        boolean isWatch = getActivity().isWatchMode();
        if (isWatch) {
            return 4;
        }
        if (RoomMicController.getInstance().isSelfOnMic()) {
            return inMembers ? 3 : 2;
        }
        return inMembers ? 1 : 0;
    }

    private void refreshMenu(int mode) {
        // Modes 2 and 3 share one builder, which receives the mode; 0, 1 and any other value go to
        // buildMenuForMode1.
        if (mode == 4) {
            buildMenuForMode4();
        } else if (mode == 2 || mode == 3) {
            buildMenuForMode3(mode);
        } else {
            buildMenuForMode1(mode);
        }
    }

    /**
     * On-mic menu. The order is room setting, voice change, mute, screen, notice, watch, manage
     * and gift animation, each gated as below. Example: mode 2 with a roleType 110 user gives
     * voice change, mute, notice, watch and gift animation.
     */
    private void buildMenuForMode3(int mode) {
        this.menuItems.clear();
        boolean showRoomSetting = mode == 3;
        if (showRoomSetting) {
            // Item 1 is cached even in room types 8 and 9, where the next check leaves it out of
            // the list.
            if (this.menuItemMap.get((short) 1) == null) {
                RoomMenuBlock.MenuItem item = new RoomMenuBlock.MenuItem(1, CommonUtils.getString(R.string.room_setting), R.drawable.ic_room_menu_room_setting);
                this.menuItemMap.put((short) 1, item);
            }
            if (RoomMicController.getInstance().getRoomType() != 8 && RoomMicController.getInstance().getRoomType() != 9) {
                this.menuItems.add(this.menuItemMap.get((short) 1));
            }
        }
        // Voice change and mute are created fresh on each build here, so the mute icon matches
        // micMuted at build time.
        RoomMenuBlock.MenuItem voiceChangeItem = new RoomMenuBlock.MenuItem(16, CommonUtils.getString(R.string.room_voice_change), R.drawable.ic_room_menu_voice_change);
        this.menuItems.add(voiceChangeItem);
        RoomMenuBlock.MenuItem muteItem = new RoomMenuBlock.MenuItem(17, CommonUtils.getString(R.string.real_time_input_paused), this.micMuted ? R.drawable.ic_room_menu_mute_opened : R.drawable.ic_room_menu_mute_closed);
        this.menuItems.add(muteItem);
        if (showRoomSetting && RoomMicController.getInstance().getRoomType() != 2) {
            if (this.menuItemMap.get((short) 2) == null) {
                // The screen item's first title and icon come from isMessageClosed only when it is
                // created. Later changes come from onMessageDisabled, onMessageEnabled and
                // FlagEvent, which edit this cached object.
                RoomMenuBlock.MenuItem screenItem = screenController.isMessageClosed() ? new RoomMenuBlock.MenuItem(2, CommonUtils.getString(R.string.room_screen_open), R.drawable.ic_room_menu_screen_open) : new RoomMenuBlock.MenuItem(2, CommonUtils.getString(R.string.room_screen_close), R.drawable.ic_room_menu_screen_close);
                this.menuItemMap.put((short) 2, screenItem);
            }
            this.menuItems.add(this.menuItemMap.get((short) 2));
        }
        if (this.menuItemMap.get((short) 20) == null) {
            // The notice item keeps the text it was built with; after that, only the item 20 tap
            // handler changes it.
            RoomMenuBlock.MenuItem noticeItem = new RoomMenuBlock.MenuItem(20, CommonUtils.getString(this.noticeClosed ? R.string.notice_closed : R.string.notice_normal), this.noticeClosed ? R.drawable.ic_room_menu_notice_closed : R.drawable.ic_room_menu_notice_normal);
            this.menuItemMap.put((short) 20, noticeItem);
        }
        this.menuItems.add(this.menuItemMap.get((short) 20));
        // With no logged-in user, the watch, manage and gift animation items are all left out of
        // this menu.
        User user = LoginManager.getInstance().getUser();
        // roleType 110 or 1 gets the watch item; only roleType 1 also gets manage below.
        if (user != null && (user.roleType == 110 || user.roleType == 1)) {
            if (this.menuItemMap.get((short) 12) == null) {
                RoomMenuBlock.MenuItem watchItem = new RoomMenuBlock.MenuItem(12, CommonUtils.getString(R.string.watch_member), R.drawable.ic_room_menu_watching);
                this.menuItemMap.put((short) 12, watchItem);
            }
            this.menuItems.add(this.menuItemMap.get((short) 12));
        }
        if (user != null && user.roleType == 1) {
            if (this.menuItemMap.get((short) 13) == null) {
                RoomMenuBlock.MenuItem manageItem = new RoomMenuBlock.MenuItem(13, CommonUtils.getString(R.string.manage), R.drawable.ic_room_menu_room_setting1);
                this.menuItemMap.put((short) 13, manageItem);
            }
            this.menuItems.add(this.menuItemMap.get((short) 13));
        }
        if (user != null) {
            // The switch is stored per room id and defaults to true, so a room that was never
            // toggled shows the open state.
            boolean isShowRoomGiftAnimation = SharedPrefsHelper.getInstance().getBooleanOrDefault("IS_SHOW_ROOM_GIFT_ANIMATION" + RoomMicController.getInstance().getRoomId(), true);
            this.menuItemMap.put((short) 21, new RoomMenuBlock.MenuItem(21, CommonUtils.getString(isShowRoomGiftAnimation ? R.string.gift_animation_open : R.string.gift_animation_close), isShowRoomGiftAnimation ? R.drawable.gift_animtion_open : R.drawable.gift_animtion_close));
            this.menuItems.add(this.menuItemMap.get((short) 21));
        }
    }

    /**
     * Watch-mode menu. It has the on-mic items without the mode gate and without manage, and it
     * adds the gift animation item even with no user. The order is room setting, screen, notice,
     * voice change, mute, watch and gift animation.
     */
    private void buildMenuForMode4() {
        this.menuItems.clear();
        if (this.menuItemMap.get((short) 1) == null) {
            RoomMenuBlock.MenuItem item = new RoomMenuBlock.MenuItem(1, CommonUtils.getString(R.string.room_setting), R.drawable.ic_room_menu_room_setting);
            this.menuItemMap.put((short) 1, item);
        }
        if (RoomMicController.getInstance().getRoomType() != 8 && RoomMicController.getInstance().getRoomType() != 9) {
            this.menuItems.add(this.menuItemMap.get((short) 1));
        }
        if (RoomMicController.getInstance().getRoomType() != 2) {
            if (this.menuItemMap.get((short) 2) == null) {
                RoomMenuBlock.MenuItem screenItem = screenController.isMessageClosed() ? new RoomMenuBlock.MenuItem(2, CommonUtils.getString(R.string.room_screen_open), R.drawable.ic_room_menu_screen_open) : new RoomMenuBlock.MenuItem(2, CommonUtils.getString(R.string.room_screen_close), R.drawable.ic_room_menu_screen_close);
                this.menuItemMap.put((short) 2, screenItem);
            }
            this.menuItems.add(this.menuItemMap.get((short) 2));
        }
        if (this.menuItemMap.get((short) 20) == null) {
            RoomMenuBlock.MenuItem noticeItem = new RoomMenuBlock.MenuItem(20, CommonUtils.getString(this.noticeClosed ? R.string.notice_closed : R.string.notice_normal), this.noticeClosed ? R.drawable.ic_room_menu_notice_closed : R.drawable.ic_room_menu_notice_normal);
            this.menuItemMap.put((short) 20, noticeItem);
        }
        this.menuItems.add(this.menuItemMap.get((short) 20));
        // Unlike the other builders, this one caches voice change and mute, so the mute icon set
        // at creation stays until a tap on item 17 edits it.
        if (this.menuItemMap.get((short) 16) == null) {
            RoomMenuBlock.MenuItem voiceChangeItem = new RoomMenuBlock.MenuItem(16, CommonUtils.getString(R.string.room_voice_change), R.drawable.ic_room_menu_voice_change);
            this.menuItemMap.put((short) 16, voiceChangeItem);
        }
        this.menuItems.add(this.menuItemMap.get((short) 16));
        if (this.menuItemMap.get((short) 17) == null) {
            RoomMenuBlock.MenuItem muteItem = new RoomMenuBlock.MenuItem(17, CommonUtils.getString(R.string.real_time_input_paused), this.micMuted ? R.drawable.ic_room_menu_mute_opened : R.drawable.ic_room_menu_mute_closed);
            this.menuItemMap.put((short) 17, muteItem);
        }
        this.menuItems.add(this.menuItemMap.get((short) 17));
        User user = LoginManager.getInstance().getUser();
        if (user != null && (user.roleType == 110 || user.roleType == 1)) {
            if (this.menuItemMap.get((short) 12) == null) {
                RoomMenuBlock.MenuItem watchItem = new RoomMenuBlock.MenuItem(12, CommonUtils.getString(R.string.watch_member), R.drawable.ic_room_menu_watching);
                this.menuItemMap.put((short) 12, watchItem);
            }
            this.menuItems.add(this.menuItemMap.get((short) 12));
        }
        boolean isShowRoomGiftAnimation = SharedPrefsHelper.getInstance().getBooleanOrDefault("IS_SHOW_ROOM_GIFT_ANIMATION" + RoomMicController.getInstance().getRoomId(), true);
        this.menuItemMap.put((short) 21, new RoomMenuBlock.MenuItem(21, CommonUtils.getString(isShowRoomGiftAnimation ? R.string.gift_animation_open : R.string.gift_animation_close), isShowRoomGiftAnimation ? R.drawable.gift_animtion_open : R.drawable.gift_animtion_close));
        this.menuItems.add(this.menuItemMap.get((short) 21));
    }

    /**
     * Off-mic menu for modes 0 and 1. It is the on-mic menu without voice change, and it adds gift
     * animation whether or not a user is logged in. Example: mode 0 with a roleType 1 user gives
     * mute, notice, watch, manage and gift animation.
     */
    private void buildMenuForMode1(int mode) {
        this.menuItems.clear();
        boolean showRoomSetting = mode == 1;
        if (showRoomSetting) {
            if (this.menuItemMap.get((short) 1) == null) {
                RoomMenuBlock.MenuItem item = new RoomMenuBlock.MenuItem(1, CommonUtils.getString(R.string.room_setting), R.drawable.ic_room_menu_room_setting);
                this.menuItemMap.put((short) 1, item);
            }
            if (RoomMicController.getInstance().getRoomType() != 8 && RoomMicController.getInstance().getRoomType() != 9) {
                this.menuItems.add(this.menuItemMap.get((short) 1));
            }
        }
        RoomMenuBlock.MenuItem muteItem = new RoomMenuBlock.MenuItem(17, CommonUtils.getString(R.string.real_time_input_paused), this.micMuted ? R.drawable.ic_room_menu_mute_opened : R.drawable.ic_room_menu_mute_closed);
        this.menuItems.add(muteItem);
        if (showRoomSetting && RoomMicController.getInstance().getRoomType() != 2) {
            if (this.menuItemMap.get((short) 2) == null) {
                RoomMenuBlock.MenuItem screenItem = screenController.isMessageClosed() ? new RoomMenuBlock.MenuItem(2, CommonUtils.getString(R.string.room_screen_open), R.drawable.ic_room_menu_screen_open) : new RoomMenuBlock.MenuItem(2, CommonUtils.getString(R.string.room_screen_close), R.drawable.ic_room_menu_screen_close);
                this.menuItemMap.put((short) 2, screenItem);
            }
            this.menuItems.add(this.menuItemMap.get((short) 2));
        }
        if (this.menuItemMap.get((short) 20) == null) {
            RoomMenuBlock.MenuItem noticeItem = new RoomMenuBlock.MenuItem(20, CommonUtils.getString(this.noticeClosed ? R.string.notice_closed : R.string.notice_normal), this.noticeClosed ? R.drawable.ic_room_menu_notice_closed : R.drawable.ic_room_menu_notice_normal);
            this.menuItemMap.put((short) 20, noticeItem);
        }
        this.menuItems.add(this.menuItemMap.get((short) 20));
        User user = LoginManager.getInstance().getUser();
        if (user != null && (user.roleType == 110 || user.roleType == 1)) {
            if (this.menuItemMap.get((short) 12) == null) {
                RoomMenuBlock.MenuItem watchItem = new RoomMenuBlock.MenuItem(12, CommonUtils.getString(R.string.watch_member), R.drawable.ic_room_menu_watching);
                this.menuItemMap.put((short) 12, watchItem);
            }
            this.menuItems.add(this.menuItemMap.get((short) 12));
        }
        if (user != null && user.roleType == 1) {
            if (this.menuItemMap.get((short) 13) == null) {
                RoomMenuBlock.MenuItem manageItem = new RoomMenuBlock.MenuItem(13, CommonUtils.getString(R.string.manage), R.drawable.ic_room_menu_room_setting1);
                this.menuItemMap.put((short) 13, manageItem);
            }
            this.menuItems.add(this.menuItemMap.get((short) 13));
        }
        boolean isShowRoomGiftAnimation = SharedPrefsHelper.getInstance().getBooleanOrDefault("IS_SHOW_ROOM_GIFT_ANIMATION" + RoomMicController.getInstance().getRoomId(), true);
        this.menuItemMap.put((short) 21, new RoomMenuBlock.MenuItem(21, CommonUtils.getString(isShowRoomGiftAnimation ? R.string.gift_animation_open : R.string.gift_animation_close), isShowRoomGiftAnimation ? R.drawable.gift_animtion_open : R.drawable.gift_animtion_close));
        this.menuItems.add(this.menuItemMap.get((short) 21));
    }

    /**
     * Runs from the one-minute post set by the MicSeatEvent handler. It opens the call-fans dialog
     * only when self is on mic and the count worked out below is positive.
     */
    private void showCallFansDialog() {
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        boolean showRlTitle = false;
        long today = SharedPrefsHelper.getInstance().getLong("DAY_JOIN_ROOM_CALL_FANS_SHOW_STATE_HAS");
        // A stored timestamp that is non-zero and not today selects the bean's total; otherwise
        // its current count is used. Example: yesterday's timestamp gives getTotal(), while 0 or
        // today gives getCurrent(). With no stored bean the count stays 0 and nothing is shown.
        if (!DateUtils.isToday(today) && today != 0) {
            showRlTitle = true;
        }
        CallFansBean callFansBean = SharedPrefsHelper.getInstance().getObject("CALL_FANS_CONFIG", CallFansBean.class);
        int count = 0;
        if (callFansBean != null) {
            if (!showRlTitle) {
                count = callFansBean.getCurrent();
            } else {
                count = callFansBean.getTotal();
            }
        }
        if (RoomMicController.getInstance().isSelfOnMic() && count > 0) {
            if (!ActivityUtils.isActivityInvalid(getActivity())) {
                new CallFansDialog2(getActivity(), true).show();
                // Stamping the current time here keeps the MicSeatEvent handler from scheduling
                // again today. The per-uid counter raised next is the one that handler caps at 3.
                SharedPrefsHelper.getInstance().putLong("DAY_JOIN_ROOM_FIRST_RECHARGE_SHOW_STATE", System.currentTimeMillis());
                int showIndex = SharedPrefsHelper.getInstance().getIntOrDefault("DAY_JOIN_ROOM_CALL_FANS_SHOW_NUM" + LoginManager.getInstance().getUid(), 0) + 1;
                SharedPrefsHelper.getInstance().putInt("DAY_JOIN_ROOM_CALL_FANS_SHOW_NUM" + LoginManager.getInstance().getUid(), showIndex);
            }
        }
    }

    /**
     * Room operations sheet opened by item 13. Entry ids 2 to 6 select the action in
     * onItemSelected; entries 5 and 6 first ask for a number on the numeric keyboard.
     */
    private void showRoomOptionsDialog() {
        List<BottomListDialog.ListItem> items = new ArrayList<>();
        items.add(new BottomListDialog.ListItem(CommonUtils.getString(R.string.set_room_text), 2L));
        items.add(new BottomListDialog.ListItem(CommonUtils.getString(R.string.set_room_manager), 3L));
        items.add(new BottomListDialog.ListItem(CommonUtils.getString(R.string.cancel_room_manager), 4L));
        items.add(new BottomListDialog.ListItem(CommonUtils.getString(R.string.forbid_send_message), 5L, R.color.mark_color));
        items.add(new BottomListDialog.ListItem(CommonUtils.getString(R.string.room_span), 6L, R.color.mark_color));
        BottomListDialog dialog = new BottomListDialog(getActivity(), CommonUtils.getString(R.string.room_operate), items, new BottomListDialog.ItemListener() {
            @Override
            public void onItemSelected(BottomListDialog.ListItem item, int position) {
                long id = item.id;
                // Updating the room text needs the current room for its number, type and
                // background. With no room, a toast is shown and nothing is sent.
                if (id == 2L) {
                    Room room = RoomMicController.getInstance().getRoom();
                    if (room == null) {
                        ToastHelper.showResShort(R.string.no_room_update_text);
                        return;
                    }
                    RoomMenuBlock.this.roomController.updateText(room.getRoomNo(), room.getRoomType(), room.getRoomBg());
                } else if (id == 3L) {
                    // Adding and removing a manager both act on the current room id from
                    // RoomMicController.
                    RoomMenuBlock.this.micController.addManager(RoomMicController.getInstance().getRoomId());
                } else if (id == 4L) {
                    RoomMenuBlock.this.micController.removeManager(RoomMicController.getInstance().getRoomId());
                } else if (id == 5L) {
                    // The entered number is passed on as the uid to mute in the current room.
                    CommonUtils.showInputDialog(RoomMenuBlock.this.getActivity(), new CommonUtils.OnNumericKeyboardListener() {
                        @Override
                        public void onNext(long uid) {
                            muteUserFor(uid);
                        }
                    });
                } else if (id == 6L) {
                    // Here the entered number is the span time, sent with the current room id and
                    // type.
                    CommonUtils.showInputDialog(RoomMenuBlock.this.getActivity(), new CommonUtils.OnNumericKeyboardListener() {
                        @Override
                        public void onNext(long spanTime) {
                            updateSpanFor(spanTime);
                        }
                    });
                }
            }

            private void muteUserFor(long uid) {
                RoomMenuBlock.this.micController.muteRoomUser(RoomMicController.getInstance().getRoomId(), uid);
            }

            private void updateSpanFor(long time) {
                RoomMenuBlock.this.roomController.updateSpan(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), time);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_out_right);
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_in_left);
    }

    /**
     * The toast helpers below back the presenter callbacks. Network failures share neterror_info1,
     * successes share opertate_success, and error codes are filled into the
     * error_code_toast_format string.
     */
    public void showNetworkError() {
        ToastHelper.showResShort(R.string.neterror_info1);
    }

    public void showSuccessToast() {
        ToastHelper.showResShort(R.string.opertate_success);
    }

    @Override
    public void showEmpty() {
        ToastHelper.showResShort(R.string.neterror_info1);
    }

    public void showNetworkError4() {
        ToastHelper.showResShort(R.string.neterror_info1);
    }

    public void showSuccessToast2() {
        ToastHelper.showResShort(R.string.opertate_success);
    }

    public void showNetworkError3() {
        ToastHelper.showResShort(R.string.neterror_info1);
    }

    public void showErrorCodeToast3(int code) {
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.error_code_toast_format), new Object[]{Integer.valueOf(code)}));
    }

    public void showErrorCodeToast2(int code) {
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.error_code_toast_format), new Object[]{Integer.valueOf(code)}));
    }

    public void showErrorCodeToast4(int code) {
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.error_code_toast_format), new Object[]{Integer.valueOf(code)}));
    }

    // Results of micController (RoomManagerPresenter): the same success and error-code toasts as
    // the other menu actions.
    @Override
    public void onAddManagerSuccess() {
        showSuccessToast();
    }

    @Override
    public void onAddManagerFailed(int code) {
        showErrorCodeToast2(code);
    }

    @Override
    public void onRemoveManagerSuccess() {
        showSuccessToast();
    }

    @Override
    public void onRemoveManagerFailed(int code) {
        showErrorCodeToast2(code);
    }

    @Override
    public void onMuteUserSuccess() {
        showSuccessToast();
    }

    @Override
    public void onMuteUserFailed(int code) {
        showErrorCodeToast2(code);
    }

    @Override
    public void showCount(int count) {
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.error_code_toast_format), new Object[]{Integer.valueOf(count)}));
    }

    /**
     * Order matters here. The mute and notice flags are read before building because the builders
     * use them, screenController is set before refreshMenu because item 2 needs it, and the
     * adapter is attached only after menuItems is filled.
     */
    @Override
    protected void loadData() {
        register();
        this.micMuted = RoomMicController.getInstance().isPaused();
        this.noticeClosed = RoomMicController.getInstance().isLoading();
        this.screenController = (EmojPresenter) getActivity().getPresenter(RoomMessageSwitchPresenter.class, this);
        this.roomController = new BackpackPresenter(this);
        this.micController = new RoomManagerPresenter(this);
        int computeMenuMode = computeMenuMode();
        this.menuMode = computeMenuMode;
        refreshMenu(computeMenuMode);
        RoomMenuAdapter roomMenuAdapter = new RoomMenuAdapter();
        this.menuAdapter = roomMenuAdapter;
        this.mRecyclerView.setAdapter(roomMenuAdapter);
        // Taps on mSliceRoomMenu hide the block through accept. Taps on the container also reach
        // accept but match no branch there, so they change nothing.
        ViewClickUtils.setThrottledClick(this.mSliceRoomMenu, this);
        ViewClickUtils.setThrottledClick(this.mFlRoomMenuContainer, this);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending call-fans post so showCallFansDialog cannot run after the view is
        // gone. Clearing the handler lets the next view schedule again.
        super.onDestroyView();
        Handler handler = this.delayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.delayHandler = null;
    }

    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.mSliceRoomMenu) {
            hideAnimated();
        }
    }

    /**
     * Does nothing until item 2 has been created. The refresh runs even if item 2 is not in the
     * current list.
     */
    // Results of screenController (RoomMessageSwitchPresenter): closing the public screen turns the
    // menu item into "open screen", reopening it turns it back.
    @Override
    public void onDisableFailed() {
        showNetworkError();
    }

    @Override
    public void onEnableFailed() {
        showNetworkError();
    }

    @Override
    public void onMessageDisabled() {
        RoomMenuBlock.MenuItem screenItem = this.menuItemMap.get((short) 2);
        if (screenItem != null) {
            screenItem.iconRes = R.drawable.ic_room_menu_screen_open;
            screenItem.title = CommonUtils.getString(R.string.room_screen_open);
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageEnabled() {
        // Counterpart of onMessageDisabled: it restores the close-screen icon and title on the
        // cached item, and does nothing if item 2 was never created.
        RoomMenuBlock.MenuItem screenItem = this.menuItemMap.get((short) 2);
        if (screenItem != null) {
            screenItem.iconRes = R.drawable.ic_room_menu_screen_close;
            screenItem.title = CommonUtils.getString(R.string.room_screen_close);
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeoutEvent event) {
        // The block is shown on every TimeoutEvent before its list is brought up to date.
        showAnimated();
        boolean needRefresh = false;
        int newMode = computeMenuMode();
        // A mode change rebuilds the list from scratch, which drops items 15 and 19; the steps
        // below add them back when they still apply.
        if (newMode != this.menuMode) {
            this.menuMode = newMode;
            refreshMenu(newMode);
            needRefresh = true;
        }
        boolean flag = false;
        // Same count rule as showCallFansDialog: a non-zero timestamp from another day selects the
        // total, otherwise the current count is used.
        long today = SharedPrefsHelper.getInstance().getLong("DAY_JOIN_ROOM_CALL_FANS_SHOW_STATE_HAS");
        if (!DateUtils.isToday(today) && today != 0) {
            flag = true;
        }
        CallFansBean callFansBean = SharedPrefsHelper.getInstance().getObject("CALL_FANS_CONFIG", CallFansBean.class);
        if (callFansBean != null) {
            if (!flag) {
                this.callFansCount = callFansBean.getCurrent();
            } else {
                this.callFansCount = callFansBean.getTotal();
            }
        }
        // Item 15 needs self on mic, a room type other than 2, 8 and 9, and a positive
        // callFansCount.
        if (RoomMicController.getInstance().isSelfOnMic() && RoomMicController.getInstance().getRoomType() != 2 && RoomMicController.getInstance().getRoomType() != 8 && RoomMicController.getInstance().getRoomType() != 9 && this.callFansCount > 0) {
            if (this.menuItemMap.get((short) 15) == null) {
                RoomMenuBlock.MenuItem callFansItem = new RoomMenuBlock.MenuItem(15, CommonUtils.getString(R.string.most_callfans), R.drawable.ic_room_menu_call_fans);
                this.menuItemMap.put((short) 15, callFansItem);
            }
            boolean exists = false;
            Iterator<MenuItem> it = this.menuItems.iterator();
            while (it.hasNext()) {
                if (it.next().id == 15) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // place the call-fans item before the trailing watch or manage item
                int size = this.menuItems.size();
                // Example: [1, 16, 17, 2, 20, 12, 13, 21] has size 8 and 13 at index 6, so 15 is
                // inserted at 6, giving [..., 12, 15, 13, 21]. A list ending in 12 gets 15 just
                // before it. An empty list, a list of at most two items or one without 13 second
                // from last gets 15 appended.
                if (size == 0) {
                    this.menuItems.add(this.menuItemMap.get((short) 15));
                } else if (this.menuItems.get(size - 1).id == 12) {
                    this.menuItems.add(size - 1, this.menuItemMap.get((short) 15));
                } else if (size <= 2 || this.menuItems.get(size - 2).id != 13) {
                    this.menuItems.add(this.menuItemMap.get((short) 15));
                } else {
                    this.menuItems.add(size - 2, this.menuItemMap.get((short) 15));
                }
            }
            // Set even when item 15 was already present, so its badge is redrawn with the new
            // callFansCount.
            needRefresh = true;
        } else {
            Iterator<MenuItem> it2 = this.menuItems.iterator();
            while (it2.hasNext()) {
                // The loop does not break, so every copy of item 15 is removed.
                if (it2.next().id == 15) {
                    it2.remove();
                    needRefresh = true;
                }
            }
        }
        // The welcome item is not cached in menuItemMap; a new one is created each time it is
        // added.
        if (isWelcomeItemVisible()) {
            boolean welcomeExists = false;
            Iterator<MenuItem> it3 = this.menuItems.iterator();
            while (it3.hasNext()) {
                if (it3.next().id == 19) {
                    welcomeExists = true;
                    break;
                }
            }
            if (!welcomeExists) {
                this.menuItems.add(new RoomMenuBlock.MenuItem(19, "设置欢迎", R.drawable.ic_room_menu_welcome));
                needRefresh = true;
            }
        } else {
            Iterator<MenuItem> it4 = this.menuItems.iterator();
            while (it4.hasNext()) {
                if (it4.next().id == 19) {
                    it4.remove();
                    needRefresh = true;
                }
            }
        }
        if (needRefresh) {
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicSeatEvent event) {
        // Scheduling needs seat 0, no call-fans dialog shown today, a room type other than 2, and
        // no earlier schedule for this view.
        if (event.seat == 0 && !DateUtils.isToday(SharedPrefsHelper.getInstance().getLong("DAY_JOIN_ROOM_FIRST_RECHARGE_SHOW_STATE")) && RoomMicController.getInstance().getRoomType() != 2 && this.delayHandler == null) {
            // A known room with a follow count of zero or less stops here; when LoginManager has
            // no room, this check is skipped.
            if (LoginManager.getInstance().getRoom() != null && LoginManager.getInstance().getRoom().getRoomFollowCount() <= 0) {
                return;
            }
            // At most three shows are allowed per uid; showCallFansDialog raises this counter each
            // time it opens the dialog.
            if (SharedPrefsHelper.getInstance().getIntOrDefault("DAY_JOIN_ROOM_CALL_FANS_SHOW_NUM" + LoginManager.getInstance().getUid(), 0) >= 3) {
                return;
            }
            Handler handler = this.delayHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            this.delayHandler = new Handler();
            // The delay of 60000 ms is one minute; the post is bound to delayHandler so
            // onDestroyView can cancel it.
            this.delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RoomMenuBlock.this.showCallFansDialog();
                }
            }, 60000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagEvent event) {
        RoomMenuBlock.MenuItem screenItem = this.menuItemMap.get((short) 2);
        if (screenItem != null && event != null) {
            // enabled selects the open-screen icon and title, the same state that
            // onMessageDisabled sets. A null event or an item 2 that was never created is ignored.
            screenItem.iconRes = event.enabled ? R.drawable.ic_room_menu_screen_open : R.drawable.ic_room_menu_screen_close;
            screenItem.title = CommonUtils.getString(event.enabled ? R.string.room_screen_open : R.string.room_screen_close);
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Room type 4 shows the welcome item only at self mic index 5, and types 5 and 6 only at index
     * -1; every other type returns false.
     */
    boolean isWelcomeItemVisible() {
        int type = RoomMicController.getInstance().getRoomType();
        if (type == 4) {
            return RoomMicController.getInstance().getSelfMicIndex() == 5;
        } else if (type != 5 && type != 6) {
            return false;
        } else {
            return RoomMicController.getInstance().getSelfMicIndex() == -1;
        }
    }

    /**
     * Fields are public and mutable so the cached copies in menuItemMap can be edited in place; id
     * selects the tap action in RoomMenuItemHolder.accept.
     */
    public static class MenuItem {
        public int iconRes;
        public int id;
        public String title;

        public MenuItem(int id, String title, int iconRes) {
            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    /**
     * Holds no copy of the data: it reads menuItems on each bind and each count, so list changes
     * appear only after a notify.
     */
    public class RoomMenuAdapter extends RecyclerView.Adapter<RoomMenuBlock.RoomMenuItemHolder> {
        @Override
        public void onBindViewHolder(@NonNull RoomMenuBlock.RoomMenuItemHolder holder, int position) {
            holder.bind(RoomMenuBlock.this.menuItems.get(position));
        }

        @Override
        @NonNull
        public RoomMenuBlock.RoomMenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RoomMenuBlock.RoomMenuItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.room_menu_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return RoomMenuBlock.this.menuItems.size();
        }
    }

    /**
     * ButterKnife.bind fills the annotated views through the generated
     * RoomMenuBlock$RoomMenuItemHolder_ViewBinding.
     */
    public class RoomMenuItemHolder extends RecyclerView.ViewHolder implements Consumer<View> {
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        MenuItem item;
        @BindView(R.id.mTvTitle)
        TextView mTvTitle;
        @BindView(R.id.tv_num_tag)
        TextView mTvNumTag;

        public RoomMenuItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the item for accept and sets the click listener again on every bind, so a
         * recycled row acts on its current item. The number tag is shown only for item 15 with a
         * positive callFansCount and is hidden for all other rows.
         */
        public void bind(MenuItem menuItem) {
            this.item = menuItem;
            this.mTvTitle.setText(menuItem.title);
            this.mIvPic.setImageResource(menuItem.iconRes);
            if (menuItem.id == 15) {
                if (RoomMenuBlock.this.callFansCount > 0) {
                    this.mTvNumTag.setText(String.valueOf(RoomMenuBlock.this.callFansCount));
                    this.mTvNumTag.setVisibility(View.VISIBLE);
                } else {
                    this.mTvNumTag.setVisibility(View.GONE);
                }
            } else {
                this.mTvNumTag.setVisibility(View.GONE);
            }
            ViewClickUtils.setThrottledClick(this.itemView, this);
        }

        /**
         * Dispatches on the item id, and after any branch, including ids with no branch, the menu
         * slides away. A holder that has not been bound yet has no item and does nothing.
         */
        @Override
        public void accept(View view) {
            if (this.item == null) {
                return;
            }
            if (this.item.id == 1) {
                EventTracker.trackEvent(RoomMenuBlock.this.getActivity(), "most_roomset", null, null);
                RoomMenuBlock.this.getHelper().startActivity(RoomSettingActivity.class);
            } else if (this.item.id == 2) {
                // The item is not changed here; its title and icon change only when
                // onMessageDisabled or onMessageEnabled runs.
                if (RoomMenuBlock.this.screenController.isMessageClosed()) {
                    RoomMenuBlock.this.screenController.enableMessage();
                    EventTracker.trackEvent(RoomMenuBlock.this.getActivity(), "most_screen", "mode", "open_screen");
                } else {
                    RoomMenuBlock.this.screenController.disableMessage();
                    EventTracker.trackEvent(RoomMenuBlock.this.getActivity(), "most_screen", "mode", "close_screen");
                }
            } else if (this.item.id == 12) {
                new ActivityNavigator(RoomMenuBlock.this.getActivity()).startActivity(WatchActivity.class);
            } else if (this.item.id == 13) {
                RoomMenuBlock.this.showRoomOptionsDialog();
            } else if (this.item.id == 15) {
                EventTracker.trackEvent(RoomMenuBlock.this.getActivity(), "most_callfans", null, null);
                new CallFansDialog2(RoomMenuBlock.this.getActivity(), false).show();
            } else if (this.item.id == 16) {
                // Voice change only posts an ExpireEvent on the default EventBus and changes no
                // state in this block.
                EventBus.getDefault().post(new ExpireEvent());
                EventTracker.trackEvent(RoomMenuBlock.this.getActivity(), "tools_voicechange", null, null);
            } else if (this.item.id == 17) {
                // Toggles the mic pause. The row's image is set directly because no adapter
                // refresh follows in this branch.
                if (RoomMenuBlock.this.micMuted) {
                    RoomMicController.getInstance().resume();
                    RoomMenuBlock.this.micMuted = false;
                    ToastHelper.showResShort(R.string.room_input_on);
                    this.item.iconRes = R.drawable.ic_room_menu_mute_closed;
                    EventTracker.trackEvent(RoomMenuBlock.this.getActivity(), "tools_mute", "mode", "close_mute");
                } else {
                    RoomMicController.getInstance().pause();
                    RoomMenuBlock.this.micMuted = true;
                    ToastHelper.showResShort(R.string.room_input_off);
                    this.item.iconRes = R.drawable.ic_room_menu_mute_opened;
                    EventTracker.trackEvent(RoomMenuBlock.this.getActivity(), "tools_mute", "mode", "open_mute");
                }
                this.mIvPic.setImageResource(this.item.iconRes);
            } else if (this.item.id == 19) {
                // The dialog is built once. If it is already showing, it is dismissed and then
                // shown again.
                if (RoomMenuBlock.this.welcomeDialog == null) {
                    RoomMenuBlock.this.welcomeDialog = new SettingWelcomeDialog(RoomMenuBlock.this.getActivity());
                } else if (RoomMenuBlock.this.welcomeDialog.isShowing()) {
                    RoomMenuBlock.this.welcomeDialog.dismiss();
                }
                RoomMenuBlock.this.welcomeDialog.show();
            } else if (this.item.id == 20) {
                // Flips the notice flag and writes it to RoomMicController, so a later loadData
                // reads it back through isLoading. The row's image and text are then updated
                // directly.
                RoomMenuBlock.this.noticeClosed = !RoomMenuBlock.this.noticeClosed;
                this.item.iconRes = RoomMenuBlock.this.noticeClosed ? R.drawable.ic_room_menu_notice_closed : R.drawable.ic_room_menu_notice_normal;
                this.item.title = CommonUtils.getString(RoomMenuBlock.this.noticeClosed ? R.string.notice_closed : R.string.notice_normal);
                RoomMicController.getInstance().setLoading(RoomMenuBlock.this.noticeClosed);
                this.mIvPic.setImageResource(this.item.iconRes);
                this.mTvTitle.setText(this.item.title);
                if (RoomMenuBlock.this.noticeClosed) {
                    ToastHelper.showShort("抽奖公告已关闭~");
                } else {
                    ToastHelper.showShort("抽奖公告已打开~");
                }
            } else if (this.item.id == 21) {
                // Flips the stored per-room switch, whose default is true. Title and icon take the
                // new value, which the builders also read on the next rebuild, and a full refresh
                // redraws the row.
                boolean isShowRoomGiftAnimation = SharedPrefsHelper.getInstance().getBooleanOrDefault("IS_SHOW_ROOM_GIFT_ANIMATION" + RoomMicController.getInstance().getRoomId(), true);
                SharedPrefsHelper.getInstance().putBoolean("IS_SHOW_ROOM_GIFT_ANIMATION" + RoomMicController.getInstance().getRoomId(), !isShowRoomGiftAnimation);
                this.item.title = CommonUtils.getString(!isShowRoomGiftAnimation ? R.string.gift_animation_open : R.string.gift_animation_close);
                this.item.iconRes = !isShowRoomGiftAnimation ? R.drawable.gift_animtion_open : R.drawable.gift_animtion_close;
                if (!isShowRoomGiftAnimation) {
                    ToastHelper.showShort("礼物特效已打开~");
                } else {
                    ToastHelper.showShort("礼物特效已关闭~");
                }
                RoomMenuBlock.this.menuAdapter.notifyDataSetChanged();
            }
            RoomMenuBlock.this.hideAnimated();
        }
    }
}
