/*
 * Builds and runs the room's function menu: a list of tool entries plus fixed shop, task and group
 * shortcuts. Each time the menu is shown, showAnimated refills the shared menuItems list with
 * buildFullMenu or buildSimpleMenu, chosen by the activity, and RoomMenuAdapter renders that list,
 * with each row's click dispatched on MenuItem.type. A tap opens a dialog or activity, posts an
 * EventBus event or records a tracking event, and then hides the menu. The music entry can ask
 * RoomViewModel to kick another player, and the result returns through observed LiveData to
 * onKickFinished. loadData must run before showAnimated because loadData creates the adapter that
 * showAnimated notifies.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.dialog.ConfirmDialog2;
import com.jalvetor.mutter.event.ErrorEvent;
import com.jalvetor.mutter.event.FollowEvent;
import com.jalvetor.mutter.event.HideEvent;
import com.jalvetor.mutter.event.NextEvent;
import com.jalvetor.mutter.event.PauseEvent;
import com.jalvetor.mutter.event.SkipEvent;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebDailyTaskActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.MusicInfo;
import com.jalvetor.mutter.ui.room.dialog.CreateRedEnvelopesDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomFireSettingDialog;
import com.jalvetor.mutter.ui.room.dialog.TarotDialog;
import com.jalvetor.mutter.ui.room.model.RoomViewModel;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click Consumer for its own four fixed views, so accept receives every tap on the
 * shop, task, group and rl_room_menu views.
 */
public class RoomFuncMenuBlock extends BaseFragment2<RoomActivity> implements Consumer<View> {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_room_menu)
    FrameLayout mSliceRoomMenu;
    @BindView(R.id.group)
    ImageView group;
    @BindView(R.id.task)
    ImageView task;
    @BindView(R.id.shop)
    ImageView shop;

    private boolean isAdmin;
    private RoomMenuAdapter adapter;
    private RoomViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_func_menu;
    }


    /**
     * Describes one menu row. type is the key that the row's click switch dispatches on, title is
     * the label and iconRes is the drawable that bind sets. A given type maps to the same action
     * no matter which builder added it.
     */
    public static class MenuItem {
        MenuItem(int type, String title, int iconRes) {
            this.type = type;
            this.title = title;
            this.iconRes = iconRes;
        }

        public int type;
        public String title;
        int iconRes;
    }

    /**
     * Read directly by RoomMenuAdapter. Both builders clear and refill this list in place, so the
     * adapter must be notified after each rebuild.
     */
    private final List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Fills menuItems from the room type, the mic state, the noble level and the stored config,
     * without checking room membership. The order of the adds is the display order. For example,
     * room type 5, on mic, no noble info and tarot off gives types 16, 11, 8, 6, 1, 3, 12, 13.
     * Room type 2 while off mic gives only 16, 8, 13.
     */
    private void buildFullMenu() {
        menuItems.clear();

        boolean isType4 = RoomMicController.getInstance().getRoomType() == 4;
        boolean isType5 = RoomMicController.getInstance().getRoomType() == 5;
        boolean isType6 = RoomMicController.getInstance().getRoomType() == 6;
        boolean isType7 = RoomMicController.getInstance().getRoomType() == 7;

        // 始终展示
        MenuItem m16 = new MenuItem(16, CommonUtils.getString(R.string.combat), R.mipmap.icon_combat);
        // Type 16 is added first by both builders, so it always leads the list.
        menuItems.add(m16);

        // 仅房型4/5
        if (isType4 || isType5) {
            MenuItem m11 = new MenuItem(11, CommonUtils.getString(R.string.func_pk), R.mipmap.icon_func_pk);
            menuItems.add(m11);
        }

        // 抽盲盒
        MenuItem m8 = new MenuItem(8, "抽盲盒", R.mipmap.icon_func_roll);
        menuItems.add(m8);

        // 仅房型4/5/6/7
        if (isType4 || isType5 || isType6 || isType7) {
            MenuItem m6 = new MenuItem(6, CommonUtils.getString(R.string.fire_value), R.mipmap.icon_fire);
            menuItems.add(m6);
        }

        // 房型不为2
        boolean isRoomType2 = RoomMicController.getInstance().getRoomType() != 2;
        if (isRoomType2) {
            MenuItem m1 = new MenuItem(1, CommonUtils.getString(R.string.func_topic), R.mipmap.icon_topic_card);
            menuItems.add(m1);
        }

        // 房型不为2且自己在麦上
        if (isRoomType2 && RoomMicController.getInstance().isSelfOnMic()) {
            MenuItem m3 = new MenuItem(3, CommonUtils.getString(R.string.bg_music), R.mipmap.icon_music);
            menuItems.add(m3);
        }

        // 仅房型4/5/6
        if (isType4 || isType5 || isType6) {
            MenuItem m12 = new MenuItem(12, CommonUtils.getString(R.string.count_down), R.mipmap.icon_down);
            menuItems.add(m12);
        }

        // 红包：通用入口
        MenuItem m13 = new MenuItem(13, "红包", R.mipmap.icon_func_red_package);
        menuItems.add(m13);

        // 贵族人气：贵族类型不低于15时展示
        User.Noble nobleInfo = LoginManager.getInstance().getNobleInfo();
        // The entry is hidden when the noble record is null or nobleType is below 15. A nobleType
        // of exactly 15 shows it.
        if (nobleInfo != null && nobleInfo.nobleType >= 15) {
            MenuItem m14 = new MenuItem(14, "贵族人气", R.mipmap.icon_func_send_hot);
            menuItems.add(m14);
        }

        // 塔罗牌：开启且自己在麦上时展示
        ConfigBean cfg = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean.class);
        // Tarot appears only when the user is on mic and a stored config_data object exists with
        // tarotOpen equal to 1. A missing config hides the entry.
        if (RoomMicController.getInstance().isSelfOnMic() && cfg != null && cfg.getTarotOpen() == 1) {
            MenuItem m15 = new MenuItem(15, "塔罗牌", R.mipmap.icon_tarot);
            menuItems.add(m15);
            // The exposure event fires on every rebuild that includes tarot, which means each time
            // the menu is shown while the condition holds.
            EventTracker.trackEvent(getActivity(), "expo_thallo", null, null);
        }
    }

    /**
     * Uses the same checks as buildFullMenu, but entries 11, 6, 3 and 12 also require the current
     * user to be a room member. Type 1 is added before type 6 here, while the full menu has the
     * reverse order. For example, room type 5, on mic, tarot off and no noble gives 16, 8, 1, 13
     * for a non-member and 16, 11, 8, 1, 6, 3, 12, 13 for a member.
     */
    private void buildSimpleMenu() {
        menuItems.clear();

        // 始终置首
        MenuItem m16 = new MenuItem(16, CommonUtils.getString(R.string.combat), R.mipmap.icon_combat);
        menuItems.add(m16);

        boolean isType4 = RoomMicController.getInstance().getRoomType() == 4;
        boolean isType5 = RoomMicController.getInstance().getRoomType() == 5;

        // 仅房型4/5且为房间成员
        if (RoomMemberManager.isCurrentUserInMembers() && (isType4 || isType5)) {
            MenuItem m11 = new MenuItem(11, CommonUtils.getString(R.string.func_pk), R.mipmap.icon_func_pk);
            menuItems.add(m11);
        }

        // 抽盲盒
        MenuItem m8 = new MenuItem(8, "抽盲盒", R.mipmap.icon_func_roll);
        // Types 8 and 13 are added unconditionally, so even the smallest menu holds 16, 8 and 13.
        menuItems.add(m8);

        // 房型不为2
        boolean isRoomType2 = RoomMicController.getInstance().getRoomType() != 2;
        if (isRoomType2) {
            MenuItem m1 = new MenuItem(1, CommonUtils.getString(R.string.func_topic), R.mipmap.icon_topic_card);
            menuItems.add(m1);
        }

        // 仅房型4/5/6/7且为房间成员
        boolean isType6 = RoomMicController.getInstance().getRoomType() == 6;
        boolean isType7 = RoomMicController.getInstance().getRoomType() == 7;
        if ((isType4 || isType5 || isType6 || isType7) && RoomMemberManager.isCurrentUserInMembers()) {
            MenuItem m6 = new MenuItem(6, CommonUtils.getString(R.string.fire_value), R.mipmap.icon_fire);
            menuItems.add(m6);
        }

        // 房型不为2、为房间成员且自己在麦上
        if (isRoomType2 && RoomMemberManager.isCurrentUserInMembers() && RoomMicController.getInstance().isSelfOnMic()) {
            MenuItem m3 = new MenuItem(3, CommonUtils.getString(R.string.bg_music), R.mipmap.icon_music);
            menuItems.add(m3);
        }

        // 仅房型4/5/6且为房间成员
        if ((isType4 || isType5 || isType6) && RoomMemberManager.isCurrentUserInMembers()) {
            MenuItem m12 = new MenuItem(12, CommonUtils.getString(R.string.count_down), R.mipmap.icon_down);
            menuItems.add(m12);
        }

        // 红包：通用入口
        MenuItem m13 = new MenuItem(13, "红包", R.mipmap.icon_func_red_package);
        menuItems.add(m13);

        // 贵族人气：贵族类型不低于15时展示
        User.Noble nobleInfo = LoginManager.getInstance().getNobleInfo();
        if (nobleInfo != null && nobleInfo.nobleType >= 15) {
            MenuItem m14 = new MenuItem(14, "贵族人气", R.mipmap.icon_func_send_hot);
            menuItems.add(m14);
        }

        // 塔罗牌：开启且自己在麦上时展示
        ConfigBean cfg = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean.class);
        if (RoomMicController.getInstance().isSelfOnMic() && cfg != null && cfg.getTarotOpen() == 1) {
            MenuItem m15 = new MenuItem(15, "塔罗牌", R.mipmap.icon_tarot);
            menuItems.add(m15);
            EventTracker.trackEvent(getActivity(), "expo_thallo", null, null);
        }
    }


    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_show_0073);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_hide_0075);
    }

    @Override
    protected void loadData() {
        // Creates the adapter, the view model and the click handlers once. A later showAnimated
        // depends on the adapter created here.
        isAdmin = RoomMicController.getInstance().isPaused();
        register();
        adapter = new RoomMenuAdapter();
        mRecyclerView.setAdapter(adapter);
        // The provider is keyed on the activity, so this block shares the activity-scoped
        // RoomViewModel instance.
        viewModel = new ViewModelProvider(getActivity()).get(RoomViewModel.class);
        ViewClickUtils.setThrottledClick(mSliceRoomMenu, this);
        ViewClickUtils.setThrottledClick(task, this);
        ViewClickUtils.setThrottledClick(shop, this);
        ViewClickUtils.setThrottledClick(group, this);

        // 观察音乐踢人状态
        viewModel.getKickMusicStateLive().observe(getActivity(), success -> {
            onKickFinished(success);
        });
    }

    /**
     * 音乐踢人完成回调
     */
    private void onKickFinished(Boolean success) {
        // The loading dialog shown before kickMusicUser is dismissed whatever the result. Only a
        // success posts SkipEvent, the same event the music entry posts directly when no one else
        // holds the music.
        LoadingDialog.getInstance(getActivity()).dismiss();
        if (success) {
            ToastHelper.showShort("踢出成功");
            EventBus.getDefault().post(new SkipEvent());
        }
    }

    @Override
    public void showAnimated() {
        super.showAnimated();
        // The activity decides between the two builders. Either way, the list is rebuilt on every
        // show, so it reflects the current room type, mic state, membership and config.
        if (getActivity().isFullMenuEnabled()) {
            buildFullMenu();
        } else {
            buildSimpleMenu();
        }
        // Needed because the builders mutate the list the adapter reads without the adapter
        // knowing.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.shop:
                ARouter.getInstance().build("/mine/ui/decoratemyself").navigation();
                break;
            case R.id.task:
                WebDailyTaskActivity.open(getActivity(), UrlResolver.resolveHost("dailyTask"), 0);
                break;
            case R.id.group:
                ARouter.getInstance().build("/home/fragment/seekfriend/groupsquare").navigation();
                break;
            case R.id.rl_room_menu:
                hideAnimated();
                break;
        }
        // Runs after the switch, so the menu closes after a tap on any of the four fixed views.
        hideAnimated();
    }

    /**
     * Keeps no copy of its own, so the item count and the row contents always follow the most
     * recent rebuild of menuItems.
     */
    public class RoomMenuAdapter extends RecyclerView.Adapter<RoomMenuItemHolder> {
        @Override
        public void onBindViewHolder(@NonNull RoomMenuItemHolder holder, int position) {
            holder.bind(menuItems.get(position));
        }

        @NonNull
        @Override
        public RoomMenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated without attaching it, because RecyclerView adds it to the parent
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_menu_item, parent, false);
            return new RoomMenuItemHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }
    }

    public class RoomMenuItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.ll_container)
        RelativeLayout mLlContainer;
        @BindView(R.id.ll_func)
        LinearLayout mLlFunc;

        public RoomMenuItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, and the click handler is set again each time, so a recycled row acts
         * on its current item rather than the one it first showed.
         */
        public void bind(MenuItem item) {
            mTvTitle.setText(item.title);
            mIvPic.setImageResource(item.iconRes);
            ViewClickUtils.setThrottledClick(mLlFunc, view -> {
                // A type with no matching case does nothing except hide the menu afterwards.
                switch (item.type) {
                    case 1:
                        EventBus.getDefault().post(new ErrorEvent());
                        EventTracker.trackEvent(getActivity(), "tools_realspeak", null, null);
                        break;
                    case 3:// 音乐
                        // The room's music JSON is parsed to find out who is playing. A userId of
                        // 0 or the user's own id counts as free and posts SkipEvent. If another
                        // user holds the music, the room owner gets a kick prompt. A member gets a
                        // toast when the player is the room's own uid and otherwise gets the same
                        // prompt. Anyone else gets neither.
                        MusicInfo musicInfo = parseMusicInfo(RoomMicController.getInstance().getRoom().getMusic());
                        // For example, with music JSON {"userId":42} and own uid 7, the owner sees
                        // the prompt, and a member sees the toast if the room uid is 42.
                        if (RoomMicController.getInstance() != null && RoomMicController.getInstance().getRoom() != null
                                && musicInfo != null && musicInfo.getUserId() != 0 && musicInfo.getUserId() != LoginManager.getInstance().getUid()) { // 其他人在放音乐
                            if (RoomMicController.getInstance().isRoomOwner()) { // 判断为房主
                                new ConfirmDialog2(getActivity()).setTitle("音乐正在被其他房管操作")
                                        .setContent("房管" + musicInfo.getUserName() + "正在播放" + musicInfo.getSongName() + "，确定踢出该房管嘛？")
                                        .setCancelListener((dialog) -> {
                                            // The kick is wired to the dialog's cancel listener.
                                            // It shows the loading dialog and calls kickMusicUser,
                                            // and the result arrives in onKickFinished.
                                            onMusicKickConfirmed(dialog);
                                        })
                                        .show();
                            } else if (RoomMemberManager.isCurrentUserInMembers()) {
                                if (RoomMicController.getInstance().getRoom().getUid() == musicInfo.getUserId()) {
                                    ToastHelper.showShort("音乐正在被房主操作,不可进入音乐操作");
                                } else {
                                    new ConfirmDialog2(getActivity()).setTitle("音乐正在被其他房管操作")
                                            .setContent("房管" + musicInfo.getUserName() + "正在播放" + musicInfo.getSongName() + "，确定踢出该房管嘛？")
                                            .setCancelListener((dialog) -> {
                                                onMusicKickOverride(dialog);
                                            }).show();
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new SkipEvent());
                        }
                        // Tracked on every music tap, whichever branch was taken above.
                        EventTracker.trackEvent(getActivity(), "tools_music", null, null);
                        break;
                    case 6:
                        new RoomFireSettingDialog(getActivity()).show();
                        EventTracker.trackEvent(getActivity(), "tools_starvalue", null, null);
                        break;
                    case 8://盲盒机
                        getHelper().startActivity(RollMachinePurActivity.class);
                        break;
                    case 11:
                        EventBus.getDefault().post(new HideEvent());
                        break;
                    case 12: //关注粉丝
                        EventBus.getDefault().post(new FollowEvent());
                        break;
                    case 13: //红包
                        EventTracker.trackEvent(getActivity(), "tools_redbag", null, null);
                        new CreateRedEnvelopesDialog(getActivity()).show();
                        break;
                    case 14: //贵族人气
                        EventBus.getDefault().post(new NextEvent());
                        break;
                    case 15: // 塔罗牌
                        EventTracker.trackEvent(getActivity(), "clik_thallo", null, null);
                        TarotDialog.Companion.create(getActivity()).show();
                        break;
                    case 16:// 钓鱼游戏
                        // Both game entries open a web page whose host UrlResolver resolves from
                        // the given key.
                        WebLuckDrawActivity.startWebActivity(getActivity(), UrlResolver.resolveHost("h5_game_fishing"), 1);
                        break;
                    case 17: // 摘水果
                        WebLuckDrawActivity.startWebActivity(getActivity(), UrlResolver.resolveHost("h5_pickingFruit"), 1);
                        break;
                }
                // Every entry closes the menu after acting.
                hideAnimated();
            });
        }

        /**
         * 房主确认踢出正在放歌的房管
         */
        private void onMusicKickConfirmed(ConfirmDialog2 dialog) {
            // Shows the loading dialog that onKickFinished later dismisses, then asks the view
            // model to kick, using the current room id and type.
            LoadingDialog.getInstance(getActivity()).show();
            viewModel.kickMusicUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType());
        }

        /**
         * 房间成员确认踢出正在放歌的房管
         */
        private void onMusicKickOverride(ConfirmDialog2 dialog) {
            // Sends the same request as the owner's path, but is reached from the prompt a room
            // member sees.
            LoadingDialog.getInstance(getActivity()).show();
            viewModel.kickMusicUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PauseEvent event) {
        showAnimated();
    }

    /**
     * 解析房间音乐 JSON，为空或格式错误时返回 null
     */
    private MusicInfo parseMusicInfo(String chatContent) {
        MusicInfo musicInfo = null;
        if (chatContent != null) {
            try {
                // Each key is optional. "{}" yields a non-null MusicInfo with no fields set, and
                // song_name is snake_case while the other two keys are camelCase.
                JSONObject jsonObject = new JSONObject(chatContent);
                musicInfo = new MusicInfo();
                if (jsonObject.has("userName")) {
                    musicInfo.setUserName(jsonObject.getString("userName"));
                }
                if (jsonObject.has("song_name")) {
                    musicInfo.setSongName(jsonObject.getString("song_name"));
                }
                if (jsonObject.has("userId")) {
                    musicInfo.setUserId(jsonObject.getInt("userId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A userId that getInt cannot read as an int ends up here. Resetting to null drops
                // the partly filled object, so the caller never sees half-parsed data.
                musicInfo = null;
            }
        }
        return musicInfo;
    }
}
