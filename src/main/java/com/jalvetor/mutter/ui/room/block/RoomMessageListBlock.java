/*
 * Renders the room chat list as a RecyclerView inside a fragment block. MessageAdapter uses each
 * RoomMessage's message type as the view type and picks one of many ViewHolder classes for it;
 * most of them build coloured spannable text and cache it on the message. loadData takes the
 * message list from RoomMessageManager, and EventBus events for added, changed or whole-list
 * updates trigger adapter notifications plus auto-scroll or a new-message tip. Holders post
 * UserIndexEvent or UserSelectEvent on taps and long presses. The block also acts as the view of
 * several presenters, showing agreement dialogs, mic-invite dialogs and result-code toasts.
 */
package com.jalvetor.mutter.ui.room.block;

import com.jalvetor.mutter.manage.api.message.room.GiftBatchSendMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.room.PresentManager;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.glide.GlideImageLoader;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.GoodsDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleHotInfo;
import com.jalvetor.mutter.manage.api.message.system.TitledCountInfo;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.Children;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.LuckGoodsInfo;
import com.jalvetor.mutter.manage.bean.PageNew;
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
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.room.RoomMessageManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.cache.count.AgreementGiftPendingEvent;
import com.jalvetor.mutter.cache.count.RoomMessageAddedEvent;
import com.jalvetor.mutter.cache.count.RoomMessagesChangedEvent;
import com.jalvetor.mutter.cache.count.IndexHolder;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Room;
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

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//房间消息列表块
public class RoomMessageListBlock extends BaseFragment2<RoomActivity> implements EmojPanelListener, MicStateView, RoomFollowView, RoomView, Consumer<View> {

    /**
     * Message list. loadData gives it a TryLinearLayoutPerManager, removes the item animator, adds
     * an 8 dp gap decoration and sets the recycled pool to keep no view-type-3 holders.
     */
    @BindView(R.id.recycler_view_message)
    RecyclerView mRecyclerViewMessage;

    /**
     * Tip row shown when a message arrives while the list is not at its bottom. Tapping it,
     * through accept, jumps to the end and sets it GONE. Scrolling down to the bottom sets it
     * INVISIBLE instead.
     */
    @BindView(R.id.ll_new_message_tip)
    LinearLayout mLlNewMessageTip;
    /**
     * Room type read once in loadData. onRoomEnterRequest branches on this copy, so room type
     * changes after loadData are not seen here.
     */
    private int roomType;
    /**
     * List obtained from RoomMessageManager in loadData. The adapter reads sizes, types and items
     * straight from it, and the added-message handler assumes every new entry sits at its end. It
     * stays null until loadData runs.
     */
    List<RoomMessage> messages;
    MessageAdapter adapter;
    /**
     * The first three presenters are fetched from the hosting RoomActivity in loadData, with this
     * block passed as their view. userPresenter is instead built directly as a RoomAdminPresenter.
     * boxPresenter both sends mic invites from ActionMessageHolder and reloads mics from the
     * invite dialog.
     */
    EmojPresenter presenter;
    MicActionContract boxPresenter;
    RoomPresenter teamPresenter;
    UserInfoListener userPresenter;

    /**
     * Handler bound to the looper of the thread that constructs the block. It is used only for the
     * delayed type-31 post, and onDestroyView removes all of its callbacks so that post cannot run
     * after the view is gone.
     */
    Handler handler = new Handler();
    /**
     * Level badge ranges copied from the LEVEL_BADGE_CONFIG preference list in loadData.
     * UserLevelHolder picks the first range whose min and max contain the sender's level. The list
     * is empty until loadData runs, and every level badge is then hidden.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
    /**
     * When true, pending agreement gifts get no dialog, both in loadData and on
     * AgreementGiftPendingEvent. setAgreementsDisabled must be called before loadData to also
     * suppress the first batch.
     */
    boolean agreementsDisabled = false;
    boolean suppressUserClick = false;

    /**
     * Cancel action of the room-type dialog in onRoomEnterRequest. It enters the room for uid and
     * index through AppRouter.enterRoomNow, with two empty strings and the flags false and true.
     * The dialog argument is not used.
     */
    private void showUserProfile(int uid, int index, ConfirmDialog dialog) {
        AppRouter.enterRoomNow(getActivity(), uid, index, "", "", false, true);
    }

    /**
     * Confirm action of the same dialog. It finishes the hosting activity, and the dialog argument
     * is not used.
     */
    private void finishRoom(ConfirmDialog dialog) {
        getActivity().finish();
    }

    public void setSuppressUserClick(boolean suppressUserClick) {
        this.suppressUserClick = suppressUserClick;
    }

    /**
     * Keeps the reader's place. If the list can still scroll downward, the user is looking above
     * the newest message, so only the tip is shown and the position stays. Otherwise the list
     * jumps straight to the last item.
     */
    private void scrollToLatestMessage() {
        if (mRecyclerViewMessage.canScrollVertically(1)) {
            mLlNewMessageTip.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private Resources getActivityResources() {
        return getActivity().getResources();
    }

    // 逐条弹出待处理的协议确认框
    private void showAgreementDialogs() {
        // Opens one dialog for each pending agreement message. They cannot be dismissed by
        // touching outside.
        // The pending agreements are the contract gifts RoomMessageManager parked for this user.
        for (GoodsDrawMessage agreementMessage : RoomMessageManager.getInstance().takePendingGifts()) {
            // A gift whose goodsId has no AgreementInfo gets no dialog; the loop moves on to the
            // next pending gift.
            AgreementInfo info = AgreementManager.getInstance().getAgreementByGoodsId(agreementMessage.goodsId);
            if (info == null) continue;
            // The content is R.string.contract_apply filled with the sender's user name first and
            // then the agreement name. Cancel calls userPresenter.onUserNameChanged and confirm
            // calls onUserAvatarChanged, each with the sender and the message's drawKey.
            // userPresenter must therefore be set before this runs, and loadData creates it before
            // its own call here.
            BaseDialog dialog = new ConfirmDialog(getActivity())
                    .setContentText(String.format(CommonUtils.getString(R.string.contract_apply), agreementMessage.getUserInfo().getUserName(), info.getName()))
                    .setCancelText(R.string.contract_apply_refuse)
                    .setConfirmText(R.string.contract_apply_confirm)
                    .setCancelListener(d -> userPresenter.onUserNameChanged(agreementMessage.getUserInfo(), agreementMessage.drawKey))
                    .setConfirmListener(d -> userPresenter.onUserAvatarChanged(agreementMessage.getUserInfo(), agreementMessage.drawKey));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Adds a type-31 message, with UserInfo.BuildSelf() as the sender, at the end of the shared
     * list. The list's add puts it last, which RoomMessageAddedEvent's handler relies on when it
     * notifies an insert at the last index. The adapter renders type 31 with UserLevelHolder.
     */
    private void sendWelcomeMessage() {
        RoomMessage msg = new RoomMessage();
        msg.setMessageType(31);
        msg.setSender(UserInfo.BuildSelf());
        messages.add(msg);
        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * The view type is simply the message type. onCreateViewHolder's switch therefore decides the
     * holder class, and RecyclerView reuses a holder only for messages of the same type.
     */
    class MessageAdapter extends RecyclerView.Adapter<BaseMessageHolder> {
        @Override
        public void onBindViewHolder(@NonNull BaseMessageHolder holder, int position) {
            // Each holder receives the whole RoomMessage and decides on its own which fields to
            // read.
            holder.bindMessage(messages.get(position));
        }

        @NonNull
        @Override
        public BaseMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Types 3 and 15 share ImageMessageHolder. Types 21, 25, 26, 33 and 39 use
            // LuckMessageHolder on item_message, and 32, 34 and 38 use it on the base layout.
            // Types 9, 18, 19 and 35 are ContractMessageHolder variants 0 to 3. Any type not
            // listed, for example 7, falls through to ActionMessageHolder.
            switch (viewType) {
                case 0:
                    return new LuckNoticeHolder(parent);
                case 1:
                    return new TextMessageHolder(parent);
                case 2:
                    return new SvgaMessageHolder(parent);
                case 3:
                case 15:
                    return new ImageMessageHolder(parent);
                case 4:
                    return new UserTagHolder(parent);
                case 5:
                    return new FavoriteRoomHolder(parent);
                case 6:
                    return new GiftBannerHolder(parent, R.layout.item_message_2);
                case 8:
                    return new StatusTextHolder(parent);
                case 9:
                    return new ContractMessageHolder(parent);
                case 10:
                    return new GuardNoticeHolder(parent);
                case 11:
                    return new WarningHolder(parent);
                case 12:
                    return new ClosedRoomHolder(parent);
                case 13:
                    return new HiddenSenderHolder(parent);
                case 14:
                    return new GiftMessageHolder(parent);
                case 16:
                    return new AnnouncementHolder(parent);
                case 17:
                    return new BubbleTextHolder(parent);
                case 18:
                    return new ContractMessageHolder(parent, 1);
                case 19:
                    return new ContractMessageHolder(parent, 2);
                case 20:
                    return new ContractAnnounceHolder(parent);
                case 21:
                case 25:
                case 26:
                case 33:
                case 39:
                    return new LuckMessageHolder(parent, R.layout.item_message);
                case 24:
                    return new ColoredTextHolder(parent);
                case 27:
                    return new RadioGuardHolder(parent);
                case 28:
                    return new OpenChannelHolder(parent);
                case 29:
                    return new BoxGiftHolder(parent);
                case 30:
                    // NobleHolder is static and cannot inflate through the outer activity, so its
                    // view is inflated here and passed in. The same applies to UserLevelHolder,
                    // which takes a view and not a parent.
                    return new NobleHolder(getActivity().getLayoutInflater().inflate(R.layout.item_user_level, parent, false));
                case 31:
                    return new UserLevelHolder(getActivity().getLayoutInflater().inflate(R.layout.item_tarot_2, parent, false));
                case 32:
                case 34:
                case 38:
                    return new LuckMessageHolder(parent);
                case 35:
                    return new ContractMessageHolder(parent, 3);
                case 36:
                    return new TarotHolder(parent);
                case 37:
                    return new TeamInviteHolder(parent);
                case 40:
                    return new SurpriseBoxHolder(parent);
                case 41:
                    return new UniversalMessageHolder(parent, R.layout.item_message_3);
                case 1001:
                    return new PlainTextHolder(parent);
                case 1002:
                    return new TextHolder(parent);
                default:
                    return new ActionMessageHolder(parent);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so the list must already hold any
            // entry the events announce before they notify.
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getMessageType();
        }

    }

    /**
     * Type 1001: the whole content as one run in num_text_0204, preceded by the near-invisible
     * separator that appendColoredText always adds.
     */
    class PlainTextHolder extends SpannableMessageHolder {

        public PlainTextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendColoredText(builder, roomMessage.getContent(), getActivityResources().getColor(R.color.num_text_0204));
        }

    }

    /**
     * Type 24: same single run as PlainTextHolder, coloured num_text_01dd.
     */
    class ColoredTextHolder extends SpannableMessageHolder {

        public ColoredTextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendColoredText(builder, roomMessage.getContent(), getActivityResources().getColor(R.color.num_text_01dd));
        }

    }

    /**
     * Type 1002: same single run, coloured num_text_01fc.
     */
    class TextHolder extends SpannableMessageHolder {

        public TextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendColoredText(builder, roomMessage.getContent(), getActivityResources().getColor(R.color.num_text_01fc));
        }

    }

    /**
     * Type 40: lucky-result notice built from the message's SurpriseBoxResultMessageBean. Type 40
     * is not in the rebuild list of SpannableMessageHolder.bindMessage, so the text is built once
     * and cached on the message. The same-room check in buildContent is therefore decided only on
     * the first bind.
     */
    class SurpriseBoxHolder extends SpannableMessageHolder {

        private final Rect defaultPadding;

        public SurpriseBoxHolder(@NonNull ViewGroup parent) {
            super(parent);
            // Captures the layout's own padding at construction, so applyBackground can restore it
            // when this holder later shows a message whose text came out empty.
            defaultPadding = new Rect(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        }

        /**
         * Runs after buildContent inside bindMessage, so the cached builder is already filled.
         * Non-empty text gets 8/6 dp padding. Empty text, for example from a display flag that
         * matched no case, gets the captured padding back.
         */
        @Override
        public void applyBackground(RoomMessage roomMessage) {
            SpannableStringBuilder text = roomMessage.getSpannableStringBuilder();
            if (text != null && text.length() > 0) {
                itemView.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f));
            } else {
                itemView.setPadding(defaultPadding.left, defaultPadding.top, defaultPadding.right, defaultPadding.bottom);
            }
        }

        // 追加中奖信息
        private void appendLuckGoods(SpannableStringBuilder builder, SurpriseBoxResultMessageBean surpriseBoxResultMessageBean) {
            // Only entries with gift type 100 produce text, and each one adds a full sentence. Two
            // qualifying entries give two sentences back to back; none leaves the builder empty.
            // Because applyBackground sets padding from the final text anyway, the padding call
            // here only matters until that runs.
            for (LuckGoodsInfo luckGoodsInfo : surpriseBoxResultMessageBean.getLuckGoodsInfo()) {
                if (luckGoodsInfo.getGiftType() == 100) {
                    itemView.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f));
                    appendColoredText(builder, "超级幸运,", getActivityResources().getColor(R.color.num_text_0204));
                    appendUserNameText(builder, surpriseBoxResultMessageBean.getUserName(), getActivityResources().getColor(R.color.num_accent_01f9));
                    appendColoredText(builder, "在", getActivityResources().getColor(R.color.num_text_0204));
                    appendColoredText(builder, surpriseBoxResultMessageBean.getRoomName(), getActivityResources().getColor(R.color.num_accent_01f9));
                    appendColoredText(builder, "房间内,送", getActivityResources().getColor(R.color.num_text_0204));
                    appendColoredText(builder, surpriseBoxResultMessageBean.getSendGiftName(), getActivityResources().getColor(R.color.num_accent_01f9));
                    appendColoredText(builder, "获得了", getActivityResources().getColor(R.color.num_text_0204));
                    appendColoredText(builder, luckGoodsInfo.getGiftNum() + "金币", getActivityResources().getColor(R.color.num_accent_01f9));
                }
            }
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            SurpriseBoxResultMessageBean surpriseBoxResultMessageBean = roomMessage.getSurpriseBoxResultMessageBean();
            // Display flag 1 shows the result only when its room id equals RoomMicController's
            // current room. Flag 2 shows it in every room. Any other flag leaves the builder
            // empty, which applyBackground then renders with the original padding.
            switch (surpriseBoxResultMessageBean.getRoomMessageDisplayFlag()) {
                case 1:  //同一个房间内显示
                    if (surpriseBoxResultMessageBean.getRoomId() == RoomMicController.getInstance().getRoomId()) {
                        appendLuckGoods(builder, surpriseBoxResultMessageBean);
                    }
                    break;
                case 2:
                    appendLuckGoods(builder, surpriseBoxResultMessageBean);
                    break;
            }
        }

    }

    /**
     * 幸运大礼转盘公告
     */
    class LuckMessageHolder extends SpannableMessageHolder {

        /**
         * Both constructors apply the same 8/6 dp padding. This one-argument form uses the base
         * layout and serves types 32, 34 and 38. The two-argument form gets item_message from the
         * adapter for types 21, 25, 26, 33 and 39.
         */
        public LuckMessageHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f));
        }

        public LuckMessageHolder(@NonNull ViewGroup parent, int viewResId) {
            super(parent, viewResId);
            itemView.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f));
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            // The background is picked after the text is set. Luck type 11 gets num_bg_027d; 2, 3,
            // 4, 6 and 12 get num_bg_02ca; other values leave the current background. Message
            // types 32, 33 and 34 then override that choice. For example, type 33 with luck type
            // 11 ends with num_bg_02ca.
            if (roomMessage.getLuckType() == 4) {
                itemView.setBackgroundResource(R.drawable.num_bg_02ca);
            } else if (roomMessage.getLuckType() == 2) {
                itemView.setBackgroundResource(R.drawable.num_bg_02ca);
            } else if (roomMessage.getLuckType() == 3) {
                itemView.setBackgroundResource(R.drawable.num_bg_02ca);
            } else if (roomMessage.getLuckType() == 6) {
                itemView.setBackgroundResource(R.drawable.num_bg_02ca);
            } else if (roomMessage.getLuckType() == 11) {
                itemView.setBackgroundResource(R.drawable.num_bg_027d);
            } else if (roomMessage.getLuckType() == 12) {
                itemView.setBackgroundResource(R.drawable.num_bg_02ca);
            }
            if (roomMessage.getMessageType() == 32) {
                itemView.setBackgroundResource(R.drawable.num_bg_02ea);
            } else if (roomMessage.getMessageType() == 33) {
                itemView.setBackgroundResource(R.drawable.num_bg_02ca);
            } else if (roomMessage.getMessageType() == 34) {
                itemView.setBackgroundResource(R.drawable.num_bg_02e9);
            }
        }

        private void appendLuckGift(SpannableStringBuilder builder, RoomMessage roomMessage, String pan) {

            // Builds a winner sentence from the first TitledCountInfo only. A null or empty system
            // gift list leaves the builder untouched, so the row shows no text for that message.
            List<TitledCountInfo> systemGiftList = roomMessage.getSystemGiftList();
            if (systemGiftList != null && systemGiftList.size() > 0) {

                TitledCountInfo info = systemGiftList.get(0);
                appendColoredText(builder, "恭喜：", getActivityResources().getColor(R.color.num_text_0204));
                appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_accent_00b3));
                appendColoredText(builder, " 在 ", getActivityResources().getColor(R.color.num_text_0204));
                appendColoredText(builder, pan, getActivityResources().getColor(R.color.num_text_00fb));
                appendColoredText(builder, " 中抽中了 ", getActivityResources().getColor(R.color.num_text_0204));

                // The gift image lives in a detached view inflated without a parent and drawn
                // through a ViewSpan. Glide fills its ImageView asynchronously, so the text must
                // be set again once the image arrives.
                View giftView = getActivity().getLayoutInflater().inflate(R.layout.item_luck_message, null);
                ImageView giftImage = giftView.findViewById(R.id.gift_image);

                // The callback sets the text again only if the TextView's tag still equals this
                // builder's text plus the resolved image URL, and only while the activity is not
                // finishing. A holder recycled for another message carries another tag and keeps
                // its own content. Returning false lets Glide still place the drawable into
                // giftImage, and the builder is stored back on the message.
                GlideImageLoader.with(contentText.getContext()).load(UrlResolver.toImageUrl(info.getTitle())).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (contentText != null && contentText.getTag() != null && builder != null) {
                            if (contentText.getTag().equals(builder.toString() + UrlResolver.toImageUrl(info.getTitle())) && !ActivityUtils.isFinishing(getActivity())) {
                                roomMessage.setSpannableStringBuilder(builder);
                                contentText.setText(builder);
                            }
                        }
                        return false;
                    }
                }).error(R.mipmap.ic_main_default).
                        placeholder(R.mipmap.ic_main_default).into(giftImage);
                appendViewSpan(builder, giftView, DisplayUtils.dpToPx(20f), DisplayUtils.dpToPx(20f));
                appendColoredText(builder, " X" + info.getCount() + "，真是羡煞旁人！", getActivityResources().getColor(R.color.num_text_0204));

                // The tag is written after the last append. Since the builder object is the one
                // the callback reads, builder.toString() there yields exactly this key, separators
                // and the view placeholder included.
                contentText.setTag(builder.toString() + UrlResolver.toImageUrl(info.getTitle()));
            }
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            //礼物标题
            String giftPan = "开宝箱";
            // Types 25 and 26 choose the label passed to appendLuckGift by luck type: 3 gives
            // "转盘", 4 gives "高级转盘", and 6 keeps the default "开宝箱". Anything else gives "公告" for
            // type 25 or "全服公告" for type 26, so type 26 with luck type 5 shows "全服公告". Type 39
            // always uses "福袋".
            switch (roomMessage.getMessageType()) {
                case 21:
                    appendColoredText(builder, getActivityResources().getString(R.string.roll_machine), getActivityResources().getColor(R.color.num_text_0204));
                    appendColoredText(builder, "鸿运当头，", getActivityResources().getColor(R.color.num_text_0204));
                    appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01e4));
                    appendColoredText(builder, "抽中了", getActivityResources().getColor(R.color.num_text_0204));
                    appendColoredText(builder, roomMessage.getContent(), getActivityResources().getColor(R.color.num_text_01e4));
                    appendColoredText(builder, "!", getActivityResources().getColor(R.color.num_text_0204));
                    break;
                case 25:
                    if (roomMessage.getLuckType() == 3) {
                        giftPan = "转盘";
                    } else if (roomMessage.getLuckType() == 4) {
                        giftPan = "高级转盘";
                    } else if (roomMessage.getLuckType() != 6) {
                        giftPan = "公告";
                    }
                    appendLuckGift(builder, roomMessage, giftPan);
                    break;
                case 26:
                    if (roomMessage.getLuckType() == 3) {
                        giftPan = "转盘";
                    } else if (roomMessage.getLuckType() == 4) {
                        giftPan = "高级转盘";
                    } else if (roomMessage.getLuckType() != 6) {
                        giftPan = "全服公告";
                    }
                    appendLuckGift(builder, roomMessage, giftPan);
                    break;
                //签到通知
                case 38:
                    appendColoredText(builder, "签到：", getActivityResources().getColor(R.color.num_text_0204));
                    appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
                    appendColoredText(builder, "在签到抽奖中抽中了", getActivityResources().getColor(R.color.num_text_0204));
                    appendColoredText(builder, roomMessage.getContent(), getActivityResources().getColor(R.color.num_text_01fc));
                    break;
                case 39:
                    appendLuckGift(builder, roomMessage, "福袋");
                    break;
                //贵族升级
                case 34:
                    appendColoredText(builder, "贵族升级公告：", getActivityResources().getColor(R.color.num_text_0204));
                    appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
                    appendColoredText(builder, "摇身一变成为", getActivityResources().getColor(R.color.num_text_0204));
                    appendColoredText(builder, roomMessage.getContent(), getActivityResources().getColor(R.color.num_text_01fc));
                    appendColoredText(builder, "啦！太让人羡慕了～恭喜恭喜～", getActivityResources().getColor(R.color.num_text_0204));
                    break;
                //PK 结束通知
                case 32:
                    RoomPkInfo roomPkInfo = roomMessage.getRoomPkInfo();
                    // The sign of the score difference decides the outcome from the local side.
                    // For example, 120 against 80 gives 40, so "我方" is shown as winner. A negative
                    // difference credits "对方", and exactly 0 produces the draw wording.
                    long result = roomPkInfo.getFromRoomScore() - roomPkInfo.getToRoomScore();
                    appendColoredText(builder, "PK：本场PK已结束，", getActivityResources().getColor(R.color.num_text_0204));
                    if (result > 0) {
                        appendColoredText(builder, "我方", getActivityResources().getColor(R.color.num_text_01fc));
                        appendColoredText(builder, "获得了胜利", getActivityResources().getColor(R.color.num_text_0204));
                    } else if (result < 0) {
                        appendColoredText(builder, "对方", getActivityResources().getColor(R.color.num_text_01fc));
                        appendColoredText(builder, "获得了胜利", getActivityResources().getColor(R.color.num_text_0204));
                    } else {
                        appendColoredText(builder, "我方和对面打为", getActivityResources().getColor(R.color.num_text_0204));
                        appendColoredText(builder, "平局", getActivityResources().getColor(R.color.num_text_01fc));
                    }
                    // The MVP clause names only the first source contributor and that user's
                    // score. It is left out when the list is null or empty, and the closing "!" is
                    // appended in every case.
                    if (roomPkInfo.getSourceContributeUsers() != null && roomPkInfo.getSourceContributeUsers().size() > 0) {
                        appendColoredText(builder, "，我方本场MVP", getActivityResources().getColor(R.color.num_text_0204));
                        appendUserNameText(builder, roomPkInfo.getSourceContributeUsers().get(0).getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
                        appendColoredText(builder, "，拿下了", getActivityResources().getColor(R.color.num_text_0204));
                        appendColoredText(builder, "" + roomPkInfo.getSourceContributeUsers().get(0).getScore(), getActivityResources().getColor(R.color.num_text_01fc));
                        appendColoredText(builder, "伤害", getActivityResources().getColor(R.color.num_text_0204));
                    }
                    appendColoredText(builder, "!", getActivityResources().getColor(R.color.num_text_0204));
                    break;
                //宝箱开出的礼物
                case 33:
                    // Sender, receiver and box name come from the first entry, while the goods
                    // list covers every entry. A null or empty list adds nothing at all for type
                    // 33.
                    List<BoxGiftBean> boxMessages = roomMessage.getBoxMessages();
                    if (boxMessages != null && !boxMessages.isEmpty()) {
                        BoxGiftBean boxGiftBean = boxMessages.get(0);
                        appendColoredText(builder, "送宝箱：", getActivityResources().getColor(R.color.num_text_0204));
                        if (boxGiftBean.getMessageType() != 2) {
                            boxGiftBean.getMessageType();
                        }
                        appendUserNameText(builder, boxGiftBean.getUserName(), getActivityResources().getColor(R.color.num_text_01e4));
                        appendColoredText(builder, "送给", getActivityResources().getColor(R.color.num_text_0204));
                        appendUserNameText(builder, boxGiftBean.getToUserName(), getActivityResources().getColor(R.color.num_text_01e4));
                        appendColoredText(builder, "的", getActivityResources().getColor(R.color.num_text_0204));
                        appendColoredText(builder, boxGiftBean.getBoxName(), getActivityResources().getColor(R.color.num_text_01e4));
                        appendColoredText(builder, "开出了", getActivityResources().getColor(R.color.num_text_0204));
                        //礼物
                        StringBuilder b = new StringBuilder();
                        // Joins goods as name*count, with "、" between entries and nothing after
                        // the last. For example, entries A ×2 and B ×1 give "A*2、B*1".
                        for (int i = 0; i < boxMessages.size(); i++) {
                            if (i < boxMessages.size() - 1) {
                                b.append(boxMessages.get(i).getGoodsName()).append("*").append(boxMessages.get(i).getGoodsNum()).append("、");
                            } else {
                                b.append(boxMessages.get(i).getGoodsName()).append("*").append(boxMessages.get(i).getGoodsNum());
                            }
                        }
                        appendColoredText(builder, b.toString(), getActivityResources().getColor(R.color.num_text_01e4));
                        // Taken together, the three comparisons mean the trailing "～" is appended
                        // only when the first entry's message type is 1.
                        if (boxGiftBean.getMessageType() != 2 && boxGiftBean.getMessageType() != 3
                                && boxGiftBean.getMessageType() == 1) {
                            appendColoredText(builder, "～", getActivityResources().getColor(R.color.num_text_0204));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 贵族热度
     */
    static class NobleHolder extends BaseMessageHolder {
        /**
         * Bound to titleView, user_name_view and hot_view respectively. The item view is inflated
         * by the adapter from item_user_level.
         */
        TextView titleText, nobleNameText, userNameText;

        public NobleHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleView);
            nobleNameText = itemView.findViewById(R.id.user_name_view);
            userNameText = itemView.findViewById(R.id.hot_view);
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            // Without a NobleHotInfo the method returns before touching any view. titleText gets
            // "尊贵的", the noble name and "贵族"; nobleNameText gets the user name; userNameText gets
            // the heat value as text.
            NobleHotInfo nobleHotInfo = roomMessage.getSendMessage();
            if (nobleHotInfo == null) return;
            titleText.setText("尊贵的" + nobleHotInfo.nobelName + "贵族");
            nobleNameText.setText(nobleHotInfo.userName);
            userNameText.setText(String.valueOf(nobleHotInfo.nobelHot));
        }
    }

    /**
     * Type 31 row on item_tarot_2. It shows the sender's name, title background, level badge and
     * noble icon. Tapping the row opens the sender's profile through UserIndexEvent unless
     * suppressUserClick is set.
     */
    class UserLevelHolder extends BaseMessageHolder {
        TextView nameText, levelText;
        ImageView levelIcon, nobleIcon, titleBackground;

        public UserLevelHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.user_name_view);
            levelText = itemView.findViewById(R.id.level_view);
            levelIcon = itemView.findViewById(R.id.level_badge_view);
            nobleIcon = itemView.findViewById(R.id.noble_view);
            titleBackground = itemView.findViewById(R.id.bg_view);
        }

        private void onSenderClick(UserInfo senderInfo, View view) throws Exception {
            if (!suppressUserClick) {
                // The event carries the same UserInfo object the message holds, not a copy made
                // here.
                EventBus.getDefault().post(new UserIndexEvent(senderInfo));
            }
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            UserInfo sender = roomMessage.getSender();
            // Without a sender nothing is bound, including the row click listener.
            if (sender == null) {
                return;
            }

            if (roomMessage.getSender().getUserTitle() != null) {
                String bgImage = roomMessage.getSender().getUserTitle().bgImage;
                if (bgImage != null) {
                    ImageLoader.loadImage(getActivity(), titleBackground, UrlResolver.toImageUrl(bgImage));
                    titleBackground.setVisibility(View.VISIBLE);
                } else {
                    titleBackground.setVisibility(View.GONE);
                }
            } else {
                titleBackground.setVisibility(View.GONE);
            }

            nameText.setText(sender.getUserName());
            // 设置等级
            int level = sender.getUserLevel();
            levelText.setText(String.valueOf(level));
            // 查找等级配置，设置等级图标
            boolean levelIconVisible = false;
            // The badge comes from the first config whose range contains the level; level 15
            // matches a range of 10 to 19, for example. With no match, or before loadData filled
            // levelConfigs, both level views are hidden by the check after the loop.
            for (LevelConfigBean levelConfig : levelConfigs) {
                if (levelConfig.getMaxLevel() >= level && levelConfig.getMinLevel() <= level) {
                    levelText.setVisibility(View.VISIBLE);
                    levelIcon.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    BadgeHelper.Companion.setBadge(itemView.getContext(), levelIcon, levelText, roomMessage.getSender().getUserLevel(), levelConfig.getPicUrl());
                    levelIconVisible = true;
                    break;
                }
            }

            if (!levelIconVisible) {
                levelText.setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
            }

            if (sender.getNobleInfo() != null) {
                nobleIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithDefault(getActivity(), nobleIcon, sender.getNobleInfo().nobleIcon);
            } else {
                nobleIcon.setVisibility(View.GONE);
            }

            // The listener captures this bind's sender, so the next bind replaces it with the new
            // message's sender.
            ViewClickUtils.setThrottledClick(itemView, (Consumer<View>) view -> onSenderClick(sender, view));
        }
    }

    /**
     * 收藏房间
     */
    class FavoriteRoomHolder extends ActionMessageHolder {

        /**
         * Type 5. It reuses the ActionMessageHolder layout with its title replaced. The message's
         * content holds "true" once the button was used, so any holder bound to it later shows the
         * followed state taken from the data, not from the view.
         */
        public FavoriteRoomHolder(@NonNull ViewGroup parent) {
            super(parent);
            titleText.setText(R.string.message_follow);
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            nameText.setText(roomMessage.getSender().getUserName());
            CommonUtils.showNewUserBadge(nameText, roomMessage.getSender());
            // Boolean.parseBoolean yields false for null and for any text other than "true",
            // ignoring case, so a fresh message starts with the button enabled.
            boolean clicked = Boolean.parseBoolean(roomMessage.getContent());
            actionButton.setEnabled(!clicked);
            actionButton.setText(clicked ? R.string.followed_room : R.string.follow_room);
            // The click passes through GatedConsumer.restrictedAction via
            // setThrottledClickWithConverter. It shows a toast, writes "true" into the content and
            // disables the button; no presenter call is made here. super.bindMessage has already
            // applied the room-type-6 hiding to this same button.
            ViewClickUtils.setThrottledClickWithConverter(actionButton, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    ToastHelper.showShort("收藏房间");
                    roomMessage.setContent(String.valueOf(true));
                    actionButton.setEnabled(false);
                    actionButton.setText(R.string.followed_room);
                }
            }, GatedConsumer.restrictedAction);
        }
    }

    /**
     * Holder for every unlisted message type and the base of FavoriteRoomHolder. It adds a name, a
     * title preset to message_first_join and an action button on item_invite_action, on top of
     * UserInfoHolder's avatar and level.
     */
    class ActionMessageHolder extends UserInfoHolder {
        TextView nameText;
        TextView titleText;
        TextView actionButton;

        public ActionMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_invite_action, parent, false));
            nameText = itemView.findViewById(R.id.nameText);
            titleText = itemView.findViewById(R.id.mTvContent);
            titleText.setText(R.string.message_first_join);
            actionButton = itemView.findViewById(R.id.action_view);
        }

        /**
         * Sends the mic invite through boxPresenter.changeMicState with the current room id and
         * type, the sender and 0. It then marks the content "true", so later binds of this message
         * show R.string.invited with the button disabled.
         */
        private void onFavoriteClick(RoomMessage message, View view) throws Exception {
            boxPresenter.changeMicState(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), message.getSender(), 0);
            message.setContent(String.valueOf(true));
            actionButton.setEnabled(false);
            actionButton.setText(R.string.invited);
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            nameText.setText(roomMessage.getSender().getUserName());
            CommonUtils.showNewUserBadge(nameText, roomMessage.getSender());
            // A long press on the name selects the sender through UserSelectEvent, except when the
            // sender is the logged-in user. Returning true consumes the long press, so no click
            // follows it.
            nameText.setOnLongClickListener(view -> {
                if (roomMessage.getSender().getUid() != LoginManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new UserSelectEvent(roomMessage.getSender()));
                }
                return true;
            });
            boolean clicked = Boolean.parseBoolean(roomMessage.getContent());
            actionButton.setEnabled(!clicked);
            actionButton.setText(clicked ? R.string.invited : R.string.invite_up_mic);
            ViewClickUtils.setThrottledClick(actionButton, view -> onFavoriteClick(roomMessage, view));

            // Room type 6 hides the button. Every other type sets it visible again, which matters
            // when the holder is recycled from a type-6 room binding.
            if (RoomMicController.getInstance().getRoomType() == 6) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 普通礼物
     */
    class GiftMessageHolder extends UserInfoHolder {
        /**
         * Type 14 batch gift row. It shows the sender, total count and receivers' diamond revenue,
         * and its detail link opens GiftBeneficiaryDialog.
         */
        ImageView giftIcon;
        TextView senderName, giftTitleText, giftCountText, giftTotalText, giftDetailText;

        public GiftMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_gift_2, parent, false));
            giftIcon = itemView.findViewById(R.id.gift_icon);
            senderName = itemView.findViewById(R.id.nameText);
            giftCountText = itemView.findViewById(R.id.count_view);
            giftTotalText = itemView.findViewById(R.id.quantity_view);
            giftTitleText = itemView.findViewById(R.id.gift_name_view);
            giftDetailText = itemView.findViewById(R.id.detail_view);
        }

        /**
         * 点击查看收礼人详情
         */
        private void onGiftClick(RoomMessage message, View view) throws Exception {
            // Needs both the batch message and a non-null receiver list. The number handed to the
            // dialog is giftBatchValue: unit price times count per receiver times receiver count.
            if (message.getGiftsMessage() != null) {
                int i = giftBatchValue(message.getGiftsMessage());
                List<UserInfo> receivers = message.getReceivers();
                if (receivers != null) {
                    GiftBeneficiaryDialog.Companion.show(getActivity(), i, receivers).show();
                }
            }
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            senderName.setText(roomMessage.getSender().getUserName());
            CommonUtils.showNewUserBadge(senderName, roomMessage.getSender());
            // The long press selects the sender only when it is not the current user and its
            // giftInvisible is 0.
            senderName.setOnLongClickListener(view -> {
                if (roomMessage.getSender().getUid() != LoginManager.getInstance().getUser().uid) {
                    if (roomMessage.getSender().getGiftInvisible() == 0) {
                        EventBus.getDefault().post(new UserSelectEvent(roomMessage.getSender()));
                    }
                }
                return true;
            });
            // Title and icon are written only when the message carries a receiver gift, and the
            // totals only when it carries a batch message. Otherwise those views are not touched
            // on this bind.
            if (roomMessage.getReceiverGift() != null) {
                giftTitleText.setText("豪华全麦");
                ImageLoader.loadImageWithPlaceholder(getActivity(), giftIcon, UrlResolver.toImageUrl(roomMessage.getReceiverGift().getGiftIcon()), R.mipmap.ic_send_pic_default);
            }
            if (roomMessage.getGiftsMessage() != null) {
                giftTotalText.setText("共" + roomMessage.getGiftsMessage().goodsTotalNum + "个");
                giftDetailText.setText("(收礼人共获得" + roomMessage.getGiftsMessage().goodsRevenueTotalNum + "钻石)  查看详情>");
            }
            ViewClickUtils.setThrottledClick(giftDetailText, view -> onGiftClick(roomMessage, view));
        }
    }

    /**
     * 宝箱礼物
     */
    class BoxGiftHolder extends BaseMessageHolder {

        /**
         * Created on the first bind and reused after that. Each holder keeps one adapter whose
         * contents are replaced on every rebind.
         */
        private BoxGoodsAdapter boxGoodsAdapter;

        /**
         * These field initialisers can use itemView because Java runs them after the super
         * constructor call has stored the inflated view.
         */
        private final AvatarView avatarView = itemView.findViewById(R.id.view_04e6);
        private final TextView boxMessageText = itemView.findViewById(R.id.name_view);
        private final ImageView boxIconImage = itemView.findViewById(R.id.box_icon_view);
        private final TextView boxNumText = itemView.findViewById(R.id.box_num_view);
        private final RecyclerView goodsRecycler = itemView.findViewById(R.id.goods_recycler_view);

        public BoxGiftHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_box_gift, parent, false));
        }

        /**
         * Builds a UserInfo carrying only the uid of the first box entry's sender. Nothing is
         * posted when that sender is gift-invisible or user clicks are suppressed.
         */
        private void onBoxGiftClick(BoxGiftBean cursor, View view) throws Exception {
            if (cursor.getGiftInvisible() == 0) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(cursor.getUserId());
                if (!suppressUserClick) {
                    EventBus.getDefault().post(new UserIndexEvent(userInfo));
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindMessage(RoomMessage roomMessage) {
            final List<BoxGiftBean> boxMessages = roomMessage.getBoxMessages();
            // No box entries hides the whole row. The next bind that has entries makes it visible
            // again before filling it.
            if (boxMessages == null || boxMessages.isEmpty()) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            final BoxGiftBean cursor = boxMessages.get(0);
            // 加载头像
            if (cursor.getGiftInvisible() == 0) {
                // Gift-invisible senders show their avatar without head gear, because the third
                // argument drops to 0.
                avatarView.loadStaticAvatar(cursor.getUserPic(), 0, cursor.getHeadId(), 0);
            } else {
                avatarView.loadStaticAvatar(cursor.getUserPic(), 0, 0, 0);
            }
            // 设置信息
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The text is the sender, then " 赠送 ", then the receiver. Each name is wrapped in
            // separators and the middle text is preceded by one, for example "丨Ann丨丨 赠送 丨Bob丨".
            appendUserName(builder, cursor.getUserName(), getActivityResources().getColor(R.color.num_text_0204));
            appendSpacedText(builder, " 赠送 ", getActivityResources().getColor(R.color.num_text_0204));
            appendUserName(builder, cursor.getToUserName(), getActivityResources().getColor(R.color.num_text_0204));
            boxMessageText.setText(builder);
            // 加载宝箱图标
            ImageLoader.loadImageWithPlaceholder(getActivity(), boxIconImage,
                    UrlResolver.toImageUrl(cursor.getBoxIcon()), 0);
            // 加载数量
            boxNumText.setText("*" + cursor.getBoxNum());

            // 加载礼物
            if (boxGoodsAdapter == null) {
                // The box count above reads "*n", and every box entry, not just the first, becomes
                // one item in the goods list.
                boxGoodsAdapter = new BoxGoodsAdapter(boxMessages);
                goodsRecycler.setAdapter(boxGoodsAdapter);
            } else {
                boxGoodsAdapter.setGoods(boxMessages);
                boxGoodsAdapter.notifyDataSetChanged();
            }
            // The avatar tap uses the first entry captured in this bind.
            ViewClickUtils.setThrottledClick(avatarView, view -> onBoxGiftClick(cursor, view));
        }

        // 追加间隔用点文字
        protected void appendSpacedText(SpannableStringBuilder builder, String text, int textColor) {
            // 添加小点
            appendSeparator(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
            // 添加文字
            appendClickableText(builder, text, textColor, null);
        }

        // 添加文字
        protected void appendClickableText(SpannableStringBuilder builder, String text, int textColor, View.OnClickListener listener) {
            // The colour span covers exactly the text just appended, and SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps later appends from inheriting it. A listener, when given, adds a ListenerSpan
            // over the same range; every call in this holder passes null.
            int startIndex = builder.length();
            builder.append(text);
            int endIndex = builder.length();
            builder.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                builder.setSpan(new ListenerSpan(listener), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 追加用户昵称
        public void appendUserName(SpannableStringBuilder builder, String userName, int textColor) {
            appendSeparator(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
            // userName must not be null, since isEmpty is called on it. An empty name still gets
            // both separators. A name containing a bidi override goes through StringUtils' escape
            // and unescape pair first, and is skipped if that yields an empty string.
            String name = userName;
            if (!name.isEmpty()) {
                // 处理用户名中的语言方向控制字符
                if (StringUtils.containsBidiOverride(name)) {
                    name = StringUtils.toUnicodeEscaped(name);
                    name = StringUtils.fromUnicodeEscaped(name);
                }
                if (!name.isEmpty()) {
                    appendClickableText(builder, name, textColor, null);
                }
            }
            appendSeparator(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
        }

        // 添加几乎不可见的分隔符
        public void appendSeparator(SpannableStringBuilder builder, int textColor) {

            // Appends "丨" in the given colour at 1% size, so it takes almost no room. The size
            // span is INCLUSIVE_EXCLUSIVE, so text inserted at its start would shrink too, while
            // text appended after it keeps its size.
            int startIndex = builder.length();

            builder.append("丨");

            int endIndex = builder.length();
            builder.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.01f), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        // 礼物列表条目
        class BoxGoodsHolder extends RecyclerView.ViewHolder {

            private final ImageView goodsIcon;
            private final TextView goodsNumText;

            public BoxGoodsHolder(@NonNull View itemView) {
                super(itemView);
                goodsIcon = itemView.findViewById(R.id.goods_icon_view);
                goodsNumText = itemView.findViewById(R.id.goods_num_view);
            }

            @SuppressLint("SetTextI18n")
            public void bindGoods(BoxGiftBean goods) {
                // Each goods icon loads with placeholder 0, and the count shows as "*" followed by
                // the goods number.
                ImageLoader.loadImageWithPlaceholder(getActivity(), goodsIcon,
                        UrlResolver.toImageUrl(goods.getGoodsIcon()), 0);
                // 加载数量
                goodsNumText.setText("*" + goods.getGoodsNum());
            }
        }

        // 礼物列表适配器
        private class BoxGoodsAdapter extends RecyclerView.Adapter<BoxGoodsHolder> {
            /**
             * The adapter's own list. The constructor and setGoods copy entries into it, so
             * changes to the caller's list show only after setGoods runs again. A null list means
             * no items.
             */
            private final List<BoxGiftBean> goods = new ArrayList<>();

            public BoxGoodsAdapter(List<BoxGiftBean> goods) {
                if (goods != null) {
                    this.goods.addAll(goods);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull BoxGoodsHolder holder, int position) {
                holder.bindGoods(goods.get(position));
            }

            @NonNull
            @Override
            public BoxGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BoxGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_goods, parent, false));
            }

            /**
             * Replaces the contents without notifying; the caller must call notifyDataSetChanged,
             * as BoxGiftHolder.bindMessage does.
             */
            public void setGoods(List<BoxGiftBean> goods) {
                this.goods.clear();
                if (goods != null) {
                    this.goods.addAll(goods);
                }
            }

            @Override
            public int getItemCount() {
                return goods.size();
            }
        }
    }

    /**
     * Type 6 on item_message_2: sender, " 送了 ", receiver, the gift image from the content URL as a
     * 26×20 dp view span, then "X" and the count. Type 6 is rebuilt on every bind, so the tag the
     * image callback checks always belongs to the current message.
     */
    class GiftBannerHolder extends SpannableMessageHolder {

        public GiftBannerHolder(@NonNull ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_accent_0115));
            appendColoredText(builder, " 送了 ", getActivityResources().getColor(R.color.num_text_0204));
            appendUserNameText(builder, roomMessage.getReceiver().getUserName(), getActivityResources().getColor(R.color.num_accent_0112));

            View view = getActivity().getLayoutInflater().inflate(R.layout.item_luck_message, null);
            ImageView giftImage = view.findViewById(R.id.gift_image);

            // Same deferred refresh as appendLuckGift. The text is set again when the image
            // arrives only while the tag equals this text plus the resolved content URL and the
            // activity is not finishing.
            GlideImageLoader.with(contentText.getContext()).load(UrlResolver.toImageUrl(roomMessage.getContent())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (contentText != null && contentText.getTag() != null && builder != null) {
                        if (contentText.getTag().equals(builder.toString() + UrlResolver.toImageUrl(roomMessage.getContent())) && !ActivityUtils.isFinishing(getActivity())) {
                            roomMessage.setSpannableStringBuilder(builder);
                            contentText.setText(builder);
                        }
                    }
                    return false;
                }
            }).error(R.mipmap.ic_main_default).
                    placeholder(R.mipmap.ic_main_default).into(giftImage);
            appendViewSpan(builder, view, DisplayUtils.dpToPx(26f), DisplayUtils.dpToPx(20f));
            appendColoredText(builder, "X" + roomMessage.getNum() + "，真是羡煞旁人！", getActivityResources().getColor(R.color.num_text_0204));

            // Written after the final append so it equals builder.toString() plus the URL as the
            // callback sees it.
            contentText.setTag(builder.toString() + UrlResolver.toImageUrl(roomMessage.getContent()));
        }
    }

    /**
     * Types 12, 11, 10, 16 and 13 all reuse UserTagHolder and only swap the label string that its
     * constructor preset.
     */
    class ClosedRoomHolder extends UserTagHolder {

        ClosedRoomHolder(@NonNull ViewGroup parent) {
            super(parent);
            roleLabel.setText(R.string.open_topic_card);
        }
    }

    class WarningHolder extends UserTagHolder {

        WarningHolder(@NonNull ViewGroup parent) {
            super(parent);
            roleLabel.setText(R.string.open_chat);
        }
    }

    class GuardNoticeHolder extends UserTagHolder {

        GuardNoticeHolder(@NonNull ViewGroup parent) {
            super(parent);
            roleLabel.setText(R.string.close_chat);
        }
    }

    class AnnouncementHolder extends UserTagHolder {

        AnnouncementHolder(@NonNull ViewGroup parent) {
            super(parent);
            roleLabel.setText(R.string.unlock_room);
        }
    }

    class HiddenSenderHolder extends UserTagHolder {

        HiddenSenderHolder(@NonNull ViewGroup parent) {
            super(parent);
            // The role tag is hidden once here. UserTagHolder.bindMessage still sets the tag's
            // text and background on each bind, but the view stays GONE.
            roleTag.setVisibility(View.GONE);
            roleLabel.setText(R.string.refuse_text);
        }
    }

    /**
     * 普通聊天
     */
    class TextMessageHolder extends UserInfoHolder {
        TextView nameText;
        TextView messageText;
        ImageView iconView;
        TextView newUserBadge;
        ImageView radioGuardBadge, nobleBadge, titleBackground;

        TextMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_chat, parent, false));
            nameText = itemView.findViewById(R.id.nameText);
            messageText = itemView.findViewById(R.id.message_text);
            iconView = itemView.findViewById(R.id.bubble_icon);
            newUserBadge = itemView.findViewById(R.id.new_user_view);
            radioGuardBadge = itemView.findViewById(R.id.radio_badge_view);
            nobleBadge = itemView.findViewById(R.id.noble_icon);
            titleBackground = itemView.findViewById(R.id.bg_view);
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);

            if (roomMessage.getSender() != null) {
                if (roomMessage.getSender().getUserTitle() != null) {
                    String bgImage = roomMessage.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageLoader.loadImage(getActivity(), titleBackground, UrlResolver.toImageUrl(bgImage));
                        titleBackground.setVisibility(View.VISIBLE);
                    } else {
                        titleBackground.setVisibility(View.GONE);
                    }
                } else {
                    titleBackground.setVisibility(View.GONE);
                }

                // Guard badges apply only in room type 6; in other rooms the type is forced to 0
                // so the fallback chain runs. Guard types 1, 2, 3 and 99 show radioGuardBadge.
                // Otherwise a noble icon with a non-empty URL is shown, or else the new-user
                // badge, so at most one of the three is visible.
                int radioGuardBadgeType = RoomMicController.getInstance().getRoomType() == 6 ? roomMessage.getRadioGuardBadgeType() : 0;

                // All three badges are reset first because the holder is recycled across senders.
                radioGuardBadge.setVisibility(View.VISIBLE);
                nobleBadge.setVisibility(View.GONE);
                newUserBadge.setVisibility(View.GONE);

                if (radioGuardBadgeType == 1) {//黄金守护
                    radioGuardBadge.setImageResource(R.mipmap.radio_guard_gold);
                } else if (radioGuardBadgeType == 2) {//白银守护
                    radioGuardBadge.setImageResource(R.mipmap.radio_guard_silver);
                } else if (radioGuardBadgeType == 3) {//青铜守护
                    radioGuardBadge.setImageResource(R.mipmap.radio_guard_copper);
                } else if (radioGuardBadgeType == 99) {
                    radioGuardBadge.setImageResource(R.mipmap.medal_guard);
                } else {
                    radioGuardBadge.setVisibility(View.GONE);
                    if (roomMessage.getSender().getNobleInfo() != null && !TextUtils.isEmpty(roomMessage.getSender().getNobleInfo().nobleIcon)) {
                        nobleBadge.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithDefault(getActivity(), nobleBadge, roomMessage.getSender().getNobleInfo().nobleIcon);
                    } else if (roomMessage.getSender() != null && roomMessage.getSender().isNewUser()) {
                        newUserBadge.setVisibility(View.VISIBLE);
                    } else {
                        newUserBadge.setVisibility(View.GONE);
                    }
                }
                nameText.setText(roomMessage.getSender().getUserName());
            }
            nameText.setOnLongClickListener(view -> {
                if (roomMessage.getSender().getUid() != LoginManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new UserSelectEvent(roomMessage.getSender()));
                }
                return true;
            });
            // Mentions are applied to the plain content. Each AtUser range is clamped into zero to
            // content length and skipped if empty. For "hi @Bob" (length 7), position 3 and length
            // 4 give 3 to 7, while position 5 and length 10 clamp to 5 to 7.
            SpannableStringBuilder message = new SpannableStringBuilder();
            message.append(roomMessage.getContent());
            for (AtUser atUser : roomMessage.getAtUserList()) {
                int start = atUser.position;
                int end = atUser.position + atUser.length;
                start = Math.min(start, roomMessage.getContent().length());
                if (start < 0) {
                    start = 0;
                }
                end = Math.min(end, roomMessage.getContent().length());
                if (end < 0) {
                    end = 0;
                }
                if (start < end) {
                    // Clicking a mention opens that user's profile via UserIndexEvent unless
                    // clicks are suppressed. Long pressing selects them, unless they are the
                    // current user. The span draws in num_text_01fc without underline.
                    message.setSpan(new UserClickableSpan() {
                        @Override
                        public void onLongClick(@NonNull View widget) {
                            if (atUser.userId != LoginManager.getInstance().getUser().uid) {
                                UserInfo selected = new UserInfo();
                                // With no stored user name, the name is cut from the clamped range
                                // minus its first character, so "@Bob" yields "Bob". A range that
                                // clamps to empty leaves the name unset.
                                if (TextUtils.isEmpty(atUser.userName)) {
                                    int s = atUser.position;
                                    int e = atUser.position + atUser.length;
                                    s = Math.min(s, roomMessage.getContent().length());
                                    if (s < 0) {
                                        s = 0;
                                    }
                                    e = Math.min(e, roomMessage.getContent().length());
                                    if (e < 0) {
                                        e = 0;
                                    }
                                    if (s < e) {
                                        selected.setUserName(roomMessage.getContent().substring(s + 1, e));
                                    }
                                } else {
                                    selected.setUserName(atUser.userName);
                                }
                                selected.setUid(atUser.userId);
                                EventBus.getDefault().post(new UserSelectEvent(selected));
                            }
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            UserInfo selected = new UserInfo();
                            selected.setUid(atUser.userId);
                            if (!suppressUserClick) {
                                EventBus.getDefault().post(new UserIndexEvent(selected));
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(getActivityResources().getColor(R.color.num_text_01fc));
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovement is one shared instance, so its long-press listener is replaced on every
            // bind. The listener copies the full text of whichever TextView was pressed and shows
            // a toast.
            LinkMovement linkMovement = LinkMovement.getInstance();
            linkMovement.setLongPressListener(v -> {
                if (v instanceof TextView) {
                    CommonUtils.copyToClipboard(((TextView) v).getText().toString());
                    ToastHelper.showShort(CommonUtils.getString(R.string.copy_message));
                }
            });
            messageText.setMovementMethod(linkMovement);
            messageText.setText(message);
            iconView.setVisibility(View.GONE);
            // The default background and an empty tag are set before the bubble check. A recycled
            // view thus drops the previous sender's bubble, and the tag also selects the padding
            // below.
            messageText.setBackgroundResource(R.drawable.num_bg_03a8);
            messageText.setTag("");
            if (roomMessage.getSender() != null && !TextUtils.isEmpty(roomMessage.getSender().getChatBubbleUrl())) {
                String chatBubbleUrl = roomMessage.getSender().getChatBubbleUrl();
                messageText.setTag(chatBubbleUrl);
                // Bubble images load as 40×40 dp bitmaps. They are used only if the tag still
                // holds this URL when they arrive and the activity is not finishing, which keeps a
                // recycled view from getting another sender's bubble. NinePatchBuilder stretches
                // at x 1 and y 1; any exception is printed and the default background stays.
                Glide.with(messageText.getContext())
                        .asBitmap()
                        .load(UrlResolver.toImageUrl(chatBubbleUrl))
                        .override(DisplayUtils.dpToPx(40f), DisplayUtils.dpToPx(40f))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (!ActivityUtils.isFinishing(getActivity()) && messageText != null && messageText.getTag() != null) {
                                    String url = chatBubbleUrl;
                                    if (url != null && url.equals(messageText.getTag()) && resource != null) {
                                        try {
                                            NinePatchBuilder patchBuilder = new NinePatchBuilder(getActivityResources(), resource);
                                            patchBuilder.addStretchX(1);
                                            patchBuilder.addStretchY(1);
                                            final NinePatchDrawable patchDrawable = patchBuilder.toDrawable();
                                            if (patchDrawable != null) {
                                                messageText.setBackground(patchDrawable);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
            }
            // An empty tag means no bubble and 8/4 dp padding. A bubble URL gets 17/13 dp padding
            // right away, before its image has loaded.
            if (TextUtils.isEmpty(messageText.getTag().toString())) {
                messageText.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(4f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(4f));
            } else {
                messageText.setPadding(DisplayUtils.dpToPx(17f), DisplayUtils.dpToPx(13f), DisplayUtils.dpToPx(17f), DisplayUtils.dpToPx(13f));
            }
        }
    }

    /**
     * 表情聊天
     */
    class SvgaMessageHolder extends UserInfoHolder {
        TextView nameText;
        ImageView contentImage;
        ImageView assetImage;
        SVGAImageView svgaView;
        TextView newUserBadge;
        ImageView radioGuardBadge, nobleBadge, titleBackground;


        /**
         * Type 2 emoji row. Badge, title and name handling is the same as in TextMessageHolder;
         * only the content area differs.
         */
        SvgaMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_svga_image, parent, false));
            nameText = itemView.findViewById(R.id.nameText);
            contentImage = itemView.findViewById(R.id.image_view);
            assetImage = itemView.findViewById(R.id.asset_image);
            svgaView = itemView.findViewById(R.id.svgaView);
            newUserBadge = itemView.findViewById(R.id.new_user_view);
            radioGuardBadge = itemView.findViewById(R.id.radio_badge_view);
            nobleBadge = itemView.findViewById(R.id.noble_icon);
            titleBackground = itemView.findViewById(R.id.bg_view);
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);

            if (roomMessage.getSender() != null) {
                if (roomMessage.getSender().getUserTitle() != null) {
                    String bgImage = roomMessage.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageLoader.loadImage(getActivity(), titleBackground, UrlResolver.toImageUrl(bgImage));
                        titleBackground.setVisibility(View.VISIBLE);
                    } else {
                        titleBackground.setVisibility(View.GONE);
                    }
                } else {
                    titleBackground.setVisibility(View.GONE);
                }

                int radioGuardBadgeType = RoomMicController.getInstance().getRoomType() == 6 ? roomMessage.getRadioGuardBadgeType() : 0;

                radioGuardBadge.setVisibility(View.VISIBLE);
                nobleBadge.setVisibility(View.GONE);
                newUserBadge.setVisibility(View.GONE);

                if (radioGuardBadgeType == 1) {//黄金守护
                    radioGuardBadge.setImageResource(R.mipmap.radio_guard_gold);
                } else if (radioGuardBadgeType == 2) {//白银守护
                    radioGuardBadge.setImageResource(R.mipmap.radio_guard_silver);
                } else if (radioGuardBadgeType == 3) {//青铜守护
                    radioGuardBadge.setImageResource(R.mipmap.radio_guard_copper);
                } else if (radioGuardBadgeType == 99) {
                    radioGuardBadge.setImageResource(R.mipmap.medal_guard);
                } else {
                    radioGuardBadge.setVisibility(View.GONE);
                    if (roomMessage.getSender().getNobleInfo() != null && !TextUtils.isEmpty(roomMessage.getSender().getNobleInfo().nobleIcon)) {
                        nobleBadge.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithDefault(getActivity(), nobleBadge, roomMessage.getSender().getNobleInfo().nobleIcon);
                    } else if (roomMessage.getSender() != null && roomMessage.getSender().isNewUser()) {
                        newUserBadge.setVisibility(View.VISIBLE);
                    } else {
                        newUserBadge.setVisibility(View.GONE);
                    }
                }
                nameText.setText(roomMessage.getSender().getUserName());
            }
            nameText.setOnLongClickListener(view -> {
                if (roomMessage.getSender().getUid() != LoginManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new UserSelectEvent(roomMessage.getSender()));
                }
                return true;
            });
            // 内容格式：动画文件|结束后显示的图片
            final String[] parts = roomMessage.getContent().split("\\|");
            // Two parts with a first part ending in "svga": play that animation, then in
            // onFinished show the second part as a static asset. Two parts otherwise: load the
            // first as a GIF from the app's assets. One part, or more than two: show the first
            // part as a static asset.
            if (parts.length == 2) {
                assetImage.setVisibility(View.GONE);
                if (parts[0].endsWith("svga")) {
                    svgaView.setVisibility(View.VISIBLE);
                    contentImage.setVisibility(View.GONE);
                    svgaView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                        @Override
                        public void onFinished() {
                            svgaView.stopAnimation();
                            svgaView.setVisibility(View.GONE);
                            assetImage.setVisibility(View.VISIBLE);
                            ImageLoader.loadAssetImage(getActivity(), assetImage, parts[1]);
                            // Writing the second part back as content makes later binds of this
                            // message take the one-part branch. For example, "a.svga|a.png"
                            // becomes "a.png", so the animation plays only once per message.
                            roomMessage.setContent(parts[1]);
                        }

                        @Override
                        public void onStep(int frame, double percentage) {
                        }

                        @Override
                        public void onRepeat() {
                        }
                    });
                    SvgaUtils.loadAssetSvga(svgaView, parts[0], false);
                } else {
                    svgaView.setVisibility(View.GONE);
                    contentImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadGifCenterCrop(getActivity(), contentImage, "file:///android_asset/" + parts[0]);
                }
            } else {
                contentImage.setVisibility(View.GONE);
                svgaView.setVisibility(View.GONE);
                assetImage.setVisibility(View.VISIBLE);
                ImageLoader.loadAssetImage(getActivity(), assetImage, parts[0]);
            }
        }
    }

    /**
     * 图片聊天
     */
    class ImageMessageHolder extends UserInfoHolder {
        TextView nameText;
        ImageView contentImage;
        TextView newUserBadge;
        ImageView radioGuardBadge, nobleBadge, titleBackground;

        /**
         * Types 3 and 15 share this holder. loadData sets the recycled pool for type 3 to zero, so
         * scrapped type-3 holders are discarded rather than pooled.
         */
        ImageMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_radio_badge, parent, false));
            nameText = itemView.findViewById(R.id.nameText);
            contentImage = itemView.findViewById(R.id.content_image);
            newUserBadge = itemView.findViewById(R.id.new_user_view);
            radioGuardBadge = itemView.findViewById(R.id.radio_badge_view);
            nobleBadge = itemView.findViewById(R.id.noble_icon);
            titleBackground = itemView.findViewById(R.id.bg_view);
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            if (roomMessage.getSender() != null) {
                if (roomMessage.getSender().getUserTitle() != null) {
                    String bgImage = roomMessage.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageLoader.loadImage(getActivity(), titleBackground, UrlResolver.toImageUrl(bgImage));
                        titleBackground.setVisibility(View.VISIBLE);
                    } else {
                        titleBackground.setVisibility(View.GONE);
                    }
                } else {
                    titleBackground.setVisibility(View.GONE);
                }

                int radioGuardBadgeType = RoomMicController.getInstance().getRoomType() == 6 ? roomMessage.getRadioGuardBadgeType() : 0;

                radioGuardBadge.setVisibility(View.VISIBLE);
                nobleBadge.setVisibility(View.GONE);
                newUserBadge.setVisibility(View.GONE);

                if (radioGuardBadgeType == 1) {//黄金守护
                    radioGuardBadge.setImageResource(R.mipmap.radio_guard_gold);
                } else if (radioGuardBadgeType == 2) {//白银守护
                    radioGuardBadge.setImageResource(R.mipmap.radio_guard_silver);
                } else if (radioGuardBadgeType == 3) {//青铜守护
                    radioGuardBadge.setImageResource(R.mipmap.radio_guard_copper);
                } else if (radioGuardBadgeType == 99) {
                    radioGuardBadge.setImageResource(R.mipmap.medal_guard);
                } else {
                    radioGuardBadge.setVisibility(View.GONE);
                    if (roomMessage.getSender().getNobleInfo() != null && !TextUtils.isEmpty(roomMessage.getSender().getNobleInfo().nobleIcon)) {
                        nobleBadge.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithDefault(getActivity(), nobleBadge, roomMessage.getSender().getNobleInfo().nobleIcon);
                    } else if (roomMessage.getSender() != null && roomMessage.getSender().isNewUser()) {
                        newUserBadge.setVisibility(View.VISIBLE);
                    } else {
                        newUserBadge.setVisibility(View.GONE);
                    }
                }

                nameText.setText(roomMessage.getSender().getUserName());
            }
            nameText.setOnLongClickListener(view -> {
                if (roomMessage.getSender().getUid() != LoginManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new UserSelectEvent(roomMessage.getSender()));
                }
                return true;
            });
            // Type 3 content is an image URL loaded with a placeholder. Type 15 content must be
            // the decimal text of a drawable resource id. Any other type leaves the image as it
            // was. A tap passes the raw content string to BigImagePreviewActivity.
            if (roomMessage.getMessageType() == 3) {
                ImageLoader.loadImageWithPlaceholder(getActivity(), contentImage, UrlResolver.toImageUrl(roomMessage.getContent()), R.mipmap.ic_send_pic_default);
            } else if (roomMessage.getMessageType() == 15) {
                contentImage.setImageResource(Integer.valueOf(roomMessage.getContent()));
            }
            ViewClickUtils.setThrottledClick(contentImage, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    BigImagePreviewActivity.startWithImageUrl(getActivity(), contentImage, roomMessage.getContent());
                }
            });
        }
    }

    /**
     * 用户标签
     */
    class UserTagHolder extends UserInfoHolder {
        TextView roleTag;
        TextView nameText;
        TextView roleLabel;

        /**
         * Type 4 and base of five label variants. The constructor sets lock_room as the default
         * label, which each subclass overwrites after calling it.
         */
        UserTagHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_role_tag, parent, false));
            roleTag = itemView.findViewById(R.id.role_view);
            nameText = itemView.findViewById(R.id.view_0d80);
            roleLabel = itemView.findViewById(R.id.title_tag_view);
            roleLabel.setText(R.string.lock_room);
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            // The sender gets the owner tag when its uid equals the current room's uid. Otherwise,
            // including when RoomMicController has no room, it gets the manager tag.
            Room room = RoomMicController.getInstance().getRoom();
            if (room != null && roomMessage.getSender().getUid() == room.getUid()) {
                roleTag.setText(CommonUtils.getString(R.string.room_owner));
                roleTag.setBackgroundResource(R.drawable.num_bg_035b);
            } else {
                roleTag.setText(CommonUtils.getString(R.string.manager_s));
                roleTag.setBackgroundResource(R.drawable.num_bg_028e);
            }
            nameText.setText(roomMessage.getSender().getUserName());
        }
    }

    /**
     * 塔罗牌
     */
    class TarotHolder extends UserInfoHolder {
        List<TarotUserDetail> list;
        TextView nameText, newUserBadge;
        ImageView nobleBadge;
        TextView contentText;
        View parentGroup;
        ImageView slot0View, slot1View, slot2View;
        ImageView slot0CardNum, slot1CardNum, slot2CardNum;
        ImageView slot0Img, slot1Img, slot2Img;
        ConstraintLayout cardParent0, cardParent1, cardParent2;


        /**
         * Type 36. Tarot types 0, 1 and 2 show the content text. Type 3 shows the cards from
         * roomOtherInfo, one slot per index.
         */
        TarotHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_tarot, parent, false));
            nameText = itemView.findViewById(R.id.nameText);
            newUserBadge = itemView.findViewById(R.id.new_user_view);
            nobleBadge = itemView.findViewById(R.id.noble_icon);
            contentText = itemView.findViewById(R.id.content_view);
            parentGroup = itemView.findViewById(R.id.imageView);
            slot0View = itemView.findViewById(R.id.slot0_badge);
            slot1View = itemView.findViewById(R.id.slot1_badge);
            slot2View = itemView.findViewById(R.id.slot2_badge);
            slot0CardNum = itemView.findViewById(R.id.slot0_card);
            slot1CardNum = itemView.findViewById(R.id.slot1_card);
            slot2CardNum = itemView.findViewById(R.id.slot2_card);
            slot0Img = itemView.findViewById(R.id.slot0_icon);
            slot1Img = itemView.findViewById(R.id.slot1_icon);
            slot2Img = itemView.findViewById(R.id.slot2_icon);
            cardParent0 = itemView.findViewById(R.id.card_parent0);
            cardParent1 = itemView.findViewById(R.id.card_parent1);
            cardParent2 = itemView.findViewById(R.id.card_parent2);
        }

        /**
         * Card numbers 1 to 10 pick the number image. Faces 1 to 4 pick the card background plus a
         * colour filter on the number. Values outside those ranges leave the previous images.
         * Tarot state 2 hides the first image argument, while states 0 and 1 show it.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        private void bindTarotCard(ImageView img, ImageView slotIcon, ImageView typeIcon, ConstraintLayout bg, TarotUserDetail bean) {
            ImageLoader.loadConvertedImage(getActivity(), typeIcon, UrlResolver.toImageUrl(bean.getIcon()));
            switch (bean.getCardNum()) {
                case 1:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_01));
                    break;
                case 2:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_02));
                    break;
                case 3:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_03));
                    break;
                case 4:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_04));
                    break;
                case 5:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_05));
                    break;
                case 6:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_06));
                    break;
                case 7:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_07));
                    break;
                case 8:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_08));
                    break;
                case 9:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_09));
                    break;
                case 10:
                    slotIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_10));
                    break;
            }

            switch (bean.getCardFace()) {
                case 1:
                    bg.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_01));
                    slotIcon.setColorFilter(Color.parseColor("#8BFFFF"));
                    break;
                case 2:
                    bg.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_02));
                    slotIcon.setColorFilter(Color.parseColor("#FFEA4F"));
                    break;
                case 3:
                    bg.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_03));
                    slotIcon.setColorFilter(Color.parseColor("#F25CFF"));
                    break;
                case 4:
                    bg.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_04));
                    slotIcon.setColorFilter(Color.parseColor("#BEFFBF"));
                    break;
            }
            switch (bean.getTarotState()) {
                case 0:
                    img.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    img.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    img.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            // Content and the card group are cleared first, so a recycled holder starts empty
            // whatever the tarot type.
            contentText.setText("");
            parentGroup.setVisibility(View.GONE);
            if (roomMessage.getRoomOtherInfo() != null) {
                // roomOtherInfo is cast unchecked to a list of TarotUserDetail and kept in the
                // list field for the type-3 branch.
                list = (List<TarotUserDetail>) roomMessage.getRoomOtherInfo();
            }
            if (roomMessage.getSender() != null) {
                nobleBadge.setVisibility(View.GONE);
                newUserBadge.setVisibility(View.GONE);
                if (roomMessage.getSender().getNobleInfo() != null && !TextUtils.isEmpty(roomMessage.getSender().getNobleInfo().nobleIcon)) {
                    nobleBadge.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithDefault(getActivity(), nobleBadge, roomMessage.getSender().getNobleInfo().nobleIcon);
                } else if (roomMessage.getSender() != null && roomMessage.getSender().isNewUser()) {
                    newUserBadge.setVisibility(View.VISIBLE);
                } else {
                    newUserBadge.setVisibility(View.GONE);
                }
                nameText.setText(roomMessage.getSender().getUserName());
            }
            nameText.setOnLongClickListener(view -> {
                if (roomMessage.getSender().getUid() != LoginManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new UserSelectEvent(roomMessage.getSender()));
                }
                return true;
            });
            if (roomMessage.getTaortType() == 0) {

                contentText.setText(roomMessage.getContent());
                parentGroup.setVisibility(View.GONE);

            } else if (roomMessage.getTaortType() == 1) {

                contentText.setText(roomMessage.getContent());
                parentGroup.setVisibility(View.GONE);

            } else if (roomMessage.getTaortType() == 2) {

                contentText.setText(roomMessage.getContent());
                parentGroup.setVisibility(View.GONE);

            } else if (roomMessage.getTaortType() == 3) {
                parentGroup.setVisibility(View.VISIBLE);
                // Every entry is passed on, but bindTarot acts only on indexes 0, 1 and 2, so a
                // fourth card is ignored.
                for (int i = 0; i < list.size(); i++) {
                    bindTarot(i, list.get(i));
                }
            }
        }

        public void bindTarot(int pos, TarotUserDetail bean) {

            switch (pos) {

                case 0:
                    bindTarotCard(slot0View, slot0CardNum, slot0Img, cardParent0, bean);
                    break;
                case 1:
                    bindTarotCard(slot1View, slot1CardNum, slot1Img, cardParent1, bean);
                    break;
                case 2:
                    bindTarotCard(slot2View, slot2CardNum, slot2Img, cardParent2, bean);
                    break;
            }
        }
    }

    /**
     * 组队邀请
     */
    class TeamInviteHolder extends BaseMessageHolder {
        /**
         * Type 37. Each captain value is written twice, into two parallel view groups, with the
         * same data.
         */
        ImageView avatarImage = itemView.findViewById(R.id.avatarImage);
        ImageView avatarImage2 = itemView.findViewById(R.id.first_image);
        TextView nameText = itemView.findViewById(R.id.nameText);
        TextView nameText2 = itemView.findViewById(R.id.name_copy_view);
        ImageView nobleBadge = itemView.findViewById(R.id.noble_icon);
        ImageView nobleBadge2 = itemView.findViewById(R.id.noble_badge_view);
        ImageView levelIcon = itemView.findViewById(R.id.ivSystemIcon);
        ImageView levelIcon2 = itemView.findViewById(R.id.level_badge_view2);
        TextView levelText = itemView.findViewById(R.id.tvViewPagebtn);
        TextView levelText2 = itemView.findViewById(R.id.level_view2);
        View levelLayout = itemView.findViewById(R.id.rv_pre_member_setting_all);
        View levelLayout2 = itemView.findViewById(R.id.level_container2);
        TextView titleText = itemView.findViewById(com.jalvetor.mutter.R.id.title);
        TextView teamTypeText = itemView.findViewById(R.id.type_view);
        TextView playerNumText = itemView.findViewById(R.id.num);
        TextView joinButton = itemView.findViewById(R.id.join_view);

        public TeamInviteHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_team, parent, false));
        }

        /**
         * Each click builds a new TeamListViewModel, binds it to the activity and asks it to
         * invite the captain's uid within the current room. The returned value is observed with
         * the activity as owner and an empty callback, so no result is shown here.
         */
        private void onJoinClick(TeamInfo info, View view) throws Exception {
            TeamListViewModel model = new TeamListViewModel(getActivity().getApplication());
            model.bindActivity(getActivity());
            model.inviteToTeam(RoomMicController.getInstance().getRoomId(), info.getCaptainInfo().getUid())
                    .observe(getActivity(), result -> {
                    });
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            TeamInfo teamInfo = roomMessage.getTeamInfo();
            // Without a captain nothing is rebound, including the join click.
            if (teamInfo.getCaptainInfo() != null) {
                nobleBadge.setVisibility(View.GONE);
                nobleBadge2.setVisibility(View.GONE);
                if (teamInfo.getCaptainInfo().getNobleUserInfoBean() != null
                        && !TextUtils.isEmpty(teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon())) {
                    nobleBadge.setVisibility(View.VISIBLE);
                    nobleBadge2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithDefault(getActivity(), nobleBadge,
                            teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon());
                    ImageLoader.loadImageWithDefault(getActivity(), nobleBadge2,
                            teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon());
                }
                ImageLoader.loadConvertedImage(getActivity(), avatarImage,
                        UrlResolver.toImageUrl(teamInfo.getCaptainInfo().getAvatar()));
                ImageLoader.loadConvertedImage(getActivity(), avatarImage2,
                        UrlResolver.toImageUrl(teamInfo.getCaptainInfo().getAvatar()));
                nameText.setText(teamInfo.getCaptainInfo().getUserName());
                nameText2.setText(teamInfo.getCaptainInfo().getUserName());
                List<LevelConfigBean> levelConfigList = new ArrayList<>();
                // Level configs are read from preferences on every bind here, whereas
                // UserInfoHolder reads them once per holder.
                List<LevelConfigBean> list = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
                if (list != null) {
                    levelConfigList.addAll(list);
                }
                int userLevel = teamInfo.getCaptainInfo().getUserLevel();
                // Level 0 or below hides both level groups. Any positive level shows them, with
                // both badges taken from the first config range that contains the level.
                if (userLevel <= 0) {
                    if (levelLayout != null) {
                        levelLayout.setVisibility(View.GONE);
                        levelLayout2.setVisibility(View.GONE);
                    }
                } else {
                    if (levelText != null) {
                        levelText.setText("" + userLevel);
                        levelText2.setText("" + userLevel);
                    }
                    if (levelIcon != null) {
                        for (LevelConfigBean bean : levelConfigList) {
                            if (bean.getMaxLevel() >= userLevel && bean.getMinLevel() <= userLevel) {
                                BadgeHelper.Companion badgeHelper = BadgeHelper.Companion;
                                badgeHelper.setBadge(itemView.getContext(), levelIcon, levelText, userLevel, bean.getPicUrl());
                                badgeHelper.setBadge(itemView.getContext(), levelIcon2, levelText2, userLevel, bean.getPicUrl());
                                break;
                            }
                        }
                    }
                    if (levelLayout != null) {
                        levelLayout.setVisibility(View.VISIBLE);
                        levelLayout2.setVisibility(View.VISIBLE);
                    }
                }
                titleText.setText(teamInfo.getTeamDesc());
                teamTypeText.setText(teamInfo.getTeamType());
                // The count reads " - n/5人", so 3 players give " - 3/5人".
                playerNumText.setText(" - " + teamInfo.getPlayerNum() + "/5人");
                ViewClickUtils.setThrottledClick(joinButton, view -> onJoinClick(teamInfo, view));
            }
        }
    }

    /**
     * Type 8: the fixed R.string.room_announcement text only.
     */
    class StatusTextHolder extends SpannableMessageHolder {


        public StatusTextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendColoredText(builder, CommonUtils.getString(R.string.room_announcement), getActivityResources().getColor(R.color.num_text_0204));
        }
    }

    /**
     * Type 17: a fixed string, with padding and background set once in the constructor rather than
     * per bind.
     */
    class BubbleTextHolder extends SpannableMessageHolder {
        public BubbleTextHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setPadding(DisplayUtils.dpToPx(12f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(7f));
            itemView.setBackgroundResource(R.drawable.num_bg_037a);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendColoredText(builder, getActivityResources().getString(R.string.room_is_locked_s), getActivityResources().getColor(R.color.num_text_0204));
        }
    }

    /**
     * 守护开通/续费
     */
    class RadioGuardHolder extends SpannableMessageHolder {

        /**
         * Type 27. The row is clickable only for messages from another room.
         */
        public RadioGuardHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        /**
         * Jumping is refused with a toast while the current user holds a mic seat. Otherwise it
         * enters the message's room by id.
         */
        private void onRoomClick(RoomMessage roomMessage, View view) throws Exception {
            if (RoomMicController.getInstance().isSelfOnMic()) {
                ToastHelper.showShort("在麦上不能跳转哦");
            } else {
                AppRouter.enterRoom(getActivity(), String.valueOf(roomMessage.getRoomId()), 0, "", "");
            }
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            itemView.setBackgroundResource(R.drawable.num_bg_033d);
            // 其他房间的消息可点击跳转
            if (RoomMicController.getInstance().getRoomId() != roomMessage.getRoomId()) {
                ViewClickUtils.setThrottledClick(itemView, view -> onRoomClick(roomMessage, view));
            } else {
                // Same-room messages clear the listener, so a recycled holder does not keep a jump
                // from an earlier message.
                itemView.setOnClickListener(null);
            }
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            // Same room: name plus opened or renewed (buy type 0 or any other). Other room: name,
            // room name, receiver and the verb, then " 快去看看>>>". Guard types 1 to 3 add a label
            // and icon; other values add none. Type 27 text is cached after the first bind, while
            // bindMessage's click check uses the room at each bind.
            appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
            if (RoomMicController.getInstance().getRoomId() == roomMessage.getRoomId()) {
                if (roomMessage.getBuyRadioGuardType() == 0) {
                    appendColoredText(builder, "刚刚在房间开通了", getActivityResources().getColor(R.color.num_text_0204));
                } else {
                    appendColoredText(builder, "刚刚在房间续费了", getActivityResources().getColor(R.color.num_text_0204));
                }
            } else {
                appendColoredText(builder, "刚刚在", getActivityResources().getColor(R.color.num_text_0204));
                appendColoredText(builder, roomMessage.getRoomName(), getActivityResources().getColor(R.color.num_text_01fc));
                appendColoredText(builder, "为", getActivityResources().getColor(R.color.num_text_0204));
                appendUserNameText(builder, roomMessage.getReceiver().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
                if (roomMessage.getBuyRadioGuardType() == 0) {
                    appendColoredText(builder, "开通了", getActivityResources().getColor(R.color.num_text_0204));
                } else {
                    appendColoredText(builder, "续费了", getActivityResources().getColor(R.color.num_text_0204));
                }
            }
            if (roomMessage.getRadioGuardType() == 1) {
                appendColoredText(builder, "黄金守护", getActivityResources().getColor(R.color.num_text_01fc));
                appendIcon(builder, R.mipmap.radio_guard_gold);
            } else if (roomMessage.getRadioGuardType() == 2) {
                appendColoredText(builder, "白银守护", getActivityResources().getColor(R.color.num_text_01fc));
                appendIcon(builder, R.mipmap.radio_guard_silver);
            } else if (roomMessage.getRadioGuardType() == 3) {
                appendColoredText(builder, "青铜守护", getActivityResources().getColor(R.color.num_text_01fc));
                appendIcon(builder, R.mipmap.radio_guard_copper);
            }
            if (RoomMicController.getInstance().getRoomId() != roomMessage.getRoomId()) {
                appendColoredText(builder, " 快去看看>>>", getActivityResources().getColor(R.color.num_text_01fc));
            }
        }
    }

    /**
     * Type 28, rebuilt on every bind: name, "开通了", content, an icon as a 31×28 dp view span, then
     * the beneficiary when the receiver uid is non-zero. Here the icon URL goes to Glide and into
     * the tag unresolved, so both sides of the tag comparison use the same text.
     */
    class OpenChannelHolder extends SpannableMessageHolder {

        public OpenChannelHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            itemView.setBackgroundResource(R.drawable.num_bg_033d);
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
            appendColoredText(builder, "开通了", getActivityResources().getColor(R.color.num_text_0204));
            appendColoredText(builder, roomMessage.getContent() + " ", getActivityResources().getColor(R.color.num_text_01fc));

            View view = getActivity().getLayoutInflater().inflate(R.layout.item_noble_open, null);
            ImageView iconImage = view.findViewById(R.id.iconImage);

            GlideImageLoader.with(contentText.getContext()).load(roomMessage.getIconUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (contentText != null && contentText.getTag() != null && builder != null) {
                        if (contentText.getTag().equals(builder.toString() + roomMessage.getIconUrl()) && !ActivityUtils.isFinishing(getActivity())) {
                            roomMessage.setSpannableStringBuilder(builder);
                            contentText.setText(builder);
                        }
                    }
                    return false;
                }
            }).placeholder(R.mipmap.ic_main_default).error(R.mipmap.ic_main_default).into(iconImage);
            appendViewSpan(builder, view, DisplayUtils.dpToPx(31f), DisplayUtils.dpToPx(28f));
            if (roomMessage.getReceiver().getUid() != 0) {
                appendColoredText(builder, " ,受益用户", getActivityResources().getColor(R.color.num_text_0204));
                appendUserNameText(builder, roomMessage.getReceiver().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
                appendColoredText(builder, "!", getActivityResources().getColor(R.color.num_text_0204));
            }
            contentText.setTag(builder.toString() + roomMessage.getIconUrl());
        }
    }

    /**
     * 合约公告
     */
    class ContractMessageHolder extends SpannableMessageHolder {

        /**
         * Variant 0 to 3, set by the adapter (9 gives 0, 18 gives 1, 19 gives 2, 35 gives 3). It
         * selects the prefix, connector and tail in buildContent.
         */
        private int type;

        public ContractMessageHolder(@NonNull ViewGroup parent) {
            this(parent, 0);
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            super.bindMessage(roomMessage);
            // All four variants currently get num_bg_02e9.
            switch (type) {
                case 0:
                case 1:
                case 3:
                case 2:
                    itemView.setBackgroundResource(R.drawable.num_bg_02e9);
                    break;
            }
        }

        public ContractMessageHolder(@NonNull ViewGroup parent, int type) {
            super(parent);
            this.type = type;

            itemView.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(8f));

        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            // The sentence is a prefix, the sender and a connector, then the receiver and a
            // per-variant tail. Variant 0 adds a space, 1 adds "赠送了" and the contract name, 2 adds
            // "建立了" and the name, 3 adds "的" and the name. The content is appended last for all
            // variants.
            switch (type) {
                case 0:
                    appendColoredText(builder,
                            getActivityResources().getString(R.string.all_announcement),
                            getActivityResources().getColor(R.color.num_text_0204));
                    appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
                    appendColoredText(builder,
                            getActivityResources().getString(R.string.announcement_send),
                            getActivityResources().getColor(R.color.num_text_0204));
                    break;
                case 1:
                    appendColoredText(builder,
                            getActivityResources().getString(R.string.contract_announcement),
                            getActivityResources().getColor(R.color.num_text_0204));
                    appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
                    appendColoredText(builder,
                            getActivityResources().getString(R.string.to),
                            getActivityResources().getColor(R.color.num_text_0204));
                    break;
                case 2:
                    appendColoredText(builder,
                            getActivityResources().getString(R.string.contract_announcement),
                            getActivityResources().getColor(R.color.num_text_0204));
                    appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
                    appendColoredText(builder,
                            getActivityResources().getString(R.string.and_s),
                            getActivityResources().getColor(R.color.num_text_0204));
                    break;
                case 3:
                    appendColoredText(builder, "房间公告: 恭喜", getActivityResources().getColor(R.color.num_text_0204));
                    appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
                    appendColoredText(builder,
                            getActivityResources().getString(R.string.and_s),
                            getActivityResources().getColor(R.color.num_text_0204));
                    break;
            }
            appendUserNameText(builder, roomMessage.getReceiver().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
            if (type == 0) {
                appendColoredText(builder, " ", getActivityResources().getColor(R.color.num_text_0204));
            }
            if (type == 1) {
                appendColoredText(builder, "赠送了", getActivityResources().getColor(R.color.num_text_0204));
                appendColoredText(builder, roomMessage.getContractName(), getActivityResources().getColor(R.color.num_text_01fc));
            }
            if (type == 2) {
                appendColoredText(builder, "建立了", getActivityResources().getColor(R.color.num_text_0204));
                appendColoredText(builder, roomMessage.getContractName(), getActivityResources().getColor(R.color.num_text_01fc));
            }
            if (type == 3) {
                appendColoredText(builder, "的", getActivityResources().getColor(R.color.num_text_0204));
                appendColoredText(builder, roomMessage.getContractName(), getActivityResources().getColor(R.color.num_text_01fc));
            }
            appendColoredText(builder, roomMessage.getContent(), getActivityResources().getColor(R.color.num_text_0204));
        }
    }

    /**
     * Type 20: contract prefix, sender, R.string.refused, receiver, R.string.d, contract name and
     * content, with fixed padding and background.
     */
    class ContractAnnounceHolder extends SpannableMessageHolder {
        public ContractAnnounceHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f));
            itemView.setBackgroundResource(R.drawable.num_bg_02e9);
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendColoredText(builder,
                    getActivityResources().getString(R.string.contract_announcement),
                    getActivityResources().getColor(R.color.num_text_0204));
            appendUserNameText(builder, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
            appendColoredText(builder,
                    getActivityResources().getString(R.string.refused),
                    getActivityResources().getColor(R.color.num_text_0204));
            appendUserNameText(builder, roomMessage.getReceiver().getUserName(), getActivityResources().getColor(R.color.num_text_01fc));
            appendColoredText(builder,
                    getActivityResources().getString(R.string.d),
                    getActivityResources().getColor(R.color.num_text_0204));
            appendColoredText(builder, roomMessage.getContractName(), getActivityResources().getColor(R.color.num_text_01fc));
            appendColoredText(builder, roomMessage.getContent(), getActivityResources().getColor(R.color.num_text_0204));
        }
    }

    /**
     * Type 0: R.string.room_desc_s followed by the content, both in num_text_0204.
     */
    class LuckNoticeHolder extends SpannableMessageHolder {

        public LuckNoticeHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendColoredText(builder, getActivityResources().getString(R.string.room_desc_s), getActivityResources().getColor(R.color.num_text_0204));
            appendColoredText(builder, roomMessage.getContent(), getActivityResources().getColor(R.color.num_text_0204));
        }
    }

    // 按服务端下发的文字/图片片段拼装的通用消息
    class UniversalMessageHolder extends SpannableMessageHolder {

        /**
         * Type 41 on item_message_3, rebuilt on every bind.
         */
        public UniversalMessageHolder(@NonNull ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        private void appendUniversalContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            // getUniversalMessage and its page must be non-null. A null children list leaves the
            // builder empty and the tag unchanged. Text children get no separators; they are
            // coloured by their hex value, or the default when it is missing or fails to parse,
            // and sized in dp (13 unless fontSize is positive). Image children become 26×20 dp
            // view spans.
            List<Children> universalMessage = roomMessage.getUniversalMessage().getPageNew().getChildren();
            if (universalMessage != null) {
                for (Children children : universalMessage) {
                    if (!TextUtils.isEmpty(children.getValue()) && "text".equals(children.getName())) {
                        int start = builder.length();
                        builder.append(children.getValue());
                        int end = builder.length();
                        if (children.getColor() != null) {
                            try {
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor(children.getColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.num_text_0204)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.num_text_0204)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        int size = 13;
                        if (children.getFontSize() > 0) {
                            size = children.getFontSize();
                        }
                        builder.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // A child with an empty value, or with a name other than "text" or "image",
                    // adds nothing.
                    if (!TextUtils.isEmpty(children.getValue()) && "image".equals(children.getName())) {
                        View view = getActivity().getLayoutInflater().inflate(R.layout.item_luck_message, null);
                        ImageView giftImage = view.findViewById(R.id.gift_image);

                        GlideImageLoader.with(contentText.getContext()).load(UrlResolver.toImageUrl(children.getValue())).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The text is re-set only while the tag still matches this
                                // builder's text, so a recycled holder is not overwritten, and
                                // only while the activity is still running.
                                if (contentText != null && contentText.getTag() != null && builder != null) {
                                    if (contentText.getTag().equals(builder.toString()) && !ActivityUtils.isFinishing(getActivity())) {
                                        roomMessage.setSpannableStringBuilder(builder);
                                        contentText.setText(builder);
                                    }
                                }
                                return false;
                            }
                        }).error(R.mipmap.ic_main_default).
                                placeholder(R.mipmap.ic_main_default).into(giftImage);
                        appendViewSpan(builder, view, DisplayUtils.dpToPx(26f), DisplayUtils.dpToPx(20f));
                    }

                }
                // The tag is the whole final text. The image callbacks read builder.toString()
                // from this same builder, so a match means the holder still shows this message.
                contentText.setTag(builder.toString());
            }
        }

        @Override
        public void applyBackground(RoomMessage roomMessage) {
            // Uses the page's background colour, border colour and lucency through
            // applyBubbleBackground; a malformed colour gives the default bubble.
            PageNew pageNew = roomMessage.getUniversalMessage().getPageNew();
            applyBubbleBackground(itemView, pageNew.getBackgroundColor(), pageNew.getBorderColor(), pageNew.getBackgroundLucency());
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendUniversalContent(builder, roomMessage);
        }
    }

    /**
     * Clickable span that forwards to a plain OnClickListener. updateDrawState does not call
     * super, so ClickableSpan's default link colour is not applied; the ForegroundColorSpan colour
     * shows, without underline.
     */
    class ListenerSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Base of all message holders. MessageAdapter.onBindViewHolder calls bindMessage with the
     * message at the bound position.
     */
    static abstract class BaseMessageHolder extends RecyclerView.ViewHolder {
        public BaseMessageHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindMessage(RoomMessage roomMessage);
    }

    class UserInfoHolder extends BaseMessageHolder {
        /**
         * Level ranges read from preferences once, when the holder is constructed.
         */
        private final List<LevelConfigBean> levelConfigList = new ArrayList<>();
        AvatarView avatarView;
        ImageView levelIcon;
        TextView levelText;
        View levelLayout;

        public UserInfoHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarImage);
            levelIcon = itemView.findViewById(R.id.ivSystemIcon);
            levelText = itemView.findViewById(R.id.tvViewPagebtn);
            levelLayout = itemView.findViewById(R.id.rv_pre_member_setting_all);
            List<LevelConfigBean> list = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (list != null) levelConfigList.addAll(list);
        }

        /**
         * Gift-invisible senders (value above 0) leave the labelled block before anything happens.
         * Otherwise the profile event is posted unless clicks are suppressed, and the statistics
         * event is tracked in both cases.
         */
        private void onAvatarClick(RoomMessage roomMessage, View view) throws Exception {
            viewm:
            {
                if (roomMessage.getSender().getGiftInvisible() > 0) {
                    break viewm;
                }
                if (!suppressUserClick) {
                    EventBus.getDefault().post(new UserIndexEvent(roomMessage.getSender()));
                }
                //房间用户点击
                StatisticsManager.getInstance().trackEvent("room_message_user");
            }
        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            avatarView.loadStaticAvatar(
                    roomMessage.getSender().getAvatar(),
                    roomMessage.getSender().getStatus(),
                    roomMessage.getSender().getGiftInvisible() > 0 ? 0 : roomMessage.getSender().getHeadGearId(),  //有值就是隐身
                    roomMessage.getSender().getSex());
            // Avatar tap and long press both capture this bind's message, so a rebind replaces
            // them.
            ViewClickUtils.setThrottledClick(avatarView, view -> onAvatarClick(roomMessage, view));
            avatarView.setOnLongClickListener(view -> {
                if (roomMessage.getSender().getUid() != LoginManager.getInstance().getUser().uid
                        && roomMessage.getSender().getGiftInvisible() == 0) {
                    EventBus.getDefault().post(new UserSelectEvent(roomMessage.getSender()));
                }
                return true;
            });
            final int level = roomMessage.getSender().getUserLevel();
            final long experience = roomMessage.getSender().getExperience();
            // The level group is hidden for level 0 or below, and for level 1 with zero
            // experience. Level 1 with 30 experience shows it. The badge comes from the first
            // range containing the level; with no match, the text is set but the icon is not
            // updated.
            if (level <= 0 || (level == 1 && experience == 0)) {
                if (levelLayout != null) {
                    levelLayout.setVisibility(View.GONE);
                }
            } else {
                if (levelText != null) {
                    levelText.setText(String.valueOf(level));
                }
                if (levelIcon != null) {
                    for (LevelConfigBean bean : levelConfigList) {
                        if (bean.getMaxLevel() >= level && bean.getMinLevel() <= level) {
                            BadgeHelper.Companion.setBadge(itemView.getContext(), levelIcon, levelText, roomMessage.getSender().getUserLevel(), bean.getPicUrl());
                            break;
                        }
                    }
                }
                if (levelLayout != null) {
                    levelLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holders whose whole item view is one TextView. Subclasses add text in buildContent and may
     * change the background in applyBackground. The transparent highlight colour hides the tap
     * highlight of clickable spans.
     */
    abstract class SpannableMessageHolder extends BaseMessageHolder {
        TextView contentText;

        public SpannableMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_base_message, parent, false));
            contentText = (TextView) itemView;
            contentText.setHighlightColor(getActivityResources().getColor(android.R.color.transparent));
        }

        public SpannableMessageHolder(@NonNull ViewGroup parent, int layoutResId) {
            super(getActivity().getLayoutInflater().inflate(layoutResId, parent, false));
            contentText = (TextView) itemView;
            contentText.setHighlightColor(getActivityResources().getColor(android.R.color.transparent));
        }

        /**
         * 子类实现，拼装消息内容
         */
        protected abstract void buildContent(SpannableStringBuilder builder, RoomMessage roomMessage);

        /**
         * 动态修改背景
         */
        public void applyBackground(RoomMessage roomMessage) {

        }

        @Override
        public void bindMessage(RoomMessage roomMessage) {
            // Text is cached on the RoomMessage and reused on later binds. Types 28, 41, 25, 26,
            // 39 and 6 are rebuilt every time. Those are the types whose build loads images
            // through Glide and writes a tag, so the tag always belongs to the message now bound.
            SpannableStringBuilder builder = roomMessage.getSpannableStringBuilder();
            // 部分类型每次都重新拼装
            if (builder == null || roomMessage.getMessageType() == 28 || roomMessage.getMessageType() == 41
                    || roomMessage.getMessageType() == 25 || roomMessage.getMessageType() == 26
                    || roomMessage.getMessageType() == 39 || roomMessage.getMessageType() == 6) {
                builder = new SpannableStringBuilder();
                buildContent(builder, roomMessage);
                roomMessage.setSpannableStringBuilder(builder);
            }
            // applyBackground runs after any rebuild, so it can read the cached builder, and
            // before the text is set.
            applyBackground(roomMessage);
            contentText.setText(builder);
            // LinkMovementMethod lets the ClickableSpans in the text react to taps.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        protected void appendIcon(SpannableStringBuilder builder, int iconResId) {
            // Resource id 0 is ignored. Otherwise an "[icon]" placeholder is covered by a
            // CenterImageSpan of the drawable at its intrinsic size, so the placeholder text
            // itself is not drawn.
            if (iconResId == 0) {
                return;
            }
            int start = builder.length();
            builder.append("[icon]");
            int end = builder.length();
            Drawable iconDrawable = getActivityResources().getDrawable(iconResId);
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            builder.setSpan(new CenterImageSpan(iconDrawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 追加间隔用点文字
        protected void appendColoredText(SpannableStringBuilder builder, String text, int textColor) {
            // 添加小点
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
            // 添加文字
            appendTextWithListener(builder, text, textColor, null);
        }

        // 添加文字
        protected void appendTextWithListener(SpannableStringBuilder builder, String text, int textColor, View.OnClickListener listener) {
            // Same range logic as BoxGiftHolder.appendClickableText; the colour span covers only
            // the text just appended.
            int startIndex = builder.length();
            builder.append(text);
            int endIndex = builder.length();
            builder.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                builder.setSpan(new ListenerSpan(listener), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 追加用户昵称
        public void appendUserNameText(SpannableStringBuilder builder, String userName, int textColor) {
            // The name is enclosed by two separators. After appendColoredText with "在" and a name
            // "Li", the text reads "丨在丨Li丨". userName must not be null, and an empty name leaves
            // only the two separators.
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
            String name = userName;
            if (!name.isEmpty()) {
                // 处理用户名中的语言方向控制字符
                if (StringUtils.containsBidiOverride(name)) {
                    name = StringUtils.toUnicodeEscaped(name);
                    name = StringUtils.fromUnicodeEscaped(name);
                }
                if (!name.isEmpty()) {
                    appendTextWithListener(builder, name, textColor, null);
                }
            }
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.num_bg_003a));
        }

        // 添加几乎不可见的分隔符
        public void appendSpacer(SpannableStringBuilder builder, int textColor) {

            // Same as BoxGiftHolder.appendSeparator: a 1%-size "丨". Because of these characters,
            // builder.toString() and every tag derived from it contain them too.
            int startIndex = builder.length();

            builder.append("丨");

            int endIndex = builder.length();
            builder.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.01f), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        protected void appendViewSpan(SpannableStringBuilder builder, View view, int width, int height) {
            // An "[view]" placeholder drawn through ViewSpan at the given pixel width and height;
            // the view passed in has no parent.
            int start = builder.length();
            builder.append("[view]");
            int end = builder.length();
            builder.setSpan(new ViewSpan(view, width, height), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void applyBubbleBackground(View view, String bubbleColor, String strokeColor, int lucency) {
        // The colour needs exactly seven characters, such as "#1A2B3C". Any other length, or an
        // empty value, uses num_bg_03a8 without parsing.
        if (TextUtils.isEmpty(bubbleColor)
                || bubbleColor.length() != 7) {
            view.setBackgroundResource(R.drawable.num_bg_03a8);
        } else {
            try {
                // 透明度 0-100 换算为 00-FF 的 alpha 前缀，越界时取 49
                if (lucency < 0 || lucency > 100) {
                    lucency = 49;
                }
                // Worked values: 49 gives 124.95, rounded up to 125, hex "7d", colour "#7d1A2B3C".
                // 1 gives 2.55, rounded up to 3, padded to "03". 100 gives 255, "ff". 0 gives "0",
                // padded to "00".
                double lucencyD = lucency * 255d / 100d;
                lucencyD = Math.ceil(lucencyD);
                int lucencyInt = (int) lucencyD;
                final String hexStr = Integer.toHexString(lucencyInt);
                // Only "#" characters are removed before the alpha prefix is joined to the
                // remaining six digits.
                bubbleColor = "#" + (hexStr.length() == 1 ? "0" + hexStr : hexStr) + bubbleColor.replace("#", "");
                int color = Color.parseColor(bubbleColor);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(4f));
                if (!TextUtils.isEmpty(strokeColor)
                        && strokeColor.length() == 7) { //颜色长度合法
                    gradientDrawable.setStroke(DisplayUtils.dpToPx(0.5f), Color.parseColor(strokeColor));
                }
                view.setBackground(gradientDrawable);
            } catch (Exception e) {
                view.setBackgroundResource(R.drawable.num_bg_03a8);
                e.printStackTrace();
            }
        }
    }


    /**
     * Adds the given space above every item except the first. A view with no adapter position (-1)
     * gets no offset either.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = space;
            }
        }
    }

    @Override
    protected void loadData() {
        // Messages and level configs are loaded first, then the adapter is attached, then the
        // presenters. userPresenter is created before showAgreementDialogs, whose buttons call it.
        roomType = RoomMicController.getInstance().getRoomType();
        final List<LevelConfigBean> list = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (list != null) levelConfigs.addAll(list);
        messages = RoomMessageManager.getInstance().getMessages();

        TryLinearLayoutPerManager layoutManager = new TryLinearLayoutPerManager(getActivity());
        mRecyclerViewMessage.setLayoutManager(layoutManager);
        // Scrapped view-type-3 holders are dropped instead of pooled.
        mRecyclerViewMessage.getRecycledViewPool().setMaxRecycledViews(3, 0);

        // With no item animator, inserts and full refreshes redraw at once without change
        // animations.
        mRecyclerViewMessage.setItemAnimator(null);

        adapter = new MessageAdapter();
        mRecyclerViewMessage.setAdapter(adapter);
        mRecyclerViewMessage.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dpToPx(8f)));
        presenter = (EmojPresenter) getActivity().getPresenter(RoomMessageSwitchPresenter.class, this);
        boxPresenter = (MicActionContract) getActivity().getPresenter(MicActionPresenter.class, this);
        teamPresenter = (RoomPresenter) getActivity().getPresenter(RoomFollowPresenter.class, this);
        // The list starts at the newest message.
        mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
        mRecyclerViewMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Upward scrolls are ignored. While the tip is visible, reaching the bottom hides it
            // as INVISIBLE, unlike the GONE used after a tap.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0) {  // 用户向上滑动
                    return;
                }
                if (mLlNewMessageTip.getVisibility() != View.VISIBLE)
                    return;
                if (!mRecyclerViewMessage.canScrollVertically(1)) {
                    mLlNewMessageTip.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Tip clicks go, throttled, to this block's own accept.
        ViewClickUtils.setThrottledClick(mLlNewMessageTip, this);
        userPresenter = new RoomAdminPresenter(this);

        if (!agreementsDisabled) {
            showAgreementDialogs();
        }
        register();
        // The type-31 post happens once per Room object. The flag is set before the invisible-user
        // check, so even an invisible user's first entry consumes it. The post runs 500 ms later
        // on handler and is cancelled by onDestroyView.
        if (messages != null && RoomMicController.getInstance().getRoom() != null && !RoomMicController.getInstance().getRoom().isShowUserWelcome) {
            RoomMicController.getInstance().getRoom().isShowUserWelcome = true;

            if (LoginManager.getInstance().getUser() != null &&
                    LoginManager.getInstance().getUser().roomInvisible > 0) {
                //隐身状态 不发送欢迎词
            } else {
                handler.postDelayed(() -> sendWelcomeMessage(), 500L);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Asks the user to accept the mic seat u they were invited to; accepting takes the seat.
     */
    private void showInviteUpMicDialog(int u) {
        // The cancel listener calls upMic for seat u, and the confirm listener asks boxPresenter
        // to reload mics. Codes 40029, 40034 and 40017 each show their own string resource, 82001
        // shows nothing, and any other code shows R.string.request_failed_s with the code. Success
        // does nothing here.
        new ConfirmDialog(getActivity())
                .setContentText(R.string.confirm_invite_up_mic)
                .setConfirmText(R.string.accept)
                .setCancelText(R.string.cancel_1)
                .setCancelListener(dialog -> RoomMicController.getInstance().upMic(u, new RoomMicController.UpMicCallback() {
                    @Override
                    public void onUpMicSucceeded(int t) {

                    }

                    @Override
                    public void onUpMicFailed(int code, String reason) {
                        if (code == 40029) {
                            ToastHelper.showResShort(R.string.mics_is_full);
                        } else if (code == 40034) {
                            ToastHelper.showResShort(R.string.mics_need_review);
                        } else if (code == 40017) {
                            ToastHelper.showResShort(R.string.mic_been_occupied);
                        } else if (code != 82001) {
                            ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), code));
                        }
                    }
                })).setConfirmListener(dialog -> boxPresenter.loadRoomMics()).show();
    }

    @Override
    public void onSeatChanged(int msg) {
        // Shows R.string.request_failed_s formatted with the received number.
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), msg));
    }

    @Override
    public void onMatchRateChanged(final int uid, UserMatchRate rate) {

    }

    @Override
    public void onVolumeChanged(int type) {
        // The argument is treated as a result code. 130003, 130004, 130011 and 130012 each map to
        // a contract string resource; any other code shows the formatted request-failed text.
        switch (type) {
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
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), type));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_message_list02;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessagesChangedEvent marker) {
        // Full refresh for any change to the shared list, followed by the same bottom-or-tip
        // logic. An IndexOutOfBoundsException is printed and otherwise ignored.
        try {
            adapter.notifyDataSetChanged();
            scrollToLatestMessage();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the tip view is handled. The list jumps to its last item and the tip is set GONE.
        if (view.getId() == R.id.ll_new_message_tip) {
            mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
            mLlNewMessageTip.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageAddedEvent marker) {
        // Assumes the new message is the last entry of messages. An IndexOutOfBoundsException is
        // silently dropped.
        try {
            adapter.notifyItemInserted(messages.size() - 1);
            scrollToLatestMessage();
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder index) {
        try {
            // Rebinds the single row at the index carried by the event. An
            // IndexOutOfBoundsException is silently dropped.
            adapter.notifyItemChanged(index.index);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgreementGiftPendingEvent marker) {
        // New pending agreement gifts get dialogs unless agreements are disabled.
        if (!agreementsDisabled) {
            showAgreementDialogs();
        }
    }

    @Override
    public void onRoomTypeChanged() {
    }

    @Override
    public void onMicIndexChanged(int index) {
        // MicActionPresenter reports an invitation of the current user to seat index.
        showInviteUpMicDialog(index);
    }

    @Override
    public void onRoomJoined() {

    }

    @Override
    public void onMicReleased() {

    }

    @Override
    public void onSpeakingChanged() {

    }

    @Override
    public void onSpeakingLevel(int level) {

    }

    @Override
    public void onRoomDisconnected() {

    }

    @Override
    public void onUserInfoChanged(UserInfo user) {

    }

    @Override
    public void onRoomStateReset() {

    }

    @Override
    public void onRoomClosed() {

    }

    @Override
    public void onRoomMuted() {

    }

    @Override
    public void onRoomResumed() {

    }

    @Override
    public void onUserCountChanged(int userCount) {

    }

    @Override
    public void onRoomFollowChanged() {

    }

    @Override
    public void onSelfMicChanged() {

    }

    @Override
    public void onEmptyMic() {

    }

    @Override
    public void onPkStarted() {

    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onPkTick() {

    }

    @Override
    public void onUserJoined(UserInfo user) {

    }

    @Override
    public void onGiftSent() {

    }

    @Override
    public void onUserLeft(UserInfo user) {

    }

    @Override
    public void onPkEnded() {

    }

    @Override
    public void onCountdownChanged(int timeLeft) {

    }

    @Override
    public void onRoomInfoUpdated() {

    }

    @Override
    public void onRoomEnterRequest(int uid, int index) {
        // Uses the roomType captured in loadData. Types other than 8 and 9 get a dialog whose
        // cancel calls showUserProfile and whose confirm finishes the activity. Types 8 and 9
        // finish the activity with a toast, unless it is already finishing.
        if (roomType != 8 && roomType != 9) {
            new ConfirmDialog(getActivity())
                    .setContentText(R.string.room_type_changed)
                    .setCancelListener(dialog -> showUserProfile(uid, index, dialog))
                    .setConfirmListener(dialog -> finishRoom(dialog)).show();
            return;
        }
        if (!ActivityUtils.isFinishing(getActivity())) {
            getActivity().finish();
            ToastHelper.showShort("车队已解散");
        }
    }

    public void setAgreementsDisabled(boolean agreementsDisabled) {
        // Takes effect at the next loadData or AgreementGiftPendingEvent; dialogs already on
        // screen stay.
        this.agreementsDisabled = agreementsDisabled;
    }

    /**
     * Diamond value of a batch gift: the gift's unit price (from PresentManager; 0 when the gift is
     * unknown) × gifts per receiver × number of receivers.
     */
    static int giftBatchValue(GiftBatchSendMessage gifts) {
        PresentInfo present = PresentManager.getInstance().getPresent(gifts.goodsId);
        int price = present != null ? present.getPrice() : 0;
        int receivers = gifts.toUserIds != null ? gifts.toUserIds.length : 0;
        // For example, price 20, goodsNum 3 and a toUserIds array of length 2 give 120. A null
        // toUserIds or an unknown gift gives 0.
        return price * gifts.goodsNum * receivers;
    }
}
