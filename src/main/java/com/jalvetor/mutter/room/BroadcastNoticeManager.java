/*
 * Turns incoming IM broadcast events into queued NoticeMessage entries, asks the foreground screen
 * to show them, and also builds coloured horn notice text. The single shared instance must have
 * loadLampSpeed called first, because that call registers it on the event bus; until then none of
 * the onEvent handlers run. Each handler drops its event unless the chat manager reports
 * isReconnectDue and the app is in the foreground. Otherwise it appends to noticeMessages and
 * calls showNoticeMessage on the current BaseActivity, unless that activity is the splash or noble
 * subscription screen. Lamp speeds come from a cached LampSpeed in shared preferences and are
 * returned in milliseconds.
 */
package com.jalvetor.mutter.room;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.common.bean.LampSpeed;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsGiftMessage;
import com.jalvetor.mutter.manage.api.message.system.LuckGoodsMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage;
import com.jalvetor.mutter.ui.personalcenter.activity.NobleSubscribeActivity;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.room.bean.NoticeMessage;
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广播通知管理器
 */
public class BroadcastNoticeManager {
    /**
     * Returns the eagerly created shared instance; the constructor is public as well, so an
     * instance built elsewhere has separate queues and is not on the event bus until its own
     * loadLampSpeed call.
     */
    public static BroadcastNoticeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Created during class initialisation, so getInstance never returns null even though this
     * declaration comes after it.
     */
    private static BroadcastNoticeManager INSTANCE = new BroadcastNoticeManager();
    /**
     * Public, mutable list; in this class it is only emptied by clearNoticeLists and never filled.
     */
    public ArrayList<RoomJoinMessage> roomJoinMessages = new ArrayList<>();
    /**
     * Every onEvent handler appends here before calling showNoticeMessage, so the new notice is
     * already in the list when the activity is asked to show it; nothing here removes single
     * entries, only clearNoticeLists empties it.
     */
    public ArrayList<NoticeMessage> noticeMessages = new ArrayList<>();

    public BroadcastNoticeManager() {
    }

    /**
     * Picks one of four layouts by openPlace (1 includes the room name, any other value omits it)
     * and benefit (1 adds the recipient name), then colours each piece by offsets computed from
     * the lengths of the variable parts. The fixed parts are counted as literals: 在 is 1, 开通了 is
     * 3, 受益用户 is 4 and the trailing !速度查看>> is 7, so editing any of those strings means editing
     * every offset after it.
     */
    public SpannableStringBuilder buildHornNoticeText(SystemHornNoticeMessage msg) {
        if (msg.getOpenPlace() == 1) {
            // 房间内开通
            if (msg.getBenefit() == 1) {
                // 赠送开通
                String userName = msg.getUserName() + "";
                // Appending an empty string turns a null value into the text null instead of
                // throwing, so the lengths used for offsets are always defined.
                String roomName = msg.getRoomName() + "";
                // getNobleTitle returns an empty string for unmapped types, which makes the title
                // span zero-length while keeping the later offsets correct.
                String nobleTitle = getNobleTitle(msg.getType());
                String toUserName = msg.getToUserName() + "";
                // Worked example: for user Ann, room R1, title 子爵 and recipient Bo the text is
                // Ann在R1开通了子爵受益用户Bo!速度查看>> (24 chars), and the spans are 0-3, 3-4, 4-6, 6-9, 9-11,
                // 11-15, 15-17 and 17-24, alternating the name colour with the connector colour
                // and ending in the charge colour.
                SpannableStringBuilder ssb = new SpannableStringBuilder(userName + "在" + roomName + "开通了" + nobleTitle + "受益用户" + toUserName + "!速度查看>>");
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_simicolon)), userName.length(), userName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), userName.length() + 1, userName.length() + 1 + roomName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_simicolon)), userName.length() + 1 + roomName.length(), userName.length() + 1 + roomName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), userName.length() + 1 + roomName.length() + 3, userName.length() + 1 + roomName.length() + 3 + nobleTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_simicolon)), userName.length() + 1 + roomName.length() + 3 + nobleTitle.length(), userName.length() + 1 + roomName.length() + 3 + nobleTitle.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), userName.length() + 1 + roomName.length() + 3 + nobleTitle.length() + 4, userName.length() + 1 + roomName.length() + 3 + nobleTitle.length() + 4 + toUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // This span ends exactly at the text length; if the suffix literal changed length
                // without updating the 7, the end would pass the text and setSpan would throw.
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_charge)), userName.length() + 1 + roomName.length() + 3 + nobleTitle.length() + 4 + toUserName.length(), userName.length() + 1 + roomName.length() + 3 + nobleTitle.length() + 4 + toUserName.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return ssb;
            } else {
                // 普通开通
                String userName = msg.getUserName() + "";
                String roomName = msg.getRoomName() + "";
                String nobleTitle = getNobleTitle(msg.getType());
                // Same layout without the recipient part: for Ann, R1 and 伯爵 the spans are 0-3,
                // 3-4, 4-6, 6-9, 9-11 and 11-18 over an 18-character text.
                SpannableStringBuilder ssb = new SpannableStringBuilder(userName + "在" + roomName + "开通了" + nobleTitle + "!速度查看>>");
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_simicolon)), userName.length(), userName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), userName.length() + 1, userName.length() + 1 + roomName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_simicolon)), userName.length() + 1 + roomName.length(), userName.length() + 1 + roomName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), userName.length() + 1 + roomName.length() + 3, userName.length() + 1 + roomName.length() + 3 + nobleTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_charge)), userName.length() + 1 + roomName.length() + 3 + nobleTitle.length(), userName.length() + 1 + roomName.length() + 3 + nobleTitle.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return ssb;
            }
        } else {
            // 房间外开通
            if (msg.getBenefit() == 1) {
                // 赠送开通
                String userName = msg.getUserName() + "";
                String nobleTitle = getNobleTitle(msg.getType());
                String toUserName = msg.getToUserName() + "";
                // With no room name, "开通了" (3 chars) follows the user name directly, so the
                // offsets start at userName.length() + 3 instead of userName.length() + 1.
                SpannableStringBuilder ssb = new SpannableStringBuilder(userName + "开通了" + nobleTitle + "受益用户" + toUserName + "!速度查看>>");
                // For Ann, title 侯爵 and recipient Bo the spans run 0-3, 3-6, 6-8, 8-12, 12-14 and
                // 14-21 over a 21-character text.
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_simicolon)), userName.length(), userName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), userName.length() + 3, userName.length() + 3 + nobleTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_simicolon)), userName.length() + 3 + nobleTitle.length(), userName.length() + 3 + nobleTitle.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), userName.length() + 3 + nobleTitle.length() + 4, userName.length() + 3 + nobleTitle.length() + 4 + toUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_charge)), userName.length() + 3 + nobleTitle.length() + 4 + toUserName.length(), userName.length() + 3 + nobleTitle.length() + 4 + toUserName.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return ssb;
            } else {
                // 普通开通
                String userName = msg.getUserName() + "";
                String nobleTitle = getNobleTitle(msg.getType());
                // With no room and no recipient only four spans are set; for Ann and 公爵 they are
                // 0-3, 3-6, 6-8 and 8-15.
                SpannableStringBuilder ssb = new SpannableStringBuilder(userName + "开通了" + nobleTitle + "!速度查看>>");
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_simicolon)), userName.length(), userName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_text_mine)), userName.length() + 3, userName.length() + 3 + nobleTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.bg_trending_charge)), userName.length() + 3 + nobleTitle.length(), userName.length() + 3 + nobleTitle.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return ssb;
            }
        }
    }

    /**
     * Stays null until loadLampSpeed or reloadLampSpeed finds a cached copy with data present; a
     * later cache miss keeps the previous value instead of clearing it.
     */
    private LampSpeed lampSpeed;

    /**
     * Reads the map entry for key 2 as seconds and returns milliseconds, e.g. 5 gives 5000.0; a
     * missing object, data, map or key, or a value of zero or less, falls back to 3000.0.
     */
    public double getSpeedLevel2Millis() {
        if (lampSpeed != null && lampSpeed.getData() != null) {
            Map<String, Integer> lampSpeedMap = lampSpeed.getSpeedMap();
            if (lampSpeedMap != null) {
                Integer seconds = lampSpeedMap.get("2");
                if (seconds != null && seconds > 0) {
                    return seconds * 1000.0;
                }
            }
        }
        return 3000.0;
    }

    /**
     * Same lookup for key 1 with the same 3000.0 fallback, so both levels share one duration when
     * nothing is cached.
     */
    public double getSpeedLevel1Millis() {
        if (lampSpeed != null && lampSpeed.getData() != null) {
            Map<String, Integer> lampSpeedMap = lampSpeed.getSpeedMap();
            if (lampSpeedMap != null) {
                Integer seconds = lampSpeedMap.get("1");
                if (seconds != null && seconds > 0) {
                    return seconds * 1000.0;
                }
            }
        }
        return 3000.0;
    }

    /**
     * Registration comes before the cache read and does not depend on it, so the four onEvent
     * handlers start receiving events even when no speed settings are cached.
     */
    public void loadLampSpeed() {
        EventBusUtils.register(this);

        // The same preference key is read by reloadLampSpeed, so both methods see whatever was
        // last written to this cache.
        LampSpeed tempLampSpeed = SharedPrefsHelper.getInstance().getObject("STATIC_RESOURCE_LAMP_SPEED", LampSpeed.class);
        if (tempLampSpeed != null && tempLampSpeed.getData() != null) {
            lampSpeed = tempLampSpeed;
        }
    }

    /**
     * Any exception while clearing is printed and swallowed, so callers never see a failure from
     * this call.
     */
    public void clearNoticeLists() {
        try {
            if (roomJoinMessages != null) roomJoinMessages.clear();
            if (noticeMessages != null) noticeMessages.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes lampSpeed from the same cache without touching event bus registration, so it can
     * be called any number of times after loadLampSpeed.
     */
    public void reloadLampSpeed() {
        LampSpeed tempLampSpeed = SharedPrefsHelper.getInstance().getObject("STATIC_RESOURCE_LAMP_SPEED", LampSpeed.class);
        if (tempLampSpeed != null && tempLampSpeed.getData() != null) {
            lampSpeed = tempLampSpeed;
        }
    }

    // 幸运礼物
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckGoodsMessage luckGoodsMessage) {
        // Gate shared by every handler: while isReconnectDue is false or the app is in the
        // background the event is dropped, not queued, so those notices never appear later.
        if (!ChatManager.getInstance().isReconnectDue()) return;
        if (!AppActivityTracker.getInstance().isForeground()) return;

        // Only events with a positive roomId are processed; the lists are walked key by key, and
        // each bean with messageType 2 or 3 becomes its own notice, so one event can queue
        // several.
        if (luckGoodsMessage != null && luckGoodsMessage.roomId > 0) {
            // Declared outside the key loop, so once any bean qualifies, every later non-empty
            // list also leads to a display call.
            boolean doshow = false;
            if (luckGoodsMessage.luckGoods != null && !luckGoodsMessage.luckGoods.isEmpty()) {
                for (String key : luckGoodsMessage.luckGoods.keySet()) {
                    List<BoxGiftBean> boxGiftList = luckGoodsMessage.luckGoods.get(key);
                    if (boxGiftList != null && !boxGiftList.isEmpty()) {
                        for (BoxGiftBean boxGiftBean : boxGiftList) {
                            if (boxGiftBean != null && (boxGiftBean.getMessageType() == 2 || boxGiftBean.getMessageType() == 3)) {
                                NoticeMessage noticeMessage = new NoticeMessage();
                                // Kind 1 is the gift notice kind also used by the GoodsGiftMessage
                                // handler; isRoom is set only for messageType 2 and otherwise
                                // keeps the NoticeMessage default.
                                noticeMessage.type = 1;
                                if (boxGiftBean.getMessageType() == 2) noticeMessage.isRoom = 1;
                                // The icon comes from the present catalogue first and from the
                                // agreement catalogue only when no present matches the goods id;
                                // if neither matches, icon stays unset.
                                PresentInfo presentInfo = PresentManager.getInstance().getPresent(boxGiftBean.getGoodsId());
                                if (presentInfo != null) {
                                    noticeMessage.icon = UrlResolver.toImageUrl(presentInfo.getGiftIcon());
                                } else {
                                    AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(boxGiftBean.getGoodsId());
                                    if (agreementInfo != null) {
                                        noticeMessage.icon = UrlResolver.toImageUrl(agreementInfo.getIcon());
                                    }
                                }

                                noticeMessage.userAvatar = UrlResolver.toImageUrl(boxGiftBean.getUserPic());
                                noticeMessage.toUserAvatar = UrlResolver.toImageUrl(boxGiftBean.getToUserPic());
                                // The room id comes from the event rather than the bean, so every
                                // notice queued from one event points at the same room.
                                noticeMessage.roomId = luckGoodsMessage.roomId;
                                noticeMessages.add(noticeMessage);
                                doshow = true;
                            }
                        }
                        if (doshow) {
                            // Nothing is shown on the splash or noble subscription screens, or on
                            // an activity that is not a BaseActivity, but the notices already
                            // added stay in noticeMessages.
                            Activity currentActivity = AppActivityTracker.getInstance().getCurrentActivity();
                            if (!ActivityUtils.isActivityUnavailable(currentActivity)) {
                                if (currentActivity instanceof SplashActivity) {

                                } else if (currentActivity instanceof NobleSubscribeActivity) {

                                } else {
                                    if (currentActivity instanceof BaseActivity) {
                                        BaseActivity baseActivity = (BaseActivity) currentActivity;
                                        baseActivity.showNoticeMessage();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    // 特殊礼物
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsGiftMessage goodsGiftMessage) {
        if (!ChatManager.getInstance().isReconnectDue()) return;
        if (!AppActivityTracker.getInstance().isForeground()) return;
        // Unlike the lucky gift handler there is no roomId check; only globalType 2 or 3 produces
        // a notice, and 2 also marks it as a room notice.
        if (goodsGiftMessage == null) return;
        if (goodsGiftMessage.globalType == 2 || goodsGiftMessage.globalType == 3) {
            NoticeMessage noticeMessage = new NoticeMessage();
            noticeMessage.type = 1;
            if (goodsGiftMessage.globalType == 2) noticeMessage.isRoom = 1;
            PresentInfo presentInfo = PresentManager.getInstance().getPresent(goodsGiftMessage.goodsId);
            if (presentInfo != null) {
                noticeMessage.icon = UrlResolver.toImageUrl(presentInfo.getGiftIcon());
            } else {
                AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(goodsGiftMessage.goodsId);
                if (agreementInfo != null) {
                    noticeMessage.icon = UrlResolver.toImageUrl(agreementInfo.getIcon());
                }
            }

            // Avatars are set only when the sender or recipient object is present; otherwise the
            // field keeps its default.
            if (goodsGiftMessage.user != null)
                noticeMessage.userAvatar = UrlResolver.toImageUrl(goodsGiftMessage.user.getAvatar());
            if (goodsGiftMessage.toUser != null)
                noticeMessage.toUserAvatar = UrlResolver.toImageUrl(goodsGiftMessage.toUser.getAvatar());
            noticeMessage.roomId = goodsGiftMessage.roomId;
            noticeMessages.add(noticeMessage);

            // Same display rule as the other handlers: skipped on the splash and noble
            // subscription screens and for activities that are not a BaseActivity.
            Activity currentActivity = AppActivityTracker.getInstance().getCurrentActivity();
            if (!ActivityUtils.isActivityUnavailable(currentActivity)) {
                if (currentActivity instanceof SplashActivity) {

                } else if (currentActivity instanceof NobleSubscribeActivity) {

                } else {
                    if (currentActivity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) currentActivity;
                        baseActivity.showNoticeMessage();
                    }
                }
            }
        }
    }

    /**
     * 购买房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomBuyMessage roomBuyMessage) {
        if (!ChatManager.getInstance().isReconnectDue()) return;
        if (!AppActivityTracker.getInstance().isForeground()) return;
        if (roomBuyMessage == null) return;
        // Only purchase messages of type 1 queue a notice; it uses kind 2, is always flagged as a
        // room notice and carries no icon.
        if (roomBuyMessage.type == 1) {
            NoticeMessage noticeMessage = new NoticeMessage();
            noticeMessage.type = 2;
            noticeMessage.isRoom = 1;
            noticeMessage.userAvatar = UrlResolver.toImageUrl(roomBuyMessage.userPic);
            noticeMessage.toUserAvatar = UrlResolver.toImageUrl(roomBuyMessage.toUserPic);
            noticeMessage.roomId = roomBuyMessage.roomId;
            noticeMessages.add(noticeMessage);

            Activity currentActivity = AppActivityTracker.getInstance().getCurrentActivity();
            if (!ActivityUtils.isActivityUnavailable(currentActivity)) {
                if (currentActivity instanceof SplashActivity) {

                } else if (currentActivity instanceof NobleSubscribeActivity) {

                } else {
                    if (currentActivity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) currentActivity;
                        baseActivity.showNoticeMessage();
                    }
                }
            }
        }
    }


    /**
     * 系统广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemHornNoticeMessage systemHornNoticeMessage) {
        if (!ChatManager.getInstance().isReconnectDue()) return;
        if (!AppActivityTracker.getInstance().isForeground()) return;
        if (systemHornNoticeMessage == null) return;

        //贵族类型  66 子爵,67 伯爵,68 侯爵,69 公爵,70 国王,71 皇帝，73 超皇
        switch (systemHornNoticeMessage.getType()) {
            // Only these types queue a notice; 65 and 72 have titles in getNobleTitle, but the
            // switch has no default and ignores them here.
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 73:
                try {
                    NoticeMessage noticeMessage = new NoticeMessage();
                    // Kind 3 is the noble notice; type 73 additionally sets superEmperor.
                    noticeMessage.type = 3;
                    if (systemHornNoticeMessage.getType() == 73) noticeMessage.superEmperor = true;
                    noticeMessage.userAvatar = UrlResolver.toImageUrl(systemHornNoticeMessage.getUserHeadPic());
                    noticeMessage.icon = UrlResolver.toImageUrl(systemHornNoticeMessage.getNoblePic());
                    noticeMessage.nickname = systemHornNoticeMessage.getUserName();
                    // For type 67 this reads 开通了"伯爵"贵族特权; the user name is stored separately in
                    // nickname rather than prefixed to the content.
                    noticeMessage.content = "开通了\"" + getNobleTitle(systemHornNoticeMessage.getType()) + "\"贵族特权";
                    noticeMessage.roomId = systemHornNoticeMessage.getRoomId();
                    noticeMessages.add(noticeMessage);

                    Activity currentActivity = AppActivityTracker.getInstance().getCurrentActivity();
                    if (!ActivityUtils.isActivityUnavailable(currentActivity)) {
                        if (currentActivity instanceof SplashActivity) {

                        } else if (currentActivity instanceof NobleSubscribeActivity) {

                        } else {
                            if (currentActivity instanceof BaseActivity) {
                                BaseActivity baseActivity = (BaseActivity) currentActivity;
                                baseActivity.showNoticeMessage();
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while building or showing the notice is printed and swallowed,
                    // so a notice already added to the list stays there even if the display call
                    // fails.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns an empty string for any unmapped id; the title for 72 carries a trailing U+FE0F, so
     * its length() is 3, which buildHornNoticeText handles because its offsets use length().
     */
    String getNobleTitle(int id) {
        switch (id) {
            case 65:
                return "骑士";
            case 66:
                return "子爵";
            case 67:
                return "伯爵";
            case 68:
                return "侯爵";
            case 69:
                return "公爵";
            case 70:
                return "国王";
            case 71:
                return "皇帝";
            case 73:
                return "超皇";
            case 72:
                return "游侠\ufe0f";
        }
        return "";
    }
}
