/*
 * Keeps the logged-in user's friend relationships in one in-memory list and keeps it current from
 * server calls and EventBus events. Building the singleton registers it with EventBus and starts a
 * Handler loop that polls friend active times every 120 seconds and copies the returned last-login
 * times into matching entries. Incoming events add, refresh, remove or relabel single friends, or
 * trigger a full reload through refreshFriendList and setFriendList. Changes are announced with
 * EnabledBean or FriendListChangedEvent. The getters hand out the shared list itself, so sorting
 * reorders it for every holder. The class also caches the group list and forwards intimacy and
 * remark requests to FriendApi.
 */
package com.jalvetor.mutter.room;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.model.CodeFlag;
import com.jalvetor.mutter.model.CountBean;
import com.jalvetor.mutter.model.EnabledBean;
import com.jalvetor.mutter.model.PositionBean;
import com.jalvetor.mutter.bus.notice.event.FansIncreaseEvent;
import com.jalvetor.mutter.bus.notice.event.LikeReceivedEvent;
import com.jalvetor.mutter.talk.history.holder.FriendListChangedEvent;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.system.FriendApplyMessage;
import com.jalvetor.mutter.cache.count.CountHolder2;
import com.jalvetor.mutter.cache.count.NamedCode;
import com.jalvetor.mutter.cache.count.ResultCode;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.api.MessageApi;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendActiveInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.cp.bean.resp.UserIntimacyInfoBean;
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.view.CpValueView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendManager2 {

    /**
     * Eager singleton: class initialization runs the constructor, which registers for events and
     * starts polling.
     */
    private static final FriendManager2 instance = new FriendManager2();

    /**
     * Shared list that callers of getFriends hold directly; setFriendList clears and refills it in
     * place, so those references stay valid.
     */
    private List<FriendRelationshipInfo> friends = new ArrayList<>();
    public GroupListBean groupList;

    /**
     * heartbeatHandler is declared below, but instance field initializers run before this body, so
     * it is already set here. Removing message 1 before posting keeps at most one poll pending.
     */
    private FriendManager2() {
        EventBusUtils.register(this);
        heartbeatHandler.removeMessages(1);
        heartbeatHandler.sendEmptyMessageDelayed(1, 120000);
    }

    public static FriendManager2 getInstance() {
        return instance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes the class, so
     * polls start on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler heartbeatHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            fetchFriendActiveTimes();
        }
    };

    /**
     * Every path reschedules message 1 after 120000 ms, which keeps the loop alive. When nobody is
     * logged in, it only reschedules. The cursor key includes the uid, so each account keeps its
     * own last-active time (uid 42 reads LAST_FRIEND_ACTIVE_TIME42).
     */
    private void fetchFriendActiveTimes() {
        if (!LoginManager.getInstance().isLoggedIn() || LoginManager.getInstance().getUser() == null) {
            heartbeatHandler.sendEmptyMessageDelayed(1, 120000);
            return;
        }
        // 从SharedPrefs读取lastActiveTime
        long lastActiveTime = SharedPrefsHelper.getInstance().getLong("LAST_FRIEND_ACTIVE_TIME" + LoginManager.getInstance().getUser().uid);
        FriendApi.getFriendActiveTime(lastActiveTime, new BaseObserver<FriendActiveInfo>() {
            @Override
            public void onFailure(ApiException e) {
                heartbeatHandler.sendEmptyMessageDelayed(1, 120000);
            }

            @Override
            public void onSuccess(FriendActiveInfo info) {
                // Rescheduling comes first so that the early returns below cannot stop the polling
                // loop.
                heartbeatHandler.sendEmptyMessageDelayed(1, 120000);
                if (LoginManager.getInstance().getUser() == null) {
                    return;
                }
                if (info == null) {
                    return;
                }
                // The server's time becomes the cursor for the next poll, and it is saved even
                // when the local list is not touched.
                SharedPrefsHelper.getInstance().putLong("LAST_FRIEND_ACTIVE_TIME" + LoginManager.getInstance().getUser().uid, info.time);
                if (friends == null) {
                    return;
                }
                if (info.friendOnlineTime != null) {
                    // For each returned uid, only the first friend with that uid gets the new
                    // last-login time; uids not in the list are ignored.
                    for (Map.Entry<Integer, Long> entry : info.friendOnlineTime.entrySet()) {
                        for (FriendRelationshipInfo friend : friends) {
                            if (friend.getUserInfo().getUid() == entry.getKey()) {
                                friend.getUserInfo().setLastLoginTime(entry.getValue());
                                break;
                            }
                        }
                    }
                } else {
                    // The list-changed event is posted whether or not online times came back.
                    EventBus.getDefault().post(new FriendListChangedEvent());
                    return;
                }
                EventBus.getDefault().post(new FriendListChangedEvent());
            }
        });
    }

    /**
     * Adds address to the integral of the first friend with this uid; nothing happens if no friend
     * matches. findCrossedLimit compares the old and new totals, and only a positive result is
     * stored as the play integral. For example, 90 plus 20 checks the span from 90 to 110.
     * PositionBean carries the uid so listeners can update that one entry.
     */
    public void addIntegral(int userId, int address) {
        if (friends == null) {
            return;
        }
        for (int i = 0; i < friends.size(); i++) {
            FriendRelationshipInfo relationshipInfo = friends.get(i);
            if (relationshipInfo.getUid() == userId) {
                int integral = relationshipInfo.getIntegral();
                int integralNew = integral + address;
                int showLevel = CpValueView.findCrossedLimit(integral, integralNew);
                if (showLevel > 0) {
                    relationshipInfo.setPlayIntegral(showLevel);
                }

                relationshipInfo.setIntegral(integralNew);
                EventBus.getDefault().post(new PositionBean(userId));

                break;
            }
        }
    }

    /**
     * Guards against duplicate fetches for one uid while a request is in flight. It holds a single
     * id, so a request for another uid overwrites it and both requests run. Either result resets
     * it to -1.
     */
    int requestingUserId = -1;
    public void refreshFriend(int userId) {
        if (requestingUserId == userId) {
            return;
        }
        requestingUserId = userId;
        MessageApi.getCachedUserInfo(String.valueOf(userId), new BaseObserver<ChatUserInfoBean>() {
            @Override
            public void onFailure(ApiException e) {
                requestingUserId = -1;
            }

            @Override
            public void onSuccess(ChatUserInfoBean userForChat) {
                requestingUserId = -1;
                // An unknown user is converted and appended directly. It does not pass through
                // setFriendList, so the blacklist filter and pinyin indexing are not applied to
                // it.
                FriendRelationshipInfo friendRelationshipInfo = findFriend(userId);
                if (friendRelationshipInfo == null) {
                    friendRelationshipInfo = FriendRelationshipInfo.conversionBean(userForChat);
                    friends.add(friendRelationshipInfo);
                } else {
                    // If the status is unchanged, it returns without posting EnabledBean, so
                    // listeners do not redraw.
                    if (friendRelationshipInfo.getFriendStatus() == userForChat.friendStatus) {
                        return;
                    }
                    friendRelationshipInfo.setFriendStatus(userForChat.friendStatus);
                }
                EventBus.getDefault().post(new EnabledBean());
            }
        });
    }

    /**
     * Removes only the first entry with this uid. Using the iterator avoids
     * ConcurrentModificationException. EnabledBean is posted only when something was removed.
     */
    public void removeFriend(int userId) {
        if (friends == null) {
            return;
        }
        Iterator<FriendRelationshipInfo> iterator = friends.iterator();
        while (iterator.hasNext()) {
            FriendRelationshipInfo friendRelationshipInfo = iterator.next();
            if (friendRelationshipInfo.getUid() == userId) {
                iterator.remove();
                EventBus.getDefault().post(new EnabledBean());
                break;
            }
        }
    }

    /**
     * Linear scan that returns the first entry with the uid, or null.
     */
    public FriendRelationshipInfo findFriend(int userId) {
        if (friends == null) {
            return null;
        }
        for (int i = 0; i < friends.size(); i++) {
            FriendRelationshipInfo friendRelationshipInfo = friends.get(i);
            if (friendRelationshipInfo.getUid() == userId) {
                return friendRelationshipInfo;
            }
        }
        return null;
    }

    public List<FriendRelationshipInfo> getFriends() {
        return friends;
    }

    // 按活跃时间排序
    public List<FriendRelationshipInfo> getFriendsByActiveTime() {
        // Sorts the shared list in place, so the new order stays visible through getFriends until
        // the next sort or reload.
        Collections.sort(friends, new FriendRelationshipInfo.CompareByActiveTime());
        return friends;
    }

    // 根据拼音排序
    public List<FriendRelationshipInfo> getFriendsByPinyin() {
        Collections.sort(friends, new FriendRelationshipInfo.PinyinComparator());
        return friends;
    }

    /**
     * Keeps only friends whose status is 4. When the list is empty, it returns the shared list
     * itself instead of a new one.
     */
    public List<FriendRelationshipInfo> getConfirmedFriends() {
        if (friends.size() == 0) {
            return friends;
        }
        List<FriendRelationshipInfo> communicated = new ArrayList<>();
        for (FriendRelationshipInfo friend : friends) {
            if (friend.getFriendStatus() == 4) {
                communicated.add(friend);
            }
        }
        return communicated;
    }

    /**
     * Matches any relationship status, not only confirmed ones.
     */
    public boolean isFriend(int from) {
        for (FriendRelationshipInfo friendRelationshipInfo : friends) {
            if (friendRelationshipInfo.getUid() == from) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the shared list without posting an event.
     */
    public void clearFriends() {
        friends.clear();
    }

    /**
     * Runs on the main thread. The target is always the other party: with myId 7, a message from 7
     * to 9 gives 9, and a message from 9 to 7 also gives 9. Types 1 and 2 set a flag only when
     * someone else acted; any type other than 1 to 4 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeMessage msg) {
        if (msg == null) {
            return;
        }

        // 判断是不是对自己的操作
        int myId = LoginManager.getInstance().getUid();
        int targetUserId = 0;
        if (myId == msg.getUserId()) {
            targetUserId = msg.getToUserId();
        } else {
            targetUserId = msg.getUserId();
        }
        switch (msg.getType()) {
            case 1://粉丝增加
                if (msg.getUserId() != myId) {
                    SharedPrefsHelper.getInstance().putBoolean("FANS_INCREASE", true);
                    EventBus.getDefault().post(new FansIncreaseEvent());
                }
                break;
            case 2://点赞
                if (msg.getUserId() != myId) {
                    SharedPrefsHelper.getInstance().putBoolean("IS_HAVE_LIKE", true);
                    EventBus.getDefault().post(new LikeReceivedEvent());
                }
                break;
            case 3:
                refreshFriend(targetUserId);
                break;
            case 4://删除好友
                removeFriend(targetUserId);
                break;
        }
    }

    /**
     * For state 4 the other party is refreshed: if the sender is the current user, toUserId is
     * used instead. For state 3 a local history item is built for the sender, inserted into chat
     * as an incoming message stamped with sendTime, and posted so open views can show it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendApplyMessage msg) {
        switch (msg.friendState) {
            case 4:
                int friendId = msg.userInfo.getUid();
                if (friendId == LoginManager.getInstance().getUser().uid) {
                    friendId = msg.toUserId;
                }
                refreshFriend(friendId);
                break;
            case 3:
                CustomTalkHistoryBean historyBean = CustomTalkHistoryBean.createOtherInviteDepthFriend();
                historyBean.sendUserId = String.valueOf(msg.userInfo.getUid());
                BaseChatMessage message = historyBean.toChatMessage();
                ChatManager.getInstance().insertIncomingMessage(historyBean.sendUserId, message, msg.sendTime, null);
                EventBus.getDefault().post(historyBean);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountBean countBean) {
        // The count field is used as the uid of the friend to remove.
        removeFriend(countBean.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeFlag codeFlag) {
        // enabled requests a full reload; otherwise code is used as a single uid to refresh.
        if (codeFlag.enabled) {
            refreshFriendList();
        } else {
            refreshFriend(codeFlag.code);
        }
    }

    public void refreshFriendList() {
        // The 0L argument asks for the whole list. A failure is ignored, so the current list stays
        // as it is.
        FriendApi.getAllFriendList(0L, new BaseObserver<FriendListInfoBean>() {
            @Override
            public void onSuccess(FriendListInfoBean friendListInfoBean) {
                if (friendListInfoBean == null) {
                    return;
                }
                setFriendList(friendListInfoBean.getList());
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }

    /**
     * Sets the designation on the first friend whose uid equals the code; CountHolder2 below
     * clears it back to an empty string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NamedCode namedCode) {
        for (FriendRelationshipInfo friend : friends) {
            if (friend.getUid() == namedCode.code) {
                friend.setFromDesignation(namedCode.name);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder2 countHolder2) {
        for (FriendRelationshipInfo friend : friends) {
            if (friend.getUid() == countHolder2.count) {
                friend.setFromDesignation("");
                break;
            }
        }
    }

    /**
     * The callback may be null. On failure it receives null and the error text is shown as a
     * toast.
     */
    public void loadIntimacy(int uid, IntimacyCallback callback) {
        FriendApi.getUserIntimacyInfo(new BaseObserver<UserIntimacyInfoBean>() {
            @Override
            public void onFailure(ApiException e) {
                if (callback != null) {
                    callback.onResult(null);
                }
                ToastHelper.showShort(e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(UserIntimacyInfoBean intimacyInfoBean) {
                if (callback != null) {
                    callback.onResult(intimacyInfoBean);
                }
            }
        }, uid);
    }

    /**
     * Clears the invite flag on every friend without posting an event.
     */
    public void resetInviteStatus() {
        for (FriendRelationshipInfo friendRelationshipInfo : friends) {
            friendRelationshipInfo.setInvite(false);
        }
    }

    /**
     * The list is cleared first, so null or empty input leaves it empty and still posts
     * EnabledBean. changeFriendTime runs on every bean before filtering, and only the list
     * returned by filterBlocked is indexed and stored.
     */
    public void setFriendList(List<FriendRelationshipInfo> userInfoList) {
        friends.clear();
        if (userInfoList == null || userInfoList.size() == 0) {
            EventBus.getDefault().post(new EnabledBean());
            return;
        }
        for (FriendRelationshipInfo bean : userInfoList) {
            bean.changeFriendTime();
        }
        userInfoList = BlackListManager2.getInstance().filterBlocked(userInfoList);
        for (FriendRelationshipInfo bean : userInfoList) {
            // The remark in tags takes priority over the user name for the index.
            String name = bean.getTags();
            if (TextUtils.isEmpty(name)) {
                name = bean.getUserInfo().getUserName();
            }
            try {
                // 取首字母作为索引
                String firstChar = com.github.promeg.pinyinhelper.Pinyin.toPinyin(name, "-").split("-")[0].substring(0, 1).toUpperCase();
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(firstChar)) {
                    bean.setPinYinIndex(firstChar);
                } else {
                    bean.setPinYinIndex("#");
                }
            } catch (Exception ignored) {
                bean.setPinYinIndex("#");
            }
        }
        // Entries are added only after indexing, so listeners notified below see complete entries.
        friends.addAll(userInfoList);
        EventBus.getDefault().post(new EnabledBean());
    }

    public interface GroupListCallback {
        void onResult(GroupListBean groupList);
    }

    /**
     * A cached group list is returned only when a callback is given; otherwise it is fetched
     * again. A failure clears the cache, so the next call retries.
     */
    public void loadGroupList(GroupListCallback callback) {
        if (this.groupList != null && callback != null) {
            callback.onResult(groupList);
            return;
        }
        FriendApi.getGroupList(new BaseObserver<GroupListBean>() {
            @Override
            public void onFailure(ApiException e) {
                groupList = null;
                if (callback != null) {
                    callback.onResult(null);
                }
            }
            @Override
            public void onSuccess(GroupListBean bean) {
                groupList = bean;
                if (callback != null) {
                    callback.onResult(bean);
                }
            }
        });
    }

    /**
     * callback must not be null, because both paths call it without a check. The local tags change
     * and ResultCode is posted only if the friend is in the list.
     */
    public void updateFriendTags(int id, String tags, BaseObserver callback) {
        FriendApi.updateFriendRemarks(id, tags, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                FriendRelationshipInfo freind = findFriend(id);
                if (freind != null) {
                    freind.setTags(tags);
                    EventBus.getDefault().post(new ResultCode(freind.getUid(), tags));
                }
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(ApiException e) {
                callback.onFailure(e);
            }
        });
    }

    public interface IntimacyCallback {
        void onResult(UserIntimacyInfoBean intimacyInfoBean);
    }
}
