/*
 * Renders a room's chat feed as a RecyclerView-backed fragment block inside RoomActivity, showing
 * chat lines, gift notices, system texts and several card styles. MessageAdapter reads the list
 * owned by RoomMessageManager, maps each message's type code to a holder class, and each holder
 * either inflates its own layout or builds a cached spannable through BaseMessageHolder's append
 * helpers. EventBus events tell the adapter when that shared list grew, changed wholesale or
 * changed at one index, and the block then scrolls to the newest row or shows a "new messages"
 * tip. The block also serves as the callback view for presenters fetched from the activity, shows
 * pending agreement dialogs, and polls the hourly room rank on an Rx interval whose period the
 * server can change.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.glide.GlideImageLoader;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.room.RoomMessageManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.cache.count.AgreementGiftPendingEvent;
import com.jalvetor.mutter.cache.count.IndexHolder;
import com.jalvetor.mutter.cache.count.RoomMessageAddedEvent;
import com.jalvetor.mutter.cache.count.RoomMessagesChangedEvent;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.GoodsDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleHotInfo;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.Children;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.LuckGoodsInfo;
import com.jalvetor.mutter.manage.bean.Page;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.module.room.contract.MicActionContract;
import com.jalvetor.mutter.contract.EmojPanelListener;
import com.jalvetor.mutter.contract.EmojPresenter;
import com.jalvetor.mutter.contract.MicStateView;
import com.jalvetor.mutter.contract.RoomFollowView;
import com.jalvetor.mutter.contract.RoomPresenter;
import com.jalvetor.mutter.contract.RoomView;
import com.jalvetor.mutter.contract.UserInfoListener;
import com.jalvetor.mutter.event.UserIndexEvent;
import com.jalvetor.mutter.event.UserSelectEvent;
import com.jalvetor.mutter.room.presenter.MicActionPresenter;
import com.jalvetor.mutter.room.presenter.RoomAdminPresenter;
import com.jalvetor.mutter.room.presenter.RoomFollowPresenter;
import com.jalvetor.mutter.room.presenter.RoomMessageSwitchPresenter;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomHourBean;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;
import com.jalvetor.mutter.ui.room.bean.TeamInfo;
import com.jalvetor.mutter.ui.room.dialog.GiftBeneficiaryDialog;
import com.jalvetor.mutter.ui.room.dialog.TeamListViewModel;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.BadgeHelper;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.GatedConsumer;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.NinePatchBuilder;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StringUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.c.CenterImageSpan;
import com.jalvetor.mutter.view.c.LinkMovement;
import com.jalvetor.mutter.view.c.UserClickableSpan;
import com.jalvetor.mutter.view.c.ViewSpan;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间文字列表
 */
public class RoomMessageList02Block extends BaseFragment2<RoomActivity> implements EmojPanelListener, MicStateView, RoomFollowView, RoomView, Consumer<View> {
    /**
     * Bound by ButterKnife from block_room_message_list02; this and the other bound views are null
     * until binding has run, so they are first touched in loadData.
     */
    @BindView(R.id.recyclerview_message)
    RecyclerView mRecyclerViewMessage;
    @BindView(R.id.ll_new_message_tip)
    LinearLayout mLlNewMessageTip;
    @BindView(R.id.ll_hour)
    LinearLayout hourLayout;
    @BindView(R.id.tv_hour_rank)
    TextView hourRankTv;
    /**
     * Main-looper handler for the delayed welcome row; onDestroyView clears every callback queued
     * on it so a pending welcome cannot run after the views are gone.
     */
    Handler handler = new Handler();
    /**
     * The same list instance that RoomMessageManager holds, not a copy, so the adapter sees
     * additions made elsewhere; those changes must be followed by one of the EventBus events
     * handled below before RecyclerView's cached counts match again.
     */
    List<RoomMessage> messages;
    MessageAdapter messageAdapter;
    /**
     * Presenters are looked up from the host activity with this block as their callback view; the
     * field names do not match the presenter classes they receive, so go by the class passed to
     * getPresenter.
     */
    EmojPresenter roomPresenter;
    MicActionContract giftPresenter;
    RoomPresenter boxPresenter;
    UserInfoListener userPresenter;

    /**
     * Read once in loadData from RoomMicController and not refreshed, so onRoomStateChanged
     * decides by the type the room had when this block loaded.
     */
    private int roomType;

    /**
     * Level badge ranges read from shared preferences in loadData; UserLevelHolder scans this
     * block-level list, while UserHolder and TeamHolder read their own copies.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    /**
     * Layout inflated by BaseFragment2; it must contain the four ids bound above or ButterKnife
     * binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.block_room_message_list02;
    }



    /**
     * Adds a fixed top gap before every row except the first, so the spacing sits between messages
     * and not above the list.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view being removed,
         * so such a view gets no gap as well as position 0; with spacing 8dp converted by
         * DisplayUtils, rows 1..n each start 8dp below their predecessor.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position > 0) {
                outRect.top = spacing;
            }
        }

    }

    /**
     * Appends a local-only row for the signed-in user; type 31 is mapped to UserLevelHolder in
     * onCreateViewHolder, and the RoomMessageAddedEvent makes onEvent notify an insert at the last
     * index and scroll.
     */
    private void sendWelcomeMessage() {
        RoomMessage m = new RoomMessage();
        m.setMessageType(31);
        m.setSender(UserInfo.BuildSelf());
        messages.add(m);
        // The event is what informs the adapter; adding to messages without posting would leave
        // RecyclerView's item count stale.
        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * Called by BaseFragment2 after the views are bound. Order matters: the layout manager and
     * adapter must exist before the initial scroll and the scroll listener, the presenters must be
     * fetched before any holder click can reach giftPresenter, and the welcome branch comes last
     * because it can return early.
     */
    @Override
    protected void loadData() {
        // Cached for onRoomStateChanged; holders read the room type live from RoomMicController
        // instead.
        roomType = RoomMicController.getInstance().getRoomType();
        // A null result (nothing stored) simply leaves levelConfigs empty, so UserLevelHolder will
        // hide its level badge.
        List<LevelConfigBean> list = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (list != null) {
            levelConfigs.addAll(list);
        }
        // Takes the manager's list by reference; see the field comment on messages.
        messages = RoomMessageManager.getInstance().getMessages();
        TryLinearLayoutPerManager layoutManager = new TryLinearLayoutPerManager(getActivity());
        mRecyclerViewMessage.setLayoutManager(layoutManager);
        // View type 3 is RadioBadgeHolder for image messages; a pool size of 0 means those holders
        // are dropped instead of reused, so each new type 3 row is created fresh. Type 15 uses the
        // same holder class but keeps the default pool.
        mRecyclerViewMessage.getRecycledViewPool().setMaxRecycledViews(3, 0);
        // With no item animator, notifyItemInserted and notifyItemChanged apply at once without
        // fade or move animations.
        mRecyclerViewMessage.setItemAnimator(null);
        messageAdapter = new MessageAdapter();
        mRecyclerViewMessage.setAdapter(messageAdapter);
        // Added once here; adding another decoration on a later load would double the gap.
        mRecyclerViewMessage.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dpToPx(8)));

        new BaseActivity() {
            @Override
            public int getLayoutId() {
                return 0;
            }

            @Override
            protected void initViewAndData(@Nullable Bundle savedInstanceState) {

            }
        };

        // The casts assume the activity returns the presenter instance for the given class typed
        // as these interfaces; a mismatch throws ClassCastException at load time.
        roomPresenter = (EmojPresenter) getActivity().getPresenter(RoomMessageSwitchPresenter.class, this);
        giftPresenter = (MicActionContract) getActivity().getPresenter(MicActionPresenter.class, this);
        boxPresenter = (RoomPresenter) getActivity().getPresenter(RoomFollowPresenter.class, this);
        // Jumps to the newest row on first show; with an empty list this passes -1.
        mRecyclerViewMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
        // Hides the "new messages" tip once the user scrolls down far enough to reach the bottom
        // by hand.
        mRecyclerViewMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls (negative dy) cannot reach the bottom, so they are ignored.
                if (dy < 0) {
                    return;
                }
                if (mLlNewMessageTip.getVisibility() != View.VISIBLE) {
                    return;
                }
                // canScrollVertically(1) is false only when no more content lies below, i.e. the
                // last row is fully in view.
                if (!mRecyclerViewMessage.canScrollVertically(1)) {
                    mLlNewMessageTip.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The tip click goes through the block's own accept(View), which switches on the view id;
        // the throttle keeps rapid taps from firing twice.
        ViewClickUtils.setThrottledClick(mLlNewMessageTip, this);


        // Built directly rather than fetched from the activity; showAgreementDialogs below sends
        // the user's choice through it, so it must be set first.
        userPresenter = new RoomAdminPresenter(this);

        // Shows any agreement requests that arrived before this block existed; later ones arrive
        // through AgreementGiftPendingEvent.
        showAgreementDialogs();
        register();
        // The welcome row is shown at most once per Room object: the flag is set before the
        // invisible-user check, so a user with roomInvisible > 0 never gets it for this room even
        // on a later load.
        if (this.messages != null
                && RoomMicController.getInstance().getRoom() != null
                && !RoomMicController.getInstance().getRoom().isShowUserWelcome) {
            RoomMicController.getInstance().getRoom().isShowUserWelcome = true;
            // Returning here also skips startHourRankTimer and the hourLayout click setup that
            // follow.
            if (LoginManager.getInstance().getUser() != null && LoginManager.getInstance().getUser().roomInvisible > 0) {
                return;
            }
            // The 500 ms delay runs sendWelcomeMessage on the main looper after load;
            // onDestroyView removes it if the view is torn down first.
            handler.postDelayed(() -> sendWelcomeMessage(), 500);
        }
        // Starts polling the hourly rank; a room id of 0 makes startHourRankTimer do nothing.
        startHourRankTimer();
        ViewClickUtils.setThrottledClick(hourLayout, this);
    }

    /**
     * Tears down the two asynchronous sources this block owns so they do not touch views after
     * destruction.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the delayed welcome.
            handler.removeCallbacksAndMessages(null);
        }
        // Null when the timer never started, e.g. room id 0 or the early return in loadData.
        if (hourRankSubscription != null) {
            hourRankSubscription.dispose();
        }
    }

    /**
     * 按颜色和透明度设置圆角背景，颜色无效时使用默认背景
     */
    public void setTranslucentBackground(View view, String hexColor, int transparencyPercentage) {
        // Only seven-character strings are tried; anything else, including null or "", falls back
        // to the default rounded drawable.
        if (TextUtils.isEmpty(hexColor) || hexColor.length() != 7) {
            view.setBackgroundResource(R.drawable.num_bg_021d);
            return;
        }
        try {
            // Values outside 0..100 are replaced by 49.
            if (transparencyPercentage < 0 || transparencyPercentage > 100) {
                transparencyPercentage = 49;
            }
            // Opacity from percent: 50 gives ceil(255*50/100.0) = ceil(127.5) = 128, hex "80"; the
            // fallback 49 gives ceil(124.95) = 125, hex "7d".
            int alpha = (int) Math.ceil(255 * transparencyPercentage / 100.0);
            String hexAlpha = Integer.toHexString(alpha);
            // Single-digit hex is zero-padded so the alpha is always two digits: 5 percent gives
            // ceil(12.75) = 13, hex "d", padded to "0d". With "#FF0000" and 50 the result is
            // "#80FF0000".
            String stringCode = "#" + (hexAlpha.length() == 1 ? "0" + hexAlpha : hexAlpha)
                    + hexColor.replace("#", "");
            // Color.parseColor throws IllegalArgumentException for non-hex digits, which the catch
            // turns into the default background.
            int color = Color.parseColor(stringCode);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            // A new GradientDrawable is created per call, so each view gets its own drawable with
            // a 4dp corner radius.
            gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(4));
            view.setBackground(gradientDrawable);
        } catch (Exception e) {
            view.setBackgroundResource(R.drawable.num_bg_021d);
            e.printStackTrace();
        }
    }

    /**
     * Common base so MessageAdapter can hold every row kind and call bind(message) without knowing
     * the concrete holder.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, including rebinds of recycled holders, so implementations must
         * reset any view state the previous message set.
         */
        public abstract void bind(RoomMessage message);
    }

    /**
     * Adapter over the shared messages list; the message type code doubles as the RecyclerView
     * view type, so holders are pooled per message type.
     */
    class MessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * Two types that map to the same holder class (3 and 15, for example) still get separate
         * pools because the pool is keyed by this number.
         */
        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getMessageType();
        }

        /**
         * The holder is matched to the message's own type by RecyclerView, so each bind receives a
         * message of the kind it was built for.
         */
        @Override
        public void onBindViewHolder(@NonNull RoomMessageList02Block.BaseViewHolder holder, int position) {
            holder.bind(messages.get(position));
        }

        @NonNull
        @Override
        public RoomMessageList02Block.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Maps type codes to holders. Several codes share a class with different settings,
            // such as ContractHolder with contract types 0..3 for 9, 18, 19 and 35, and unlisted
            // codes fall to InviteActionHolder.
            switch (viewType) {
                case 0:
                    return new SystemNoticeHolder(parent);
                case 1:
                    return new ChatHolder(parent);
                case 2:
                    return new SvgaImageHolder(parent);
                case 3:
                    return new RadioBadgeHolder(parent);
                case 4:
                    return new RoleTagHolder(parent);
                case 5:
                    return new CollectRoomHolder(parent);
                case 6:
                    return new GiftReceiveHolder(parent);
                // 1001 and 1002 are handled here alongside the small codes; both produce one
                // coloured content run through BaseMessageHolder.
                case 1002:
                    return new RedTextHolder(parent);
                case 1001://普通文本
                    return new PlainTextHolder(parent);
                case 24:
                    return new GoldTextHolder(parent);
                case 8:
                    return new FallbackHolder(parent);
                case 9:
                    return new ContractHolder(parent);
                case 10:
                    return new AdminTagHolder(parent);
                case 11:
                    return new ManagerTagHolder(parent);
                case 12:
                    return new NewUserTagHolder(parent);
                case 13:
                    return new HiddenTagHolder(parent);
                case 14:
                    return new GiftHolder(parent);
                case 15:
                    return new RadioBadgeHolder(parent);
                case 16:
                    return new GuestTagHolder(parent);
                case 17:
                    return new WelcomeHolder(parent);
                case 18:
                    return new ContractHolder(parent, 1);
                case 19:
                    return new ContractHolder(parent, 2);
                case 35:
                    return new ContractHolder(parent, 3);
                case 20:
                    return new ContractBindHolder(parent);
                // These five codes build their text in LuckyHolder using the item_message layout;
                // the constructor without a layout id, used for 32, 34 and 38, inflates
                // item_base_message instead.
                case 21:
                case 25:
                case 26:
                case 33:
                case 39:
                    return new LuckyHolder(parent, R.layout.item_message);
                case 32:
                case 34:
                case 38:
                    return new LuckyHolder(parent);
                case 27:
                    return new RadioGuardHolder(parent);
                case 28:
                    return new NobleOpenHolder(parent);
                case 29:
                    return new BoxGiftHolder(parent);
                // These two holders take an inflated view rather than the parent, because their
                // constructors do not inflate: type 30 uses item_user_level and type 31, the
                // welcome row, uses item_tarot_2.
                case 30:
                    return new NobleFamilyHolder(getActivity().getLayoutInflater().inflate(R.layout.item_user_level, parent, false));
                case 31:
                    return new UserLevelHolder(getActivity().getLayoutInflater().inflate(R.layout.item_tarot_2, parent, false));
                case 36:
                    return new TarotHolder(parent);
                case 37:
                    return new TeamHolder(parent);
                case 40://盲盒
                    return new SurpriseBoxHolder(parent);
                case 41:
                    return new UniversalHolder(parent);
                // Any type without a case, including new server codes, is shown as an
                // invite-to-mic row.
                default:
                    return new InviteActionHolder(parent);
            }
        }

        /**
         * No null check: this assumes loadData assigned messages from the manager.
         */
        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Prefixes the message content with a resource string, both in the same text colour; each
     * appendColored call also inserts a near-invisible spacer first.
     */
    class SystemNoticeHolder extends RoomMessageList02Block.BaseMessageHolder {
        public SystemNoticeHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildText(SpannableStringBuilder builder, RoomMessage message) {
            appendColored(builder, resources().getString(R.string.room_desc_s), resources().getColor(R.color.num_text_0204));
            appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_0204));
        }
    }

    /**
     * Single content run in the num_text_01dd colour; used for type 24.
     */
    class GoldTextHolder extends RoomMessageList02Block.BaseMessageHolder {
        public GoldTextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildText(SpannableStringBuilder builder, RoomMessage message) {
            appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_01dd));
        }
    }

    /**
     * Single content run in the num_text_01fc colour; used for type 1002.
     */
    class RedTextHolder extends RoomMessageList02Block.BaseMessageHolder {
        public RedTextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildText(SpannableStringBuilder builder, RoomMessage message) {
            appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_01fc));
        }
    }

    /**
     * Single content run in the default num_text_0204 colour; used for type 1001.
     */
    class PlainTextHolder extends RoomMessageList02Block.BaseMessageHolder {
        public PlainTextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildText(SpannableStringBuilder builder, RoomMessage message) {
            appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_0204));
        }
    }

    /**
     * 嘉賓标签
     */
    class GuestTagHolder extends RoleTagHolder {

        /**
         * Reuses the role-tag row and only replaces the title text set by RoleTagHolder's
         * constructor; binding is inherited unchanged.
         */
        public GuestTagHolder(@NonNull ViewGroup parent) {
            super(parent);
            titleTagView.setText(R.string.unlock_room);
        }
    }

    /**
     * Type 17 row with a fixed string and its own padding and background; the text does not depend
     * on the message contents.
     */
    class WelcomeHolder extends RoomMessageList02Block.BaseMessageHolder {

        public WelcomeHolder(@NonNull ViewGroup parent) {
            super(parent);
            // Padding is set once per holder in the constructor, not per bind, so it persists for
            // every message this holder shows.
            itemView.setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(7));
            itemView.setBackgroundResource(R.drawable.num_bg_037a);
        }

        @Override
        public void buildText(SpannableStringBuilder builder, RoomMessage message) {
            appendColored(builder, resources().getString(R.string.room_is_locked_s), resources().getColor(R.color.num_text_0204));
        }
    }

    /**
     * Shared base for rows that show the sender's avatar and level badge. Subclasses call
     * super.bind first and then fill their own views, so the avatar clicks and level state are set
     * on every bind.
     */
    class UserHolder extends RoomMessageList02Block.BaseViewHolder {

        /**
         * Per-holder copy of the level ranges, read from shared preferences every time a holder is
         * created; this shadows the block's field of the same name inside this class and its
         * subclasses.
         */
        private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
        AvatarView avatarView;
        ImageView levelBadgeView;
        TextView levelView;
        View levelContainer;

        /**
         * findViewById may return null when a subclass layout lacks an id; bind null-checks the
         * level views but not avatarView, so every layout used here needs avatarImage.
         */
        public UserHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarImage);
            levelBadgeView = itemView.findViewById(R.id.ivSystemIcon);
            levelView = itemView.findViewById(R.id.tvViewPagebtn);
            levelContainer = itemView.findViewById(R.id.rv_pre_member_setting_all);
            // Read on the main thread in each constructor; a null result leaves the list empty and
            // the badge is not set.
            List<LevelConfigBean> list = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (list != null) {
                levelConfigs.addAll(list);
            }
        }

        @Override
        public void bind(RoomMessage message) {
            // Headgear id is forced to 0 when the sender's giftInvisible is positive, so the
            // avatar renders without headgear.
            avatarView.loadStaticAvatar(message.getSender().getAvatar(), message.getSender().getStatus(), message.getSender().getGiftInvisible() > 0 ? 0 : message.getSender().getHeadGearId(), message.getSender().getSex());
            // Single tap opens the sender's profile via UserIndexEvent and records a statistic; it
            // does nothing for senders with giftInvisible > 0.
            ViewClickUtils.setThrottledClick(avatarView, v -> {
                if (message.getSender().getGiftInvisible() > 0) {
                    return;
                }
                EventBus.getDefault().post(new UserIndexEvent(message.getSender()));
                StatisticsManager.getInstance().trackEvent("room_message_user");
            });
            // Long press posts UserSelectEvent for anyone other than the signed-in user who is not
            // gift-invisible, and always consumes the event by returning true. It reads
            // LoginManager's user uid, so it expects a signed-in user.
            avatarView.setOnLongClickListener(v -> {
                boolean isSelf = message.getSender().getUid() == LoginManager.getInstance().getUser().uid;
                if (!isSelf && message.getSender().getGiftInvisible() == 0) {
                    EventBus.getDefault().post(new UserSelectEvent(message.getSender()));
                }
                return true;
            });

            // Example: level 0 hides the badge; level 1 with 0 experience is also hidden; level 1
            // with 50 experience shows "1".
            int level = message.getSender().getUserLevel();
            long exp = message.getSender().getExperience();
            // Returning here skips the VISIBLE branch below, so a recycled holder that showed a
            // badge before is hidden, not left stale.
            if (level <= 0 || (level == 1 && exp == 0)) {
                if (levelContainer != null) {
                    levelContainer.setVisibility(View.GONE);
                }
                return;
            }
            if (levelView != null) {
                levelView.setText(String.valueOf(level));
            }
            // Picks the first range whose bounds include the level: with ranges 1-10 and 11-20,
            // level 15 matches the second. If none matches, the text still shows but BadgeHelper
            // is not called, so the badge image keeps whatever it had.
            if (levelBadgeView != null) {
                for (LevelConfigBean levelConfig : levelConfigs) {
                    if (levelConfig.getMaxLevel() >= level && levelConfig.getMinLevel() <= level) {
                        BadgeHelper.Companion.setBadge(itemView.getContext(), levelBadgeView, levelView, message.getSender().getUserLevel(), levelConfig.getPicUrl());
                        break;
                    }
                }
            }
            // Made visible after the text and badge are set.
            if (levelContainer != null) {
                levelContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 普通纯文本消息
     */
    class ChatHolder extends UserHolder {
        TextView nameView;
        TextView chatText;
        ImageView bubbleIcon;
        TextView newUserView;
        ImageView radioBadgeView;
        ImageView nobleView;
        ImageView bgView;

        /**
         * Type 1 chat row inflated from item_chat; the inflate goes through the activity's
         * inflater, so the holder can be built only while getActivity() is non-null.
         */
        public ChatHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_chat, parent, false));
            nameView = itemView.findViewById(R.id.nameText);
            chatText = itemView.findViewById(R.id.message_text);
            bubbleIcon = itemView.findViewById(R.id.bubble_icon);
            newUserView = itemView.findViewById(R.id.new_user_view);
            radioBadgeView = itemView.findViewById(R.id.radio_badge_view);
            nobleView = itemView.findViewById(R.id.noble_icon);
            bgView = itemView.findViewById(R.id.bg_view);
        }

        /**
         * Extends the UserHolder bind with the title background, the badge/noble/new-user marker,
         * the name, clickable @-mention spans and an optional nine-patch chat bubble fetched by
         * URL.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Stays 0 outside room type 6, so the guard badge branch is skipped and the noble or
            // new-user marker is chosen.
            int badgeType = 0;
            if (message.getSender() != null) {
                // The title background is shown only when the sender has a user title with a
                // non-null bgImage; every other case sets it GONE so a recycled row does not keep
                // the previous image.
                if (message.getSender().getUserTitle() != null) {
                    String bgUrl = message.getSender().getUserTitle().bgImage;
                    if (bgUrl != null) {
                        ImageLoader.loadImage(getActivity(), bgView, UrlResolver.toImageUrl(bgUrl));
                        bgView.setVisibility(View.VISIBLE);
                    } else {
                        bgView.setVisibility(View.GONE);
                    }
                } else {
                    bgView.setVisibility(View.GONE);
                }
                // In room type 6, badge codes 1, 2, 3 and 99 pick guard images; any other code
                // hides the badge and falls through to the noble or new-user check.
                if (RoomMicController.getInstance().getRoomType() == 6) {
                    badgeType = message.getRadioGuardBadgeType();
                }
                // All three markers are reset before the checks so exactly one of them, or none,
                // ends up visible on a recycled row.
                radioBadgeView.setVisibility(View.VISIBLE);
                nobleView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);
                if (badgeType == 1) {
                    radioBadgeView.setImageResource(R.mipmap.radio_guard_gold);
                } else if (badgeType == 2) {
                    radioBadgeView.setImageResource(R.mipmap.radio_guard_silver);
                } else if (badgeType == 3) {
                    radioBadgeView.setImageResource(R.mipmap.radio_guard_copper);
                } else if (badgeType == 99) {
                    radioBadgeView.setImageResource(R.mipmap.medal_guard);
                } else {
                    radioBadgeView.setVisibility(View.GONE);
                    // The noble icon wins over the new-user tag when both apply; the repeated
                    // sender null check here is always true inside this block.
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleView.setVisibility(View.VISIBLE);
                        ImageLoader.loadCircleImage(getActivity(), nobleView, message.getSender().getNobleInfo().nobleIcon);
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserView.setVisibility(View.VISIBLE);
                    } else {
                        newUserView.setVisibility(View.GONE);
                    }
                }
                nameView.setText(message.getSender().getUserName());
            }
            // Set even when the sender is null, in which case a long press would throw; as
            // elsewhere, self is excluded and the event is consumed.
            nameView.setOnLongClickListener(v -> {
                boolean isSelf = message.getSender().getUid() == LoginManager.getInstance().getUser().uid;
                if (!isSelf) {
                    EventBus.getDefault().post(new UserSelectEvent(message.getSender()));
                }
                return true;
            });

            // A new builder per bind: chat rows are not cached on the message, unlike
            // BaseMessageHolder rows.
            SpannableStringBuilder chatBuilder = new SpannableStringBuilder();
            chatBuilder.append(message.getContent());
            // Mention offsets come from the server and are clamped to the content. Example with
            // content "@Tom hi" (length 7): position 0, length 4 spans 0..4; position 5, length 10
            // clamps to 5..7; position 9 clamps to 7..7 and is skipped.
            for (AtUser atUser : message.getAtUserList()) {
                // Math.min caps at the content length and the next check lifts negatives to 0, so
                // setSpan never sees an index outside the builder.
                int startPosition = Math.min(atUser.position, message.getContent().length());
                if (startPosition < 0) {
                    startPosition = 0;
                }
                int endPosition = Math.min((atUser.position + atUser.length), message.getContent().length());
                if (endPosition < 0) {
                    endPosition = 0;
                }
                // Empty or inverted ranges are skipped because SpannableStringBuilder.setSpan
                // rejects an end before the start.
                if (startPosition >= endPosition) {
                    continue;
                }
                // UserClickableSpan supplies both tap and long-press handlers; tap opens the
                // mentioned user's profile and long press selects the mentioned user.
                chatBuilder.setSpan(new UserClickableSpan() {
                    @Override
                    public void onLongClick(@NonNull View widget) {
                        // Long press on a mention of oneself is ignored.
                        if (atUser.userId == LoginManager.getInstance().getUser().uid) {
                            return;
                        }
                        UserInfo s = new UserInfo();
                        // With no name in the mention data, the name is read from the text under
                        // the span minus its first character: a span over "@Tom" yields "Tom". A
                        // span of length 1 yields "".
                        if (TextUtils.isEmpty(atUser.userName)) {
                            int spanStartPosition = Math.min(atUser.position, message.getContent().length());
                            if (spanStartPosition < 0) {
                                spanStartPosition = 0;
                            }
                            int spanEndPosition = Math.min((atUser.position + atUser.length), message.getContent().length());
                            if (spanEndPosition < 0) {
                                spanEndPosition = 0;
                            }
                            if (spanStartPosition < spanEndPosition) {
                                // The start and end are recomputed with the same clamping as above
                                // because the span object is created once and this runs later on a
                                // long press.
                                String name = message.getContent().substring(spanStartPosition + 1, spanEndPosition);
                                s.setUserName(name);
                            }
                        } else {
                            s.setUserName(atUser.userName);
                        }
                        // Only uid and name are set; the selection event carries a minimal
                        // UserInfo, not the full profile.
                        s.setUid(atUser.userId);
                        EventBus.getDefault().post(new UserSelectEvent(s));
                    }

                    // Tap passes a UserInfo that has only the uid to the profile event.
                    @Override
                    public void onClick(@NonNull View widget) {
                        UserInfo s = new UserInfo();
                        s.setUid(atUser.userId);
                        EventBus.getDefault().post(new UserIndexEvent(s));
                    }

                    // Mentions are coloured num_text_01fc with no underline, overriding
                    // ClickableSpan's default link styling.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(resources().getColor(R.color.num_text_01fc));
                        ds.setUnderlineText(false);
                    }
                }, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovement dispatches span clicks and also reports taps on plain text, which copy
            // the whole message to the clipboard and show a toast.
            LinkMovement linkMovement = LinkMovement.create();
            linkMovement.setOnTextClickListener(v -> {
                if (v instanceof TextView) {
                    String text = ((TextView) v).getText().toString();
                    CommonUtils.copyToClipboard(text);
                    ToastHelper.showShort(CommonUtils.getString(R.string.copy_message));
                }
            });
            // The movement method is set before the text so the spans are clickable as soon as the
            // text is shown.
            chatText.setMovementMethod(linkMovement);
            chatText.setText(chatBuilder);
            bubbleIcon.setVisibility(View.GONE);

            // Default bubble and an empty tag are set on every bind, so a recycled row without a
            // bubble URL loses the previous user's bubble.
            chatText.setBackgroundResource(R.drawable.num_bg_0444);
            // The tag records which bubble URL this row expects; the Glide callback compares
            // against it to drop results meant for a message the holder no longer shows.
            chatText.setTag("");
            if (message.getSender() != null && !TextUtils.isEmpty(message.getSender().getChatBubbleUrl())) {
                String chatBubbleUrl = message.getSender().getChatBubbleUrl();
                chatText.setTag(chatBubbleUrl);
                // The bubble is decoded as a 40dp square bitmap and later turned into a
                // nine-patch, so the source image is expected to be a small stretchable frame.
                Glide.with(chatText.getContext()).asBitmap().load(UrlResolver.toImageUrl(chatBubbleUrl)).override(DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(40)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if(ActivityUtils.isAlive(getActivity())){
                            return;
                        }
                        if (chatText == null) {
                            return;
                        }
                        // A later bind that had no bubble URL set the tag to "", which differs
                        // from this URL, so the next check discards this result; null is checked
                        // first because equals would not be reached otherwise.
                        if (chatText.getTag() == null) {
                            return;
                        }
                        // Example: a holder bound to a message with bubble A is rebound to bubble
                        // B before A loads; the tag is now B, so A's bitmap is dropped and B's
                        // load applies.
                        if (chatBubbleUrl == null || !chatBubbleUrl.equals(chatText.getTag())) {
                            return;
                        }
                        if (resource == null) {

                            return;
                        }
                        // NinePatchBuilder is given stretch markers at x = 1 and y = 1 of the
                        // bitmap, so the region at those coordinates grows with the text while the
                        // rest keeps its size; a failure leaves the default background and only
                        // prints the stack trace.
                        try {
                            NinePatchBuilder builder = new NinePatchBuilder(resources(), resource);
                            builder.addStretchX(1);
                            builder.addStretchY(1);
                            NinePatchDrawable drawable = builder.toDrawable();
                            if (drawable != null) {
                                chatText.setBackground(drawable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Static, so it cannot reach the block; it only fills three text views from the message's
     * NobleHotInfo. Returning on null leaves a recycled row showing earlier text.
     */
    static class NobleFamilyHolder extends RoomMessageList02Block.BaseViewHolder {

        TextView titleView;

        TextView userNameView;

        TextView hotView;

        public NobleFamilyHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            userNameView = itemView.findViewById(R.id.user_name_view);
            hotView = itemView.findViewById(R.id.hot_view);
        }

        @Override
        public void bind(RoomMessage message) {
            NobleHotInfo nobleHotInfo = message.getSendMessage();
            if (nobleHotInfo == null) {
                return;
            }
            // Concatenates the noble name between two fixed strings; nobelName null would appear
            // as "null".
            titleView.setText("尊贵的" + nobleHotInfo.nobelName + "贵族");
            userNameView.setText(nobleHotInfo.userName);
            hotView.setText(String.valueOf(nobleHotInfo.nobelHot));
        }
    }

    /**
     * Type 31 row: the sender's name, title background, level badge and noble icon, with a tap
     * that opens the profile.
     */
    class UserLevelHolder extends RoomMessageList02Block.BaseViewHolder {

        TextView nameView;
        TextView levelView;
        ImageView levelBadgeView;

        ImageView nobleView;
        ImageView bgView;

        public UserLevelHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.user_name_view);
            levelView = itemView.findViewById(R.id.level_view);
            levelBadgeView = itemView.findViewById(R.id.level_badge_view);
            nobleView = itemView.findViewById(R.id.noble_view);
            bgView = itemView.findViewById(R.id.bg_view);
        }

        /**
         * Returns without changing the views when the sender is null, so a recycled row keeps its
         * earlier content.
         */
        @Override
        public void bind(RoomMessage message) {
            UserInfo userInfo = message.getSender();
            if (userInfo == null) {
                return;
            }
            // Same title background logic as ChatHolder: shown only when a non-null bgImage
            // exists, GONE otherwise.
            if (message.getSender().getUserTitle() != null) {
                String bgUrl = message.getSender().getUserTitle().bgImage;
                if (bgUrl != null) {
                    ImageLoader.loadImage(getActivity(), bgView, UrlResolver.toImageUrl(bgUrl));
                    bgView.setVisibility(View.VISIBLE);
                } else {
                    bgView.setVisibility(View.GONE);
                }
            } else {
                bgView.setVisibility(View.GONE);
            }
            nameView.setText(userInfo.getUserName());
            // Unlike UserHolder, level 0 is not hidden here; the level text is set before the
            // range search decides visibility.
            int level = userInfo.getUserLevel();
            levelView.setText(String.valueOf(level));
            boolean loadBadge = false;
            // Reads the block-level levelConfigs filled in loadData; the first range containing
            // the level shows both views and sets the badge.
            for (LevelConfigBean levelConfig : levelConfigs) {
                if (levelConfig.getMaxLevel() >= level && levelConfig.getMinLevel() <= level) {
                    levelView.setVisibility(View.VISIBLE);
                    levelBadgeView.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    BadgeHelper.Companion.setBadge(itemView.getContext(), levelBadgeView, levelView, message.getSender().getUserLevel(), levelConfig.getPicUrl());
                    loadBadge = true;
                    break;
                }
            }
            // With no matching range, including an empty config list, both the level text and
            // badge are hidden.
            if (!loadBadge) {
                levelView.setVisibility(View.GONE);
                levelBadgeView.setVisibility(View.GONE);
            }
            // Any non-null noble info shows the icon, even when its icon string is empty.
            if (userInfo.getNobleInfo() != null) {
                nobleView.setVisibility(View.VISIBLE);
                ImageLoader.loadCircleImage(getActivity(), nobleView, userInfo.getNobleInfo().nobleIcon);
            } else {
                nobleView.setVisibility(View.GONE);
            }
            // The whole row opens the sender's profile; no self or invisibility check is made
            // here.
            ViewClickUtils.setThrottledClick(itemView, v -> {
                EventBus.getDefault().post(new UserIndexEvent(userInfo));
            });

        }
    }

    /**
     * RoleTagHolder row with a different title text; type 10.
     */
    class AdminTagHolder extends RoleTagHolder {
        public AdminTagHolder(@NonNull ViewGroup parent) {
            super(parent);
            titleTagView.setText(R.string.close_chat);
        }
    }

    /**
     * RoleTagHolder row with a different title text; type 12.
     */
    class NewUserTagHolder extends RoleTagHolder {
        public NewUserTagHolder(@NonNull ViewGroup parent) {
            super(parent);
            titleTagView.setText(R.string.open_topic_card);
        }
    }

    /**
     * RoleTagHolder row with a different title text; type 11.
     */
    class ManagerTagHolder extends RoleTagHolder {
        public ManagerTagHolder(@NonNull ViewGroup parent) {
            super(parent);
            titleTagView.setText(R.string.open_chat);
        }
    }

    /**
     * RoleTagHolder row with a different title text; type 13.
     */
    class HiddenTagHolder extends RoleTagHolder {
        public HiddenTagHolder(@NonNull ViewGroup parent) {
            super(parent);
            // The role badge is hidden once in the constructor, but RoleTagHolder.bind still sets
            // its text and background on each bind.
            roleView.setVisibility(View.GONE);
            titleTagView.setText(R.string.refuse_text);
        }
    }

    /**
     * Type 14 gift row: sender, gift name and icon, total quantity and a detail link that opens a
     * dialog listing the receivers.
     */
    class GiftHolder extends UserHolder {

        ImageView giftIconView;
        TextView nameView;
        TextView countView;
        TextView quantityView;
        TextView giftNameView;
        TextView detailView;

        public GiftHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_gift_2, parent, false));
            giftIconView = itemView.findViewById(R.id.gift_icon);
            nameView = itemView.findViewById(R.id.nameText);
            countView = itemView.findViewById(R.id.count_view);
            quantityView = itemView.findViewById(R.id.quantity_view);
            giftNameView = itemView.findViewById(R.id.gift_name_view);
            detailView = itemView.findViewById(R.id.detail_view);
        }

        /**
         * Throws declared because ViewClickUtils takes a Consumer whose accept may throw.
         */
        private void onShowDetail(RoomMessage message, View v) throws Exception {
            if (message.getGiftsMessage() == null) {
                return;
            }
            // The batch value is computed by RoomMessageListBlock's static helper from the gifts
            // message and passed to the dialog with the receiver list.
            int diamond = RoomMessageListBlock.giftBatchValue(message.getGiftsMessage());
            List<UserInfo> users = message.getReceivers();
            // A null receiver list means no dialog; an empty list still opens it.
            if (users != null) {
                GiftBeneficiaryDialog.Companion.show(getActivity(), diamond, users).show();
            }
        }

        /**
         * Sets the sender name, the gift and the totals; gift and totals are set only when their
         * data is present, so a recycled row can keep earlier values when a message lacks them.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            nameView.setText(message.getSender().getUserName());
            // CommonUtils decides from the sender whether to decorate the name with the new-user
            // badge.
            CommonUtils.showNewUserBadge(nameView, message.getSender());
            // Long press selects the sender unless it is the signed-in user or the sender is
            // gift-invisible; the event is always consumed.
            nameView.setOnLongClickListener(v -> {
                boolean isSelf = message.getSender().getUid() == LoginManager.getInstance().getUser().uid;
                if (!isSelf) {
                    if (message.getSender().getGiftInvisible() == 0) {
                        EventBus.getDefault().post(new UserSelectEvent(message.getSender()));
                    }
                }
                return true;
            });
            // Icon falls back to ic_send_pic_default while loading or on failure.
            if (message.getReceiverGift() != null) {
                giftNameView.setText(message.getReceiverGift().getGiftName());
                ImageLoader.loadImageWithPlaceholder(getActivity(), giftIconView, UrlResolver.toImageUrl(message.getReceiverGift().getGiftIcon()), R.mipmap.ic_send_pic_default);
            }
            // Quantity and revenue are read from the gifts message totals and embedded in fixed
            // Chinese text.
            if (message.getGiftsMessage() != null) {

                quantityView.setText("共" + message.getGiftsMessage().goodsTotalNum + "个");
                detailView.setText("(收礼人共获得" + message.getGiftsMessage().goodsRevenueTotalNum + "钻石)  查看详情>");
            }


            // Re-registered on every bind so the click refers to the message currently shown.
            ViewClickUtils.setThrottledClick(detailView, v -> onShowDetail(message, v));
        }
    }

    /**
     * Type 6 row: a gift icon whose URL is carried in the message content, the sender and receiver
     * names and a count shown as "X" plus the number, e.g. "X3".
     */
    class GiftReceiveHolder extends UserHolder {
        ImageView giftIconView;
        TextView nameView;
        TextView receiverView;
        TextView countView;

        public GiftReceiveHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_gift_receive, parent, false));
            giftIconView = itemView.findViewById(R.id.gift_icon);
            nameView = itemView.findViewById(R.id.nameText);
            receiverView = itemView.findViewById(R.id.count_view);
            countView = itemView.findViewById(R.id.quantity_view);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Placeholder 0 means no placeholder image is shown while the icon loads.
            ImageLoader.loadImageWithPlaceholder(getActivity(), giftIconView, UrlResolver.toImageUrl(message.getContent()), 0);
            nameView.setText(message.getSender().getUserName());
            receiverView.setText(message.getReceiver().getUserName());
            // No null check on getReceiver(); the message must carry a receiver.
            countView.setText("X" + message.getNum());
        }
    }

    /**
     * Base for single-TextView rows whose whole content is a SpannableStringBuilder built by
     * buildText from the append helpers. The built text is stored on the message so rebinding the
     * same message reuses it.
     */
    abstract class BaseMessageHolder extends RoomMessageList02Block.BaseViewHolder {
        TextView contentView;

        /**
         * The inflated root must itself be a TextView because it is cast directly to contentView.
         */
        public BaseMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_base_message, parent, false));
            contentView = (TextView) itemView;
            // A transparent highlight stops the clickable spans from flashing a background colour
            // when pressed.
            contentView.setHighlightColor(resources().getColor(android.R.color.transparent));

        }

        /**
         * Same as above with a caller-chosen layout; LuckyHolder uses it for item_message, which
         * must also have a TextView root.
         */
        public BaseMessageHolder(@NonNull ViewGroup parent, int layoutId) {
            super(getActivity().getLayoutInflater().inflate(layoutId, parent, false));
            contentView = (TextView) itemView;
            contentView.setHighlightColor(resources().getColor(android.R.color.transparent));
        }

        /**
         * The text for a message is built once and reused: the first bind stores it on the message
         * and later binds of that message skip buildText.
         */
        @Override
        public void bind(RoomMessage message) {
            // Because the text is cached, holder-specific changes made inside buildText (such as
            // padding or tags) happen only on that first build.
            SpannableStringBuilder builder = message.getSpannableStringBuilder();
            // Type 28 is rebuilt on every bind even when cached; NobleOpenHolder relies on this to
            // create its inline icon view and set its tag each time.
            if (builder == null || message.getMessageType() == 28) {
                builder = new SpannableStringBuilder();
                buildText(builder, message);
                message.setSpannableStringBuilder(builder);
            }
            // Runs after buildText so subclasses (SurpriseBoxHolder) can see the freshly cached
            // text when choosing a background.
            bindBackground(message);
            contentView.setText(builder);
            // LinkMovementMethod makes any ClickSpan added by appendSpan respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * No-op by default; SurpriseBoxHolder and UniversalHolder override it to set a background
         * per message.
         */
        public void bindBackground(RoomMessage message) {

        }

        /**
         * Appends the row's text to the given empty builder; the result is cached on the message
         * by bind.
         */
        protected abstract void buildText(SpannableStringBuilder builder, RoomMessage message);

        /**
         * A resource id of 0 is treated as "no icon" and appends nothing.
         */
        protected void appendIcon(SpannableStringBuilder builder, int iconResId) {
            if (iconResId == 0) {
                return;
            }
            int iconStartIndex = builder.length();
            // The placeholder characters are covered by the image span, so they do not appear as
            // text; the span bounds equal exactly these six characters.
            builder.append("[icon]");
            int iconEndIndex = builder.length();
            Drawable drawable = resources().getDrawable(iconResId);
            // Bounds at intrinsic size: an icon 48x48 px draws at 48x48 px, centred by
            // CenterImageSpan.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenterImageSpan imageSpan = new CenterImageSpan(drawable);
            builder.setSpan(imageSpan, iconStartIndex, iconEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Every coloured run is preceded by a spacer, so two adjacent runs always have one tiny
         * separator between them.
         */
        protected void appendColored(SpannableStringBuilder builder, String text, int color) {
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
            appendSpan(builder, text, color, null);
        }

        /**
         * Colours the appended text; a non-null listener also makes it clickable via ClickSpan. An
         * empty string produces a zero-length span.
         */
        protected void appendSpan(SpannableStringBuilder builder, String text, int color, View.OnClickListener listener) {
            int startIndex = builder.length();
            builder.append(text);
            int endIndex = builder.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Every appendColored call passes null here, so clickable runs come only from direct
            // appendSpan callers.
            if (listener != null) {
                ClickSpan colorClickableSpan = new ClickSpan(listener);
                builder.setSpan(colorClickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Wraps a name in spacers on both sides, so a name placed next to other runs has
         * separators before and after it. A null name throws on isEmpty.
         */
        public void appendName(SpannableStringBuilder builder, String name, int color) {
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
            // Empty names produce just the two spacers.
            if (!name.isEmpty()) {
                // When StringUtils reports a bidi override character, the name is round-tripped
                // through its Unicode escape and unescape helpers before it is shown.
                if (StringUtils.containsBidiOverride(name)) {
                    String escaped = StringUtils.toUnicodeEscaped(name);
                    name = StringUtils.fromUnicodeEscaped(escaped);
                }
                // Checked again because the round trip above may change the name.
                if (!name.isEmpty()) {
                    appendSpan(builder, name, color, null);
                }
            }
            // The trailing spacer keeps the name's characters and spans apart from whatever
            // follows.
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
        }

        // Tiny separator character that keeps adjacent segments apart
        public void appendSpacer(SpannableStringBuilder builder, int color) {
            int startIndex = builder.length();
            // Drawn at 1% of the text size in num_bg_003a, so it takes almost no width while still
            // splitting runs.
            builder.append("丨");
            int endIndex = builder.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SPAN_INCLUSIVE_EXCLUSIVE here, unlike the colour span; the size span's flags only
            // matter if text is later inserted at its start.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.01f);
            builder.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        /**
         * Embeds a live View inline in the text through ViewSpan at the given pixel size; the six
         * placeholder characters are covered by the span.
         */
        protected void appendView(SpannableStringBuilder builder, View view, int width, int height) {
            int startIndex = builder.length();
            builder.append("[view]");
            int endIndex = builder.length();
            ViewSpan viewSpan = new ViewSpan(view, width, height);
            builder.setSpan(viewSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * ClickableSpan that forwards taps to a plain OnClickListener.
     */
    class ClickSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        /**
         * Drops the underline but keeps the paint's colour, so the ForegroundColorSpan set with it
         * stays visible.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Row offering an "invite to mic" button for the sender; the message content holds the invited
     * state as "true" or "false" text.
     */
    class InviteActionHolder extends RoomMessageList02Block.UserHolder {
        TextView nameView;
        TextView titleView;
        TextView actionView;

        public InviteActionHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_invite_action, parent, false));
            nameView = itemView.findViewById(R.id.nameText);
            titleView = itemView.findViewById(R.id.mTvContent);
            // Fixed title for this row; CollectRoomHolder replaces it after calling this
            // constructor.
            titleView.setText(R.string.message_first_join);
            actionView = itemView.findViewById(R.id.action_view);
        }

        /**
         * Calls the mic presenter with the current room, room type, the sender and 0, then marks
         * the message invited so the disabled button survives rebinding.
         */
        private void onInvite(RoomMessage message, View v) throws Exception {
            giftPresenter.changeMicState(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), message.getSender(), 0);
            // The state is stored by overwriting the message content; bind reads it back with
            // Boolean.parseBoolean.
            message.setContent(String.valueOf(true));
            actionView.setEnabled(false);
            actionView.setText(R.string.invited);
        }

        /**
         * Sets the sender, then enables or disables the button from the stored state and hides it
         * in room type 6.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            nameView.setText(message.getSender().getUserName());
            CommonUtils.showNewUserBadge(nameView, message.getSender());
            nameView.setOnLongClickListener(v -> {
                boolean isSelf = message.getSender().getUid() == LoginManager.getInstance().getUser().uid;
                if (!isSelf) {
                    EventBus.getDefault().post(new UserSelectEvent(message.getSender()));
                }
                return true;
            });
            // parseBoolean returns true only for "true" ignoring case, so null or any other
            // content counts as not invited.
            boolean invited = Boolean.parseBoolean(message.getContent());
            actionView.setEnabled(!invited);
            actionView.setText(invited ? R.string.invited : R.string.invite_up_mic);
            ViewClickUtils.setThrottledClick(actionView, v -> onInvite(message, v));
            // In room type 6 the button is hidden but its click is still registered.
            if (RoomMicController.getInstance().getRoomType() == 6) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Type 5 row that reuses the invite layout as a "follow room" prompt; its bind runs the parent
     * bind first and then overrides the button text and click.
     */
    class CollectRoomHolder extends InviteActionHolder {

        public CollectRoomHolder(@NonNull ViewGroup parent) {
            super(parent);
            titleView.setText(R.string.message_follow);
        }

        /**
         * The parent bind already registered the invite click; the setThrottledClickWithConverter
         * call below replaces it for this row.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            nameView.setText(message.getSender().getUserName());
            CommonUtils.showNewUserBadge(nameView, message.getSender());
            // Same content-as-flag scheme as InviteActionHolder: "true" means already followed.
            boolean invited = Boolean.parseBoolean(message.getContent());
            actionView.setEnabled(!invited);
            actionView.setText(invited ? R.string.followed_room : R.string.follow_room);
            // GatedConsumer.restrictedAction is passed as the converter; the click itself shows a
            // toast and marks the message and button as followed, with no presenter call here.
            ViewClickUtils.setThrottledClickWithConverter(actionView, v -> {
                ToastHelper.showShort("收藏房间");
                message.setContent(String.valueOf(true));
                actionView.setEnabled(false);
                actionView.setText(R.string.followed_room);
            }, GatedConsumer.restrictedAction);
        }
    }

    /**
     * Row showing a role label (owner or manager) before the sender's name; subclasses change only
     * the title text.
     */
    class RoleTagHolder extends UserHolder {

        TextView roleView;
        TextView nameView;
        TextView titleTagView;

        public RoleTagHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_role_tag, parent, false));
            roleView = itemView.findViewById(R.id.role_view);
            nameView = itemView.findViewById(R.id.view_0d80);
            titleTagView = itemView.findViewById(R.id.title_tag_view);
            // Default title, replaced by each subclass's constructor after this one runs.
            titleTagView.setText(R.string.lock_room);
        }

        /**
         * RoomMicController's current room decides the label on each bind, not anything stored on
         * the message.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            Room room = RoomMicController.getInstance().getRoom();
            // Owner when the sender's uid equals the room's uid; any other sender, or no current
            // room, is labelled as manager.
            if (room != null && message.getSender().getUid() == room.getUid()) {
                roleView.setText(CommonUtils.getString(R.string.room_owner));
                roleView.setBackgroundResource(R.drawable.num_bg_035b);
            } else {
                roleView.setText(CommonUtils.getString(R.string.manager_s));
                roleView.setBackgroundResource(R.drawable.num_bg_028e);
            }
            nameView.setText(message.getSender().getUserName());
        }
    }

    /**
     * Announcement row for agreement/contract events, parameterised by contractType (0 to 3)
     * chosen by message type in onCreateViewHolder.
     */
    class ContractHolder extends RoomMessageList02Block.BaseMessageHolder {

        /**
         * 0 for type 9, 1 for 18, 2 for 19, 3 for 35; any other value would skip the prefix and
         * suffix but still add receiver and content.
         */
        private int contractType;

        /**
         * Defaults to contract type 0 through the two-argument constructor below.
         */
        public ContractHolder(@NonNull ViewGroup parent) {
            this(parent, 0);
        }

        /**
         * Sets the background after the text on each bind; all four known types use the same
         * drawable.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Types outside 0..3 leave the background as the recycled view had it.
            switch (contractType) {
                case 0:
                case 1:
                case 2:
                case 3:
                    itemView.setBackgroundResource(R.drawable.num_bg_02e9);
                    break;
            }
        }

        /**
         * Text is built as prefix + sender + connector + receiver + type-specific suffix +
         * content. For type 1 with sender A, receiver B and contract C, the runs are: announcement
         * prefix, A, "to", B, the gift verb, C, content.
         */
        @Override
        protected void buildText(SpannableStringBuilder builder, RoomMessage message) {
            switch (contractType) {
                case 0:
                    appendColored(builder, resources().getString(R.string.all_announcement), resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, resources().getString(R.string.announcement_send), resources().getColor(R.color.num_text_0204));
                    break;
                case 1:
                    appendColored(builder, resources().getString(R.string.contract_announcement), resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, resources().getString(R.string.to), resources().getColor(R.color.num_text_0204));
                    break;
                case 2:
                    appendColored(builder, resources().getString(R.string.contract_announcement), resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, resources().getString(R.string.and_s), resources().getColor(R.color.num_text_0204));
                    break;
                case 3:
                    appendColored(builder, "房间公告: 恭喜", resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, resources().getString(R.string.and_s), resources().getColor(R.color.num_text_0204));
                    break;
                default:
                    break;
            }
            // Every contract type reads getReceiver(), so these messages must carry a receiver.
            appendName(builder, message.getReceiver().getUserName(), resources().getColor(R.color.num_text_01fc));
            // Type 0 inserts a single space run before the content; the other types insert a verb
            // and the contract name in the highlight colour.
            if (contractType == 0) {
                appendColored(builder, " ", resources().getColor(R.color.num_text_0204));
            }
            if (contractType == 1) {
                appendColored(builder, "赠送了", resources().getColor(R.color.num_text_0204));
                appendColored(builder, message.getContractName(), resources().getColor(R.color.num_text_01fc));
            }
            if (contractType == 2) {
                appendColored(builder, "建立了", resources().getColor(R.color.num_text_0204));
                appendColored(builder, message.getContractName(), resources().getColor(R.color.num_text_01fc));
            }
            if (contractType == 3) {
                appendColored(builder, "的", resources().getColor(R.color.num_text_0204));
                appendColored(builder, message.getContractName(), resources().getColor(R.color.num_text_01fc));
            }
            // The message content always ends the text, even when empty.
            appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_0204));
        }

        /**
         * Padding is fixed per holder here; the background is set in bind.
         */
        public ContractHolder(@NonNull ViewGroup parent, int contractType) {
            super(parent);
            this.contractType = contractType;
            itemView.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));
        }


    }

    /**
     * Type 20 row announcing a refused agreement: sender, refused, receiver, the contract name,
     * then content.
     */
    class ContractBindHolder extends RoomMessageList02Block.BaseMessageHolder {

        public ContractBindHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(6));
            itemView.setBackgroundResource(R.drawable.num_bg_02e9);
        }

        /**
         * Built once per message and cached by BaseMessageHolder.bind.
         */
        @Override
        protected void buildText(SpannableStringBuilder builder, RoomMessage message) {
            appendColored(builder, resources().getString(R.string.contract_announcement), resources().getColor(R.color.num_text_0204));
            appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01fc));
            appendColored(builder, resources().getString(R.string.refused), resources().getColor(R.color.num_text_0204));
            appendName(builder, message.getReceiver().getUserName(), resources().getColor(R.color.num_text_01fc));
            appendColored(builder, resources().getString(R.string.d), resources().getColor(R.color.num_text_0204));
            appendColored(builder, message.getContractName(), resources().getColor(R.color.num_text_01fc));
            appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_0204));
        }
    }

    /**
     * Type 28 row announcing a noble purchase with an inline icon loaded by Glide; its text is
     * rebuilt on every bind (see the type 28 check in BaseMessageHolder.bind).
     */
    class NobleOpenHolder extends RoomMessageList02Block.BaseMessageHolder {

        public NobleOpenHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        /**
         * Text first via super.bind, then a fixed background.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            itemView.setBackgroundResource(R.drawable.num_bg_033d);
        }

        /**
         * Builds the text around an inflated view holding the noble icon; the view is placed
         * inline with appendView and the text is redrawn once the icon arrives.
         */
        @Override
        protected void buildText(SpannableStringBuilder builder, RoomMessage message) {
            appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01fc));
            appendColored(builder, "开通了", resources().getColor(R.color.num_text_0204));
            appendColored(builder, message.getContent() + " ", resources().getColor(R.color.num_text_01fc));
            // A new view is inflated on each build, so each message's text owns its own icon view.
            View view = ((RoomActivity) getActivity()).getLayoutInflater().inflate(R.layout.item_noble_open, null);
            ImageView imageView = view.findViewById(R.id.iconImage);
            // Glide loads into the inline ImageView; because ViewSpan draws that view inside the
            // text, the listener re-sets the text after loading so the new image is drawn.
            GlideImageLoader.with(contentView.getContext())
                    .load(message.getIconUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The tag is set at the end of buildText to the final text plus the
                            // icon URL; a mismatch means the holder has since shown another
                            // message, so the result is ignored. The builder captured here already
                            // holds the full text because the load completes later.
                            if (contentView == null || contentView.getTag() == null || builder == null || !contentView.getTag().equals(builder.toString() + message.getIconUrl())) {
                                return false;
                            }
                            if (ActivityUtils.isAlive(getActivity())) {
                                return false;
                            }
                            // Returning false lets Glide still deliver the image into the
                            // ImageView itself.
                            message.setSpannableStringBuilder(builder);
                            contentView.setText(builder);
                            return false;
                        }
                    })
                    .placeholder(R.mipmap.ic_main_default)
                    .error(R.mipmap.ic_main_default)
                    .into(imageView);
            // The inline icon occupies 31dp by 28dp.
            appendView(builder, view, DisplayUtils.dpToPx(31), DisplayUtils.dpToPx(28));
            // A receiver uid of 0 means no beneficiary, and the trailing clause is omitted.
            if (message.getReceiver().getUid() != 0) {
                appendColored(builder, " ,受益用户", resources().getColor(R.color.num_text_0204));
                appendName(builder, message.getReceiver().getUserName(), resources().getColor(R.color.num_text_01fc));
                appendColored(builder, "!", resources().getColor(R.color.num_text_0204));
            }
            // This tag is what the Glide listener compares against; it must be set after all
            // appends so it equals the final text.
            contentView.setTag(builder.toString() + message.getIconUrl());
        }
    }

    /**
     * Type 27 row announcing a guard purchase; taps jump to the room where it happened when that
     * is not the current room.
     */
    class RadioGuardHolder extends RoomMessageList02Block.BaseMessageHolder {

        public RadioGuardHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        /**
         * Entering another room is refused with a toast while the user is on a mic.
         */
        private void onJumpRoom(RoomMessage message, View v) throws Exception {
            if (RoomMicController.getInstance().isSelfOnMic()) {
                ToastHelper.showShort("在麦上不能跳转哦");
                return;
            }
            // The room id is converted to a string for AppRouter; the remaining arguments are 0
            // and two empty strings.
            AppRouter.enterRoom(getActivity(), String.valueOf(message.getRoomId()), 0, "", "");
        }

        /**
         * The click is registered or cleared on each bind, since a recycled holder may move
         * between same-room and other-room messages.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            itemView.setBackgroundResource(R.drawable.num_bg_033d);
            // For the current room the click listener is removed so the row is inert.
            if (RoomMicController.getInstance().getRoomId() != message.getRoomId()) {
                ViewClickUtils.setThrottledClick(itemView, v -> onJumpRoom(message, v));
            } else {
                itemView.setOnClickListener(null);
            }
        }

        /**
         * The sentence depends on whether the purchase was in this room and on
         * getBuyRadioGuardType (0 for the first verb, anything else for the renewal verb).
         */
        @Override
        protected void buildText(SpannableStringBuilder builder, RoomMessage message) {
            appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01fc));
            // Same-room text names only the sender; other-room text adds the room name, "for" and
            // the receiver.
            if (RoomMicController.getInstance().getRoomId() == message.getRoomId()) {
                if (message.getBuyRadioGuardType() == 0) {
                    appendColored(builder, "刚刚在房间开通了", resources().getColor(R.color.num_text_0204));
                } else {
                    appendColored(builder, "刚刚在房间续费了", resources().getColor(R.color.num_text_0204));
                }
            } else {
                appendColored(builder, "刚刚在", resources().getColor(R.color.num_text_0204));
                appendColored(builder, message.getRoomName(), resources().getColor(R.color.num_text_01fc));
                appendColored(builder, "为", resources().getColor(R.color.num_text_0204));
                appendName(builder, message.getReceiver().getUserName(), resources().getColor(R.color.num_text_01fc));
                if (message.getBuyRadioGuardType() == 0) {
                    appendColored(builder, "开通了", resources().getColor(R.color.num_text_0204));
                } else {
                    appendColored(builder, "续费了", resources().getColor(R.color.num_text_0204));
                }
            }
            // Guard types 1, 2 and 3 add a name and matching icon; any other value adds neither.
            if (message.getRadioGuardType() == 1) {
                appendColored(builder, "黄金守护", resources().getColor(R.color.num_text_01fc));
                appendIcon(builder, R.mipmap.radio_guard_gold);
            } else if (message.getRadioGuardType() == 2) {
                appendColored(builder, "白银守护", resources().getColor(R.color.num_text_01fc));
                appendIcon(builder, R.mipmap.radio_guard_silver);
            } else if (message.getRadioGuardType() == 3) {
                appendColored(builder, "青铜守护", resources().getColor(R.color.num_text_01fc));
                appendIcon(builder, R.mipmap.radio_guard_copper);
            }
            // Other-room messages end with a "go and see" prompt matching the click registered in
            // bind.
            if (RoomMicController.getInstance().getRoomId() != message.getRoomId()) {
                appendColored(builder, " 快去看看>>>", resources().getColor(R.color.num_text_01fc));
            }
        }
    }

    /**
     * Row for draws, lotteries, PK results, box openings and noble upgrades; the text and
     * background depend on the message type and luck type.
     */
    class LuckyHolder extends RoomMessageList02Block.BaseMessageHolder {

        /**
         * Used for types 32, 34 and 38 with item_base_message.
         */
        public LuckyHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));
        }

        /**
         * Used for types 21, 25, 26, 33 and 39 with the item_message layout.
         */
        public LuckyHolder(@NonNull ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            itemView.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));
        }

        /**
         * The background is chosen in two passes: first by luck type, then the message type
         * overrides for 32, 33 and 34. Example: type 33 with luck type 11 ends with num_bg_0219,
         * the second pass winning.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Luck types 2, 3, 4, 6 and 12 share one drawable and 11 uses another; other luck
            // types leave the background as it was unless the type check below sets it.
            if (message.getLuckType() == 4) {
                itemView.setBackgroundResource(R.drawable.num_bg_0219);
            } else if (message.getLuckType() == 2) {
                itemView.setBackgroundResource(R.drawable.num_bg_0219);
            } else if (message.getLuckType() == 3) {
                itemView.setBackgroundResource(R.drawable.num_bg_0219);
            } else if (message.getLuckType() == 6) {
                itemView.setBackgroundResource(R.drawable.num_bg_0219);
            } else if (message.getLuckType() == 11) {
                itemView.setBackgroundResource(R.drawable.num_bg_027d);
            } else if(message.getLuckType()==12){
                itemView.setBackgroundResource(R.drawable.num_bg_0219);
            }
            // Applied after the luck-type chain, so for these three types the luck type has no
            // effect on the background.
            if (message.getMessageType() == 32) {
                itemView.setBackgroundResource(R.drawable.num_bg_02ea);
            } else if (message.getMessageType() == 33) {
                itemView.setBackgroundResource(R.drawable.num_bg_0219);
            } else if (message.getMessageType() == 34) {
                itemView.setBackgroundResource(R.drawable.num_bg_02e9);
            }
        }

        /**
         * Builds one sentence per message type; types without a case append nothing and leave the
         * row empty.
         */
        @Override
        public void buildText(SpannableStringBuilder builder, RoomMessage message) {
            // Default highlight colour for names and prizes in types 25 and 26; luck type 3 swaps
            // it for the accent colour.
            int color = R.color.num_text_01eb;
            // Default prefix for types 25 and 26, kept only when the luck type is 6.
            String flag = "开宝箱：";
            switch (message.getMessageType()) {
                // Type 21: fixed intro, the sender, the drawn prize from content, and "!".
                case 21:
                    appendColored(builder, resources().getString(R.string.roll_machine), resources().getColor(R.color.num_text_0204));
                    appendColored(builder, "鸿运当头，", resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01eb));
                    appendColored(builder, "抽中了", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_01eb));
                    appendColored(builder, "!", resources().getColor(R.color.num_text_0204));
                    break;
                // Prefix by luck type: 3 gives one label with the accent colour, 4 another label,
                // 6 keeps the default, and every other value gives the generic announcement label.
                case 25:
                    if (message.getLuckType() == 3) {
                        flag = "转盘：";
                        color = R.color.num_accent_01f1;
                    } else if (message.getLuckType() == 4) {
                        flag = "高级转盘：";
                    } else if (message.getLuckType() != 6) {
                        flag = "公告：";
                    }
                    appendColored(builder, flag, resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(color));
                    appendColored(builder, "抽中了", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, message.getContent(), resources().getColor(color));
                    break;
                // Same prefix rules as type 25 but with the server-wide label for the generic
                // case, and the room name inserted between sender and prize.
                case 26:
                    if (message.getLuckType() == 3) {
                        flag = "转盘：";
                        color = R.color.num_accent_01f1;
                    } else if (message.getLuckType() == 4) {
                        flag = "高级转盘：";
                    } else if (message.getLuckType() != 6) {
                        flag = "全服公告：";
                    }
                    appendColored(builder, flag, resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(color));
                    appendColored(builder, "在", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, message.getRoomName(), resources().getColor(color));
                    appendColored(builder, "抽中了", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, message.getContent() + " ", resources().getColor(color));
                    break;
                // Sign-in draw: fixed prefix, sender, fixed text, then the prize from content.
                case 38://签到
                    appendColored(builder, "签到：", resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, "在签到抽奖中抽中了", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_01fc));
                    break;
                case 39:
                    appendColored(builder, "福袋：", resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01eb));
                    appendColored(builder, "在福袋抽奖中抽中了", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_01eb));
                    break;
                // PK result from the room PK info; a null getRoomPkInfo() would throw.
                case 32:
                    RoomPkInfo roomPkInfo = message.getRoomPkInfo();
                    // Sign of fromRoomScore minus toRoomScore picks the text: 120 vs 80 gives 40,
                    // our side won; 80 vs 120 gives -40, the other side won; equal scores give a
                    // draw.
                    long diff = roomPkInfo.getFromRoomScore() - roomPkInfo.getToRoomScore();
                    appendColored(builder, "PK：本场PK已结束，", resources().getColor(R.color.num_text_0204));
                    if (diff > 0) {
                        appendColored(builder, "我方", resources().getColor(R.color.num_text_01fc));
                        appendColored(builder, "获得了胜利", resources().getColor(R.color.num_text_0204));
                    } else if (diff < 0) {
                        appendColored(builder, "对方", resources().getColor(R.color.num_text_01fc));
                        appendColored(builder, "获得了胜利", resources().getColor(R.color.num_text_0204));
                    } else {
                        appendColored(builder, "我方和对面打为", resources().getColor(R.color.num_text_0204));
                        appendColored(builder, "平局", resources().getColor(R.color.num_text_01fc));
                    }
                    // The MVP clause is added only when source contributors exist, using the first
                    // entry's name and score; the entries are cast to the room bean UserInfo type.
                    if (roomPkInfo.getSourceContributeUsers() != null && roomPkInfo.getSourceContributeUsers().size() > 0) {
                        appendColored(builder, "，我方本场MVP", resources().getColor(R.color.num_text_0204));
                        appendName(builder, ((com.jalvetor.mutter.ui.room.bean.UserInfo) roomPkInfo.getSourceContributeUsers().get(0)).getUserName(), resources().getColor(R.color.num_text_01fc));
                        appendColored(builder, "，拿下了", resources().getColor(R.color.num_text_0204));
                        appendColored(builder, "" + ((com.jalvetor.mutter.ui.room.bean.UserInfo) roomPkInfo.getSourceContributeUsers().get(0)).getScore(), resources().getColor(R.color.num_text_01fc));
                        appendColored(builder, "伤害", resources().getColor(R.color.num_text_0204));
                    }
                    appendColored(builder, "!", resources().getColor(R.color.num_text_0204));

                    break;
                // Box opening: the first entry supplies sender, receiver and box name, and all
                // entries form the goods list.
                case 33:
                    List<BoxGiftBean> boxMessages = message.getBoxMessages();
                    // An empty or null list breaks out with no text, leaving the cached text
                    // empty.
                    if (boxMessages == null || boxMessages.isEmpty()) {
                        break;
                    }

                    BoxGiftBean boxGiftBean = boxMessages.get(0);
                    appendColored(builder, "送宝箱：", resources().getColor(R.color.num_text_0204));
                    appendName(builder, boxGiftBean.getUserName(), resources().getColor(R.color.num_text_01eb));
                    appendColored(builder, "送给", resources().getColor(R.color.num_text_0204));
                    appendName(builder, boxGiftBean.getToUserName(), resources().getColor(R.color.num_text_01eb));
                    appendColored(builder, "的", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, boxGiftBean.getBoxName(), resources().getColor(R.color.num_text_01eb));
                    appendColored(builder, "开出了", resources().getColor(R.color.num_text_0204));
                    // Joins goods as name*count separated by "、" with no trailing separator:
                    // entries (A, 1) and (B, 2) give "A*1、B*2".
                    StringBuilder goodsTextBuilder = new StringBuilder();
                    for (int i = 0; i < boxMessages.size(); i++) {
                        if (i < boxMessages.size() - 1) {
                            goodsTextBuilder.append(boxMessages.get(i).getGoodsName());
                            goodsTextBuilder.append("*");
                            goodsTextBuilder.append(boxMessages.get(i).getGoodsNum());
                            goodsTextBuilder.append("、");
                        } else {
                            goodsTextBuilder.append(boxMessages.get(i).getGoodsName());
                            goodsTextBuilder.append("*");
                            goodsTextBuilder.append(boxMessages.get(i).getGoodsNum());
                        }
                    }
                    appendColored(builder, goodsTextBuilder.toString(), resources().getColor(R.color.num_text_01eb));
                    // Only a first-entry message type of 1 adds the trailing "～"; types 2 and 3
                    // add nothing.
                    if (boxGiftBean.getMessageType() == 2) {
                    } else if (boxGiftBean.getMessageType() == 3) {
                    } else if (boxGiftBean.getMessageType() == 1) {
                        appendColored(builder, "～", resources().getColor(R.color.num_text_0204));
                    }
                    break;
                // Noble upgrade: fixed prefix, sender, fixed text, the new rank from content, then
                // a fixed closing line.
                case 34:
                    appendColored(builder, "贵族升级公告：", resources().getColor(R.color.num_text_0204));
                    appendName(builder, message.getSender().getUserName(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, "摇身一变成为", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, message.getContent(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, "啦！太让人羡慕了～恭喜恭喜～", resources().getColor(R.color.num_text_0204));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Type 40 surprise-box row; it shows text only when the result qualifies and otherwise falls
     * back to the layout's original look.
     */
    class SurpriseBoxHolder extends RoomMessageList02Block.BaseMessageHolder {

        private final Drawable defaultBackground;
        private final Rect defaultPadding;

        /**
         * Captures the inflated layout's own background and padding before anything changes them,
         * so bindBackground can restore them for empty rows.
         */
        public SurpriseBoxHolder(@NonNull ViewGroup parent) {
            super(parent);
            defaultBackground = itemView.getBackground();
            defaultPadding = new Rect(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        }

        /**
         * Chooses the styled background when the cached text is non-empty and restores the layout
         * defaults when it is empty, so a recycled holder does not keep the box style on an empty
         * row.
         */
        @Override
        public void bindBackground(RoomMessage message) {
            SpannableStringBuilder text = message.getSpannableStringBuilder();
            // Relies on BaseMessageHolder.bind calling this after buildText, so the cached text
            // already exists on the first bind.
            if (text != null && text.length() > 0) {
                itemView.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(6));
                itemView.setBackgroundResource(R.drawable.num_bg_023b);
            } else {
                itemView.setPadding(defaultPadding.left, defaultPadding.top, defaultPadding.right, defaultPadding.bottom);
                itemView.setBackground(defaultBackground);
            }
        }


        /**
         * Display flag 1 shows the result only in the room where it happened; flag 2 shows it in
         * every room; any other flag builds nothing.
         */
        @Override
        protected void buildText(SpannableStringBuilder builder, RoomMessage message) {
            SurpriseBoxResultMessageBean luckyMessage = message.getSurpriseBoxResultMessageBean();
            // getSurpriseBoxResultMessageBean() must be non-null for type 40 messages.
            switch (luckyMessage.getRoomMessageDisplayFlag()) {
                case 1:
                    if (luckyMessage.getRoomId() == RoomMicController.getInstance().getRoomId()) {
                        appendLuckyGoods(builder, luckyMessage);
                    }
                    break;
                case 2:
                    appendLuckyGoods(builder, luckyMessage);
                    break;
                default:
                    break;
            }
        }

        /**
         * Only entries with gift type 100 produce text; each such entry appends a whole sentence,
         * so two of them produce two sentences in one row. A null goods list throws.
         */
        private void appendLuckyGoods(SpannableStringBuilder builder, SurpriseBoxResultMessageBean luckyMessage) {
            List<LuckGoodsInfo> goodsInfoList = luckyMessage.getLuckGoodsInfo();
            for (LuckGoodsInfo info : goodsInfoList) {
                // Padding and background set here apply during the first build only, since the
                // text is cached; bindBackground sets the same values on later binds.
                if (info.getGiftType() == 100) {//金币
                    itemView.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(6));
                    itemView.setBackgroundResource(R.drawable.num_bg_023b);
                    appendColored(builder, "超级幸运,", resources().getColor(R.color.num_text_0204));
                    appendName(builder, luckyMessage.getUserName(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, "在", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, luckyMessage.getRoomName(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, "房间内,送", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, luckyMessage.getSendGiftName(), resources().getColor(R.color.num_text_01fc));
                    appendColored(builder, "获得了", resources().getColor(R.color.num_text_0204));
                    appendColored(builder, info.getGiftNum() + "金币", resources().getColor(R.color.num_text_01fc));
                }

            }
        }

    }

    /**
     * Type 8 row showing a single fixed announcement string, regardless of message contents.
     */
    class FallbackHolder extends RoomMessageList02Block.BaseMessageHolder {

        public FallbackHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void buildText(SpannableStringBuilder builder, RoomMessage message) {
            appendColored(builder, CommonUtils.getString(R.string.room_announcement), resources().getColor(R.color.num_text_0204));
        }
    }

    /**
     * Type 29 row: header "sender gives receiver" with avatar, box icon and count, plus a nested
     * horizontal list of the box's goods.
     */
    class BoxGiftHolder extends RoomMessageList02Block.BaseViewHolder {

        private BoxGoodsAdapter goodsAdapter;

        /**
         * Field initializers run after super(...) assigns itemView, so these lookups see the
         * inflated item_box_gift view.
         */
        private final AvatarView avatarView = itemView.findViewById(R.id.view_04e6);

        private final TextView nameView = itemView.findViewById(R.id.name_view);

        private final ImageView boxIconView = itemView.findViewById(R.id.box_icon_view);

        private final TextView boxNumView = itemView.findViewById(R.id.box_num_view);

        private final RecyclerView goodsRecyclerView = itemView.findViewById(R.id.goods_recycler_view);


        /**
         * Inflates through the activity's inflater; the goods adapter is created lazily on the
         * first bind.
         */
        public BoxGiftHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_box_gift, parent, false));
        }

        /**
         * Hides the whole row when the message has no box entries; otherwise it uses the first
         * entry for the header and all entries for the goods list.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage message) {
            List<BoxGiftBean> boxMessages = message.getBoxMessages();
            // VISIBLE is set explicitly in the other branch because a recycled holder may have
            // been hidden for an earlier empty message.
            if (boxMessages == null || boxMessages.isEmpty()) {
                itemView.setVisibility(View.GONE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            BoxGiftBean boxGiftBean = boxMessages.get(0);
            // Passes the headgear id only when the sender is not gift-invisible; status and sex
            // are passed as 0.
            avatarView.loadStaticAvatar(boxGiftBean.getUserPic(), 0,
                    boxGiftBean.getGiftInvisible() == 0 ? boxGiftBean.getHeadId() : 0, 0);

            // A fresh builder per bind; this row is not cached on the message.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            appendName(builder, boxGiftBean.getUserName(), resources().getColor(R.color.num_text_0204));
            appendColored(builder, " 赠送 ", resources().getColor(R.color.num_text_0204));
            appendName(builder, boxGiftBean.getToUserName(), resources().getColor(R.color.num_text_0204));
            nameView.setText(builder);

            ImageLoader.loadImageWithPlaceholder(getActivity(), boxIconView, UrlResolver.toImageUrl(boxGiftBean.getBoxIcon()), 0);
            boxNumView.setText("*" + boxGiftBean.getBoxNum());

            // The nested adapter is created once per holder and then refilled, so rebinding a
            // recycled holder reuses the same RecyclerView adapter.
            if (goodsAdapter == null) {
                goodsAdapter = new BoxGoodsAdapter(boxMessages);
                goodsRecyclerView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.setItems(boxMessages);
                goodsAdapter.notifyDataSetChanged();
            }

            // Tapping the avatar opens the sender's profile unless the first entry is
            // gift-invisible.
            ViewClickUtils.setThrottledClick(avatarView, v -> {
                if (boxGiftBean.getGiftInvisible() == 0) {
                    UserInfo s = new UserInfo();
                    s.setUid(boxGiftBean.getUserId());
                    EventBus.getDefault().post(new UserIndexEvent(s));

                }
            });
        }

        /**
         * Copies of BaseMessageHolder's helpers, needed because this holder extends BaseViewHolder
         * and cannot reach them; they behave the same way.
         */
        protected void appendColored(SpannableStringBuilder builder, String text, int color) {
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
            appendSpan(builder, text, color, null);
        }

        protected void appendSpan(SpannableStringBuilder builder, String text, int color, View.OnClickListener listener) {
            int startIndex = builder.length();
            builder.append(text);
            int endIndex = builder.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                ClickSpan colorClickableSpan = new ClickSpan(listener);
                builder.setSpan(colorClickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        public void appendName(SpannableStringBuilder builder, String name, int color) {
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
            if (!name.isEmpty()) {
                if (StringUtils.containsBidiOverride(name)) {
                    String escaped = StringUtils.toUnicodeEscaped(name);
                    name = StringUtils.fromUnicodeEscaped(escaped);
                }
                if (!name.isEmpty()) {
                    appendSpan(builder, name, color, null);
                }
            }
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
        }

        public void appendSpacer(SpannableStringBuilder builder, int color) {
            int startIndex = builder.length();
            builder.append("丨");
            int endIndex = builder.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.01f);
            builder.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        /**
         * One goods cell: icon from the goods icon URL and a count shown as "*" plus the number,
         * e.g. "*3".
         */
        class BoxGoodsHolder extends RecyclerView.ViewHolder {

            private final ImageView goodsIconView;
            private final TextView goodsNumView;

            public BoxGoodsHolder(@NonNull View itemView) {
                super(itemView);
                goodsIconView = itemView.findViewById(R.id.goods_icon_view);
                goodsNumView = itemView.findViewById(R.id.goods_num_view);
            }

            @SuppressLint("SetTextI18n")
            public void bind(BoxGiftBean boxGiftBean) {
                ImageLoader.loadImageWithPlaceholder(getActivity(), goodsIconView, UrlResolver.toImageUrl(boxGiftBean.getGoodsIcon()), 0);
                goodsNumView.setText("*" + boxGiftBean.getGoodsNum());
            }
        }

        /**
         * Holds its own copy of the entries, so later changes to the message's list do not reach
         * it until setItems is called again.
         */
        private class BoxGoodsAdapter extends RecyclerView.Adapter<BoxGoodsHolder> {

            private final List<BoxGiftBean> items = new ArrayList<>();

            /**
             * A null list leaves the adapter empty.
             */
            public BoxGoodsAdapter(List<BoxGiftBean> items) {
                if (items != null) {
                    this.items.addAll(items);
                }
            }

            /**
             * Replaces the contents; the caller must call notifyDataSetChanged afterwards, as bind
             * does.
             */
            public void setItems(List<BoxGiftBean> items) {
                this.items.clear();
                if (items != null) {
                    this.items.addAll(items);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull BoxGoodsHolder holder, int position) {
                holder.bind(items.get(position));
            }

            @NonNull
            @Override
            public BoxGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BoxGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_goods, parent, false));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        }
    }

    /**
     * Type 41 row whose text and background come from a server-defined page: each "text" child
     * becomes a coloured, sized run.
     */
    class UniversalHolder extends RoomMessageList02Block.BaseMessageHolder {


        public UniversalHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        /**
         * Page colour and lucency go through setTranslucentBackground, so a malformed colour falls
         * back to the default drawable; getUniversalMessage() and getPage() must be non-null.
         */
        @Override
        public void bindBackground(RoomMessage message) {
            Page page = message.getUniversalMessage().getPage();
            setTranslucentBackground(itemView, page.getBackgroundColor(), page.getBackgroundLucency());
        }

        /**
         * Runs once per message; the result is cached by BaseMessageHolder.bind.
         */
        @Override
        protected void buildText(SpannableStringBuilder builder, RoomMessage message) {
            List<Children> childrenList = message.getUniversalMessage().getPage().getChildren();
            // A null children list leaves the row empty.
            if (childrenList == null) {
                return;
            }
            for (Children children : childrenList) {

                // Only children named "text" with a non-empty value are shown; other kinds are
                // skipped. No spacers are inserted, so consecutive runs join directly.
                if ("text".equals(children.getName())
                        && !TextUtils.isEmpty(children.getValue())) {
                    int startIndex = builder.length();
                    builder.append(children.getValue());
                    int endIndex = builder.length();
                    // An unparseable colour string falls back to num_text_0204, the same colour
                    // used when none is given.
                    if (children.getColor() != null) {
                        try {
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor(children.getColor())), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {

                            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.num_text_0204)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.num_text_0204)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Font size is in dp because AbsoluteSizeSpan is built with dip set to true; a
                    // size of 0 or less becomes 13.
                    int fontSize = 13;
                    if (children.getFontSize() > 0) {
                        fontSize = children.getFontSize();
                    }
                    builder.setSpan(new AbsoluteSizeSpan(fontSize, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Image message row for types 3 and 15 with the same sender markers as ChatHolder and a tap to
     * open the image full screen.
     */
    class RadioBadgeHolder extends UserHolder {
        TextView nameView;
        ImageView contentImage;
        TextView newUserView;
        ImageView radioBadgeView;
        ImageView nobleView;
        ImageView bgView;

        public RadioBadgeHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_radio_badge, parent, false));
            nameView = itemView.findViewById(R.id.nameText);
            contentImage = itemView.findViewById(R.id.content_image);
            newUserView = itemView.findViewById(R.id.new_user_view);
            radioBadgeView = itemView.findViewById(R.id.radio_badge_view);
            nobleView = itemView.findViewById(R.id.noble_icon);
            bgView = itemView.findViewById(R.id.bg_view);
        }

        /**
         * Same marker logic as ChatHolder.bind; what differs is how the content image is loaded.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            int badgeType = 0;
            if (message.getSender() != null) {
                if (message.getSender().getUserTitle() != null) {
                    String bgUrl = message.getSender().getUserTitle().bgImage;
                    if (bgUrl != null) {
                        ImageLoader.loadImage(getActivity(), bgView, UrlResolver.toImageUrl(bgUrl));
                        bgView.setVisibility(View.VISIBLE);
                    } else {
                        bgView.setVisibility(View.GONE);
                    }
                } else {
                    bgView.setVisibility(View.GONE);
                }
                if (RoomMicController.getInstance().getRoomType() == 6) {
                    badgeType = message.getRadioGuardBadgeType();
                }
                radioBadgeView.setVisibility(View.VISIBLE);
                nobleView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);
                if (badgeType == 1) {
                    radioBadgeView.setImageResource(R.mipmap.radio_guard_gold);
                } else if (badgeType == 2) {
                    radioBadgeView.setImageResource(R.mipmap.radio_guard_silver);
                } else if (badgeType == 3) {
                    radioBadgeView.setImageResource(R.mipmap.radio_guard_copper);
                } else if (badgeType == 99) {
                    radioBadgeView.setImageResource(R.mipmap.medal_guard);
                } else {
                    radioBadgeView.setVisibility(View.GONE);
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleView.setVisibility(View.VISIBLE);
                        ImageLoader.loadCircleImage(getActivity(), nobleView, message.getSender().getNobleInfo().nobleIcon);
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserView.setVisibility(View.VISIBLE);
                    } else {
                        newUserView.setVisibility(View.GONE);
                    }
                }
                nameView.setText(message.getSender().getUserName());
            }
            nameView.setOnLongClickListener(v -> {
                boolean isSelf = message.getSender().getUid() == LoginManager.getInstance().getUser().uid;
                if (!isSelf) {
                    EventBus.getDefault().post(new UserSelectEvent(message.getSender()));
                }
                return true;
            });
            // Type 3 content is an image URL; type 15 content is an integer drawable resource id.
            // Other types leave the image unchanged.
            if (message.getMessageType() == 3) {
                ImageLoader.loadImageWithPlaceholder(getActivity(), contentImage, UrlResolver.toImageUrl(message.getContent()), R.mipmap.ic_send_pic_default);
            } else if (message.getMessageType() == 15) {
                // Integer.valueOf throws NumberFormatException for non-numeric content, which
                // would fail the bind.
                contentImage.setImageResource(Integer.valueOf(message.getContent()));
            }
            // The preview receives the raw content: a URL for type 3, and for type 15 the resource
            // id as text.
            ViewClickUtils.setThrottledClick(contentImage, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    BigImagePreviewActivity.startWithImageUrl(getActivity(), contentImage, message.getContent());
                }
            });
        }
    }

    /**
     * Type 2 animated emoji row: content holds either one asset name or "animation|final image",
     * played once before the final image is shown.
     */
    class SvgaImageHolder extends UserHolder {
        TextView nameView;
        ImageView imageView;
        ImageView textImage;
        SVGAImageView svgaView;
        TextView newUserView;
        ImageView radioBadgeView;
        ImageView nobleView;
        ImageView bgView;

        public SvgaImageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_svga_image, parent, false));
            nameView = itemView.findViewById(R.id.nameText);
            imageView = itemView.findViewById(R.id.image_view);
            textImage = itemView.findViewById(R.id.asset_image);
            svgaView = itemView.findViewById(R.id.svgaView);
            newUserView = itemView.findViewById(R.id.new_user_view);
            radioBadgeView = itemView.findViewById(R.id.radio_badge_view);
            nobleView = itemView.findViewById(R.id.noble_icon);
            bgView = itemView.findViewById(R.id.bg_view);
        }

        /**
         * Same marker logic as ChatHolder.bind, then the animation or static image from content.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            int badgeType = 0;
            if (message.getSender() != null) {
                if (message.getSender().getUserTitle() != null) {
                    String bgUrl = message.getSender().getUserTitle().bgImage;
                    if (bgUrl != null) {
                        ImageLoader.loadImage(getActivity(), bgView, UrlResolver.toImageUrl(bgUrl));
                        bgView.setVisibility(View.VISIBLE);
                    } else {
                        bgView.setVisibility(View.GONE);
                    }
                } else {
                    bgView.setVisibility(View.GONE);
                }
                if (RoomMicController.getInstance().getRoomType() == 6) {
                    badgeType = message.getRadioGuardBadgeType();
                }
                radioBadgeView.setVisibility(View.VISIBLE);
                nobleView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);
                if (badgeType == 1) {
                    radioBadgeView.setImageResource(R.mipmap.radio_guard_gold);
                } else if (badgeType == 2) {
                    radioBadgeView.setImageResource(R.mipmap.radio_guard_silver);
                } else if (badgeType == 3) {
                    radioBadgeView.setImageResource(R.mipmap.radio_guard_copper);
                } else if (badgeType == 99) {
                    radioBadgeView.setImageResource(R.mipmap.medal_guard);
                } else {
                    radioBadgeView.setVisibility(View.GONE);
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleView.setVisibility(View.VISIBLE);
                        ImageLoader.loadCircleImage(getActivity(), nobleView, message.getSender().getNobleInfo().nobleIcon);
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserView.setVisibility(View.VISIBLE);
                    } else {
                        newUserView.setVisibility(View.GONE);
                    }
                }
                nameView.setText(message.getSender().getUserName());
            }
            nameView.setOnLongClickListener(v -> {
                boolean isSelf = message.getSender().getUid() == LoginManager.getInstance().getUser().uid;
                if (!isSelf) {
                    EventBus.getDefault().post(new UserSelectEvent(message.getSender()));
                }
                return true;
            });
            // Split on "|": "roll.svga|roll_3.png" gives two parts; "smile.png" gives one.
            String[] parts = message.getContent().split("\\|");
            // Two parts start with the animation and hide the static image; the final image
            // appears once the animation finishes.
            if (parts.length == 2) {
                textImage.setVisibility(View.GONE);
                if (parts[0].endsWith("svga")) {
                    svgaView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    // The callback runs once, when playback ends (loop disabled by the false
                    // passed to loadAssetSvga), and replaces the animation with the static asset.
                    svgaView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            svgaView.stopAnimation();
                            svgaView.setVisibility(View.GONE);
                            textImage.setVisibility(View.VISIBLE);
                            ImageLoader.loadAssetImage(getActivity(), textImage, parts[1]);
                            // Overwriting the content with the final image name means any later
                            // bind takes the single-part branch and shows the still image without
                            // replaying.
                            message.setContent(parts[1]);
                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }

                        @Override
                        public void onRepeat() {

                        }
                    });
                    // Loaded from app assets by name.
                    SvgaUtils.loadAssetSvga(svgaView, parts[0], false);
                } else {
                    svgaView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // A non-svga first part is loaded from the app's asset folder as a
                    // center-cropped image; its second part is not used on this path.
                    ImageLoader.loadGifCenterCrop(getActivity(), imageView, "file:///android_asset/" + parts[0]);
                }
            } else {
                // Single-part content is shown as a static asset image.
                imageView.setVisibility(View.GONE);
                svgaView.setVisibility(View.GONE);
                textImage.setVisibility(View.VISIBLE);
                ImageLoader.loadAssetImage(getActivity(), textImage, parts[0]);
            }
        }
    }

    /**
     * Type 37 team recruitment card showing the captain's avatar, name, noble icon and level in
     * two places, plus team description, type, player count and a join button.
     */
    class TeamHolder extends RoomMessageList02Block.BaseViewHolder {
        ImageView avatarView;
        ImageView avatarBorderView;
        TextView nameView;
        TextView nameCopyView;
        ImageView nobleView;
        ImageView nobleBadgeView;
        ImageView levelBadgeView;
        ImageView levelBadgeView2;
        TextView levelView;
        TextView levelView2;
        View levelContainer;
        View levelContainer2;
        TextView titleView;
        TextView typeView;
        TextView playerCountView;
        TextView joinView;

        /**
         * Two copies of the name and level views are bound because the layout shows each twice.
         */
        public TeamHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_team, parent, false));
            avatarView = itemView.findViewById(R.id.avatarImage);
            avatarBorderView = itemView.findViewById(R.id.first_image);
            nameView = itemView.findViewById(R.id.nameText);
            nameCopyView = itemView.findViewById(R.id.name_copy_view);
            nobleView = itemView.findViewById(R.id.noble_icon);
            nobleBadgeView = itemView.findViewById(R.id.noble_badge_view);
            levelBadgeView = itemView.findViewById(R.id.ivSystemIcon);
            levelBadgeView2 = itemView.findViewById(R.id.level_badge_view2);
            levelView = itemView.findViewById(R.id.tvViewPagebtn);
            levelView2 = itemView.findViewById(R.id.level_view2);
            levelContainer = itemView.findViewById(R.id.rv_pre_member_setting_all);
            levelContainer2 = itemView.findViewById(R.id.level_container2);
            titleView = itemView.findViewById(com.jalvetor.mutter.R.id.title);
            typeView = itemView.findViewById(R.id.type_view);
            playerCountView = itemView.findViewById(R.id.num);
            joinView = itemView.findViewById(R.id.join_view);
        }

        /**
         * Creates a new TeamListViewModel per click, binds it to the activity and requests an
         * invite to the captain's team; the observer does nothing with the result.
         */
        private void onJoinTeam(TeamInfo teamInfo, View v) throws Exception {
            TeamListViewModel teamListViewModel = new TeamListViewModel(getActivity().getApplication());
            teamListViewModel.bindActivity(getActivity());
            teamListViewModel.inviteToTeam(RoomMicController.getInstance().getRoomId(), teamInfo.getCaptainInfo().getUid())
                    .observe(getActivity(), unused -> {
                    });
        }

        /**
         * Everything is filled from getTeamInfo(); when the captain is null the row is left as it
         * was, including any join click from an earlier bind.
         */
        @Override
        public void bind(RoomMessage message) {
            TeamInfo teamInfo = message.getTeamInfo();

            // Noble icons are reset to GONE first and shown only when an icon string exists.
            if (teamInfo.getCaptainInfo() != null) {
                nobleView.setVisibility(View.GONE);
                nobleBadgeView.setVisibility(View.GONE);
                if (teamInfo.getCaptainInfo().getNobleUserInfoBean() != null
                        && !TextUtils.isEmpty(teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon())) {
                    nobleView.setVisibility(View.VISIBLE);
                    nobleBadgeView.setVisibility(View.VISIBLE);
                    ImageLoader.loadCircleImage(getActivity(), nobleView,
                            teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon());
                    ImageLoader.loadCircleImage(getActivity(), nobleBadgeView,
                            teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon());
                }
                ImageLoader.loadConvertedImage(getActivity(), avatarView, UrlResolver.toImageUrl(teamInfo.getCaptainInfo().getAvatar()));
                ImageLoader.loadConvertedImage(getActivity(), avatarBorderView, UrlResolver.toImageUrl(teamInfo.getCaptainInfo().getAvatar()));
                nameView.setText(teamInfo.getCaptainInfo().getUserName());
                nameCopyView.setText(teamInfo.getCaptainInfo().getUserName());

                // The level ranges are re-read from shared preferences on every bind rather than
                // kept per holder.
                List<LevelConfigBean> levelConfigs = new ArrayList<>();
                List<LevelConfigBean> list = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
                if (list != null) {
                    levelConfigs.addAll(list);
                }
                int level = teamInfo.getCaptainInfo().getUserLevel();
                // Level 0 or below hides both level containers; a positive level with no matching
                // range still shows the text.
                if (level > 0) {
                    if (levelView != null) {
                        levelView.setText(level + "");
                        levelView2.setText(level + "");
                    }
                    if (levelBadgeView != null) {
                        for (LevelConfigBean levelConfig : levelConfigs) {
                            if (levelConfig.getMaxLevel() >= level && levelConfig.getMinLevel() <= level) {
                                BadgeHelper.Companion.setBadge(itemView.getContext(), levelBadgeView, levelView, level, levelConfig.getPicUrl());
                                BadgeHelper.Companion.setBadge(itemView.getContext(), levelBadgeView2, levelView2, level, levelConfig.getPicUrl());
                                break;
                            }
                        }
                    }
                    if (levelContainer != null) {
                        levelContainer.setVisibility(View.VISIBLE);
                        levelContainer2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (levelContainer != null) {
                        levelContainer.setVisibility(View.GONE);
                        levelContainer2.setVisibility(View.GONE);
                    }
                }


                // Player count is shown as " - n/5人", e.g. " - 3/5人".
                titleView.setText(teamInfo.getTeamDesc());
                typeView.setText(teamInfo.getTeamType());
                // The click is re-registered per bind so it targets this message's team.
                playerCountView.setText(" - " + teamInfo.getPlayerNum() + "/5人");
                ViewClickUtils.setThrottledClick(joinView, v -> onJoinTeam(teamInfo, v));
            }
        }
    }

    /**
     * Type 36 tarot row: either text content or up to three card slots, depending on getTaortType.
     */
    class TarotHolder extends UserHolder {
        /**
         * Last card list set by a bind; when a message has no card info, this keeps whatever list
         * an earlier bind stored.
         */
        List<TarotUserDetail> cards;
        TextView nameView;
        TextView newUserView;
        ImageView nobleView;

        TextView contentView;
        View cardsContainer;
        ImageView slot0Badge;
        ImageView slot1Badge;
        ImageView slot2Badge;
        ImageView slot0Card;
        ImageView slot1Card;
        ImageView slot2Card;

        ImageView slot0Icon;
        ImageView slot1Icon;
        ImageView slot2Icon;

        ConstraintLayout slot0Layout;
        ConstraintLayout slot1Layout;
        ConstraintLayout slot2Layout;

        public TarotHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_tarot, parent, false));
            nameView = itemView.findViewById(R.id.nameText);
            newUserView = itemView.findViewById(R.id.new_user_view);
            nobleView = itemView.findViewById(R.id.noble_icon);

            contentView = itemView.findViewById(R.id.content_view);
            cardsContainer = itemView.findViewById(R.id.imageView);
            slot0Badge = itemView.findViewById(R.id.slot0_badge);
            slot1Badge = itemView.findViewById(R.id.slot1_badge);
            slot2Badge = itemView.findViewById(R.id.slot2_badge);

            slot0Card = itemView.findViewById(R.id.slot0_card);
            slot1Card = itemView.findViewById(R.id.slot1_card);
            slot2Card = itemView.findViewById(R.id.slot2_card);

            slot0Icon = itemView.findViewById(R.id.slot0_icon);
            slot1Icon = itemView.findViewById(R.id.slot1_icon);
            slot2Icon = itemView.findViewById(R.id.slot2_icon);

            slot0Layout = itemView.findViewById(R.id.card_parent0);
            slot1Layout = itemView.findViewById(R.id.card_parent1);
            slot2Layout = itemView.findViewById(R.id.card_parent2);
        }

        /**
         * Fills one card slot: icon from URL, number image from cardNum 1..10, background and tint
         * from cardFace 1..4, badge visibility from tarotState.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        private void bindSlot(ImageView badgeView, ImageView cardView, ImageView iconView, ConstraintLayout container, TarotUserDetail tarotUserDetail) {

            ImageLoader.loadConvertedImage(getActivity(), iconView, UrlResolver.toImageUrl(tarotUserDetail.getIcon()));
            // Card numbers outside 1..10 leave the previous image in place.
            switch (tarotUserDetail.getCardNum()) {
                case 1:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_01));
                    break;
                case 2:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_02));
                    break;
                case 3:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_03));
                    break;
                case 4:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_04));
                    break;
                case 5:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_05));
                    break;
                case 6:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_06));
                    break;
                case 7:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_07));
                    break;
                case 8:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_08));
                    break;
                case 9:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_09));
                    break;
                case 10:
                    cardView.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_10));
                    break;
            }
            // Each face sets a background and a tint on the number image; other faces leave both
            // unchanged.
            switch (tarotUserDetail.getCardFace()) {
                case 1:
                    container.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_01));
                    cardView.setColorFilter(Color.parseColor("#8BFFFF"));
                    break;
                case 2:
                    container.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_02));
                    cardView.setColorFilter(Color.parseColor("#FFEA4F"));
                    break;
                case 3:
                    container.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_03));
                    cardView.setColorFilter(Color.parseColor("#F25CFF"));
                    break;
                case 4:
                    container.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_04));
                    cardView.setColorFilter(Color.parseColor("#BEFFBF"));
                    break;
            }
            // States 0 and 1 show the badge and 2 hides it; other states leave the visibility
            // unchanged.
            switch (tarotUserDetail.getTarotState()) {
                case 0:
                    badgeView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    badgeView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    badgeView.setVisibility(View.GONE);
                    break;
            }

        }

        /**
         * Resets text and hides the cards, then sets the sender markers and chooses text or cards
         * by tarot type.
         */
        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Cleared first so card-type messages do not show text from a previous bind.
            contentView.setText("");
            cardsContainer.setVisibility(View.GONE);
            // The cast is unchecked; the room info must be a list of TarotUserDetail.
            if (message.getRoomOtherInfo() != null) {
                this.cards = (List<TarotUserDetail>) message.getRoomOtherInfo();
            }
            if (message.getSender() != null) {
                nobleView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);
                if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                    nobleView.setVisibility(View.VISIBLE);
                    ImageLoader.loadCircleImage(getActivity(), nobleView, message.getSender().getNobleInfo().nobleIcon);
                } else if (message.getSender() != null && message.getSender().isNewUser()) {
                    newUserView.setVisibility(View.VISIBLE);
                } else {
                    newUserView.setVisibility(View.GONE);
                }
                nameView.setText(message.getSender().getUserName());
            }
            nameView.setOnLongClickListener(v -> {
                boolean isSelf = message.getSender().getUid() == LoginManager.getInstance().getUser().uid;
                if (!isSelf) {
                    EventBus.getDefault().post(new UserSelectEvent(message.getSender()));
                }
                return true;
            });
            // Types 0, 1 and 2 show content as text; 3 shows cards; any other type leaves the row
            // empty with cards hidden.
            switch (message.getTaortType()) {
                case 0:
                case 1:
                case 2:
                    contentView.setText(message.getContent());
                    cardsContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    cardsContainer.setVisibility(View.VISIBLE);
                    // Requires cards to be non-null here; entries beyond index 2 are passed to
                    // bindCard and ignored there.
                    for (int i = 0; i < cards.size(); i++) {
                        bindCard(i, cards.get(i));
                    }
                    break;
            }

        }

        /**
         * Maps positions 0, 1 and 2 to the three slots; other indexes do nothing.
         */
        public void bindCard(int index, TarotUserDetail tarotUserDetail) {
            switch (index) {
                case 0:
                    bindSlot(slot0Badge, slot0Card, slot0Icon, slot0Layout, tarotUserDetail);
                    break;
                case 1:
                    bindSlot(slot1Badge, slot1Card, slot1Icon, slot1Layout, tarotUserDetail);
                    break;
                case 2:
                    bindSlot(slot2Badge, slot2Card, slot2Icon, slot2Layout, tarotUserDetail);
                    break;
            }
        }
    }

    /**
     * Left empty: these view callbacks take no action in this block.
     */
    @Override
    public void onFollowFailed() {

    }

    @Override
    public void onEmojiSent() {

    }

    /**
     * Four agreement error codes have their own strings; any other code is shown in the generic
     * "request failed" string with the code.
     */
    @Override
    public void onAgreementFailed(int code) {
        switch (code) {
            case 130003:
                ToastHelper.showResShort(R.string.contract_limit_s);
                break;
            case 130004:
                ToastHelper.showResShort(R.string.contract_limit_opposite_s);
                break;
            case 130011:
                ToastHelper.showResShort(R.string.contract_limit_expand);
                break;
            case 130012:
                ToastHelper.showResShort(R.string.contract_limit_opposite_expand);
                break;
            default:
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), code));
                break;
        }
    }

    /**
     * 邀请上麦
     *
     * @param index
     */
    @Override
    public void onInviteUpMic(int index) {
        // The accept button (the cancel listener) takes the mic at this index; the other button
        // only reloads the mic list.
        new ConfirmDialog(getActivity())
                .setContentText(R.string.confirm_invite_up_mic)
                .setConfirmText(R.string.accept)
                .setCancelText(R.string.cancel_1)
                .setCancelListener(new ConfirmDialog.CancelListener() {
                    // The cancel button here is labelled accept (see the comment above the
                    // dialog).
                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        // Asks RoomMicController to take the seat at the given index; success
                        // needs no action here.
                        RoomMicController.getInstance().upMic(index, new RoomMicController.UpMicCallback() {
                            @Override
                            public void onUpMicSucceeded(int micNo) {
                            }

                            @Override
                            public void onUpMicFailed(int code, String msg) {
                                // Full, needs-review and occupied codes get dedicated toasts;
                                // other codes use the generic failure string.
                                switch (code) {
                                    case 40029:
                                        ToastHelper.showResShort(R.string.mics_is_full);
                                        break;
                                    case 40034:
                                        ToastHelper.showResShort(R.string.mics_need_review);
                                        break;
                                    case 40017:
                                        ToastHelper.showResShort(R.string.mic_been_occupied);
                                        break;
                                    // Code 82001 is silent: no toast.
                                    case 82001:
                                        break;
                                    default:
                                        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), code));
                                        break;
                                }
                            }
                        });
                    }
                })
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    // The other button only asks the mic presenter to reload the mic list.
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        giftPresenter.loadRoomMics();
                    }
                })
                .show();
    }

    /**
     * Left empty, like the other callbacks down to onMicDown except onSeatChanged and
     * onRoomStateChanged.
     */
    @Override
    public void onRoomFollowed() {
    }

    @Override
    public void onMicApplied() {

    }

    @Override
    public void onMicStateSynced() {
    }

    @Override
    public void onUnfollowSucceeded() {
    }

    @Override
    public void onMicInvited() {

    }

    @Override
    public void onMatchRateLoaded(int seatNo, UserMatchRate userMatchRate) {

    }

    @Override
    public void onLevelChanged(int level) {

    }

    @Override
    public void onMicUp() {

    }

    @Override
    public void onRoomExit() {

    }

    /**
     * Shows the generic "request failed" text with the index filled into the format string.
     */
    @Override
    public void onSeatChanged(int index) {
        String msg = String.format(CommonUtils.getString(R.string.request_failed_s), index);
        ToastHelper.showShort(msg);
    }

    @Override
    public void onSeatsReset() {

    }

    @Override
    public void onMicListLoaded() {
    }


    @Override
    public void onUserKicked(UserInfo userInfo) {

    }

    @Override
    public void onUserMuted(UserInfo userInfo) {

    }

    @Override
    public void onMicUnlocked(int seatNo) {
    }

    @Override
    public void onMicApplyCanceled() {

    }

    @Override
    public void onUserUnmuted(UserInfo userInfo) {

    }

    @Override
    public void onMicCountChanged(int seatNo) {

    }

    @Override
    public void onRoomUpdated() {

    }

    @Override
    public void onMicLocked(int seatNo) {
    }

    @Override
    public void onMicCleared() {

    }

    @Override
    public void onRoomUnfollowed() {
    }

    @Override
    public void onFollowSucceeded() {
    }

    @Override
    public void onRoomClosed() {

    }

    @Override
    public void onMicDown() {
    }

    /**
     * For room types 8 and 9 no dialog is shown: the method may finish the activity with a toast,
     * depending on ActivityUtils.isAlive, and then returns.
     */
    @Override
    public void onRoomStateChanged(int roomId, int state) {
        // Checks the roomType cached in loadData, not the live value.
        if (roomType == 8 || roomType == 9) {
            if (!ActivityUtils.isAlive(getActivity())) {
                getActivity().finish();
                ToastHelper.showShort("车队已解散");
            }
            return;
        }
        // The dialog's cancel action re-enters the room with the new state; its confirm action
        // closes the activity.
        new ConfirmDialog(getActivity())
                .setContentText(R.string.room_type_changed)
                .setCancelListener(dialog -> confirmJoinRoom(roomId, state, dialog))
                .setConfirmListener(context -> closeRoom(context))
                .show();
    }

    /**
     * Enters the given room at once with the new state; the dialog argument is not used.
     */
    private void confirmJoinRoom(int roomId, int state, ConfirmDialog dialog) {
        AppRouter.enterRoomNow(getActivity(), roomId, state, "", "", false, true);
    }

    /**
     * Finishes the host activity; the dialog argument is not used.
     */
    private void closeRoom(ConfirmDialog context) {
        getActivity().finish();
    }

    /**
     * Called after list changes: if content remains below the viewport (the user scrolled up), the
     * tip is shown instead of moving their view; otherwise the list jumps to the newest row.
     */
    private void scrollToLatestOrShowTip() {
        if (mRecyclerViewMessage.canScrollVertically(1)) {
            mLlNewMessageTip.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Resolves resources through the host activity, so holders must bind only while the block is
     * attached.
     */
    private Resources resources() {
        return getActivity().getResources();
    }

    /**
     * Opens one confirm dialog per pending agreement gift; several pending gifts open several
     * stacked dialogs.
     */
    private void showAgreementDialogs() {
        // Taken from RoomMessageManager, both on load and whenever an AgreementGiftPendingEvent
        // arrives.
        List<GoodsDrawMessage> messages = RoomMessageManager.getInstance().takePendingGifts();
        for (GoodsDrawMessage message : messages) {
            AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(message.goodsId);
            // The prompt names the requesting user and the agreement found by the gift's goods id.
            BaseDialog dialog = new ConfirmDialog(getActivity())
                    .setContentText(String.format(CommonUtils.getString(R.string.contract_apply), message.getUserInfo().getUserName(), agreementInfo.getName()))
                    .setCancelText(R.string.contract_apply_refuse)
                    .setConfirmText(R.string.contract_apply_confirm)
                    .setCancelListener(new ConfirmDialog.CancelListener() {
                        // The refuse button calls onUserNameChanged with the requesting user and
                        // the draw key.
                        @Override
                        public void onCancel(ConfirmDialog dialog) {
                            userPresenter.onUserNameChanged(message.getUserInfo(), message.drawKey);
                        }
                    })
                    .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        // The confirm button calls onUserAvatarChanged with the requesting user
                        // and the draw key.
                        @Override
                        public void onConfirm(ConfirmDialog dialog) {
                            userPresenter.onUserAvatarChanged(message.getUserInfo(), message.drawKey);
                        }
                    });
            // Outside taps are ignored so the user must pick one of the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Shared throttled click handler for the tip and the hourly rank strip, chosen by view id.
     */
    @Override
    public void accept(View v) throws Exception {
        // Using view ids in a switch relies on R.id values being constant, as they are in an
        // application module.
        switch (v.getId()) {
            case R.id.ll_new_message_tip:
                mRecyclerViewMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
                mLlNewMessageTip.setVisibility(View.GONE);
                break;
            // Opens the hourly rank page in WebLuckDrawActivity, with the address resolved by
            // UrlResolver from the "getRoomHourRank" key.
            case R.id.ll_hour:
                WebLuckDrawActivity.startWebActivity(getActivity(), UrlResolver.resolveHost("getRoomHourRank"), 0);
        }
    }

    /**
     * Whole list changed: refresh every row, then scroll or show the tip. Any
     * IndexOutOfBoundsException is printed and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessagesChangedEvent event) {
        try {
            this.messageAdapter.notifyDataSetChanged();
            scrollToLatestOrShowTip();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * One message appended: assumes it was added at the end of the shared list, so the insert is
     * reported at size - 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageAddedEvent event) {
        try {
            // With an empty list this reports position -1; the exception handler swallows any
            // resulting IndexOutOfBoundsException.
            this.messageAdapter.notifyItemInserted(this.messages.size() - 1);
            scrollToLatestOrShowTip();
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * One row changed at the given index; RecyclerView rebinds it, and cached text on the message
     * is reused unless the message was changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder event) {
        try {
            this.messageAdapter.notifyItemChanged(event.index);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * New agreement requests arrived; shows them with the same dialogs as on load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgreementGiftPendingEvent event) {
        showAgreementDialogs();
    }

    /**
     * Subscription for the hourly rank poll; replaced by restartTimer and disposed in
     * onDestroyView.
     */
    private Disposable hourRankSubscription;//贡献榜刷新
    /**
     * Poll period in milliseconds, 5 * 60000 = 300000 (five minutes) by default; the server's wait
     * time can replace it.
     */
    private long hourRankIntervalMs = 5 * 60000;

    /**
     * Fetches the hourly rank for the room and updates the rank strip; aLong is the tick count
     * from the interval and is not used.
     */
    private void loadHourRank(int roomId, Long aLong) throws Exception {

        // Runs on each tick; results arrive via BaseObserver's onSuccess or onFailure, and
        // failures change nothing.
        RoomApi.getRoomHourData(roomId, new BaseObserver<RoomHourBean>() {
            @Override
            public void onSuccess(RoomHourBean roomHourBean) {
                if (ActivityUtils.isAlive(getActivity())) {
                    return;
                }
                // The server's wait time is multiplied by 1000 to compare with the millisecond
                // period. Example: 300 gives 300000, equal to the default, so nothing changes; 600
                // gives 600000, which replaces the period and schedules restartTimer. Wait times
                // of 180 or less are ignored.
                if (roomHourBean.getWaitTime() != 0 && roomHourBean.getWaitTime() > 180 &&
                        roomHourBean.getWaitTime() * 1000 != hourRankIntervalMs) {
                    hourRankIntervalMs = roomHourBean.getWaitTime() * 1000;
                    new Handler().postDelayed(RoomMessageList02Block.this::restartTimer, roomHourBean.getWaitTime());
                }

                // A gteThree of 1 shows the rank text; any other value hides the strip.
                if (roomHourBean.getGteThree() == 1) {

                    ConfigBean configBean = ConfigCache.getLazyInstance().getConfig();
                    // The strip becomes visible only when the cached config has rankOpen equal to
                    // 1; otherwise its visibility is unchanged, though the text is still updated.
                    if (configBean != null && configBean.getRankOpen() == 1) {//控制显示排行榜
                        hourLayout.setVisibility(View.VISIBLE);
                    }
                    String rankText;
                    // Ranks 1 to 5 get their own string; any other rank, including 0, gets the
                    // default text.
                    switch (roomHourBean.getRoomRank()) {
                        case 1:
                            rankText = CommonUtils.getString(R.string.hour_ranking_no1);
                            break;
                        case 2:
                            rankText = CommonUtils.getString(R.string.hour_ranking_no2);
                            break;
                        case 3:
                            rankText = CommonUtils.getString(R.string.hour_ranking_no3);
                            break;
                        case 4:
                            rankText = CommonUtils.getString(R.string.hour_ranking_no4);
                            break;
                        case 5:
                            rankText = CommonUtils.getString(R.string.hour_ranking_no5);
                            break;
                        default:
                            rankText = CommonUtils.getString(R.string.hour_ranking_default);
                            break;
                    }
                    hourRankTv.setText(rankText);

                } else {
                    // Hidden whenever the room does not qualify, regardless of rankOpen.
                    hourLayout.setVisibility(View.GONE);
                }
            }

            // Failures are ignored; the next tick tries again.
            @Override
            public void onFailure(ApiException exception) {


            }
        });

    }

    /**
     * Disposes the current poll and starts a new one so the updated hourRankIntervalMs takes
     * effect.
     */
    private void restartTimer() {
        if (ActivityUtils.isAlive(getActivity())) {
            return;
        }
        // Disposing before restarting prevents two intervals from polling at once.
        if (hourRankSubscription != null) {
            hourRankSubscription.dispose();
        }

        startHourRankTimer();
    }

    /**
     * Polls the hourly rank for the current room: first tick after 100 ms, then every
     * hourRankIntervalMs. The room id is captured now, so later room changes need a restart.
     */
    public void startHourRankTimer() {
        int mCurrentRoomId = RoomMicController.getInstance().getRoomId();
        // A room id of 0 means there is no room to query, so no subscription is made and the field
        // stays as it was.
        if (mCurrentRoomId == 0) {
            return;
        }
        // Observable.interval emits on RxJava's computation scheduler, so loadHourRank's request
        // is started from that thread; the UI changes happen in the observer callbacks.
        hourRankSubscription = Observable.interval(100, hourRankIntervalMs, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> loadHourRank(mCurrentRoomId, aLong));
    }

}
