/*
 * Caches the user list of the current voice room and keeps it in step with room push messages
 * delivered over EventBus. loadUsers replaces the list from one server request and discards
 * responses from superseded loads by a generation counter, while handlers add, move or remove
 * single users and then post change events. Each user carries a contact list that contract
 * messages add to, update, mark as default or remove on both sides of a pair, and getBestContract
 * picks one contract whose parties are present and on mic. It also schedules a delayed welcome
 * chat message for newcomers and reloads the list when the pushed live count keeps disagreeing
 * with it. register must be called before any handler runs.
 */
package com.jalvetor.mutter.room;

import android.os.Handler;
import com.jalvetor.mutter.room.event.RoomLeftEvent;
import com.jalvetor.mutter.room.event.RoomEnteredEvent;
import com.jalvetor.mutter.cache.count.RoomUsersChangedEvent;
import com.jalvetor.mutter.cache.count.RoomContractsChangedEvent;
import android.os.Looper;
import android.text.TextUtils;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.event.RoomMessageEvent;
import com.jalvetor.mutter.event.UserEvent;
import com.jalvetor.mutter.home.profile.event.AvatarChangedEvent;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.message.room.BanMessage;
import com.jalvetor.mutter.manage.api.message.room.ContractDetailMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomUserMessage;
import com.jalvetor.mutter.manage.api.message.room.UserPairEventMessage;
import com.jalvetor.mutter.manage.api.message.room.UserPairMessage;
import com.jalvetor.mutter.manage.api.message.system.ContractInfo;
import com.jalvetor.mutter.cache.count.RoomUserLeftEvent;
import com.jalvetor.mutter.cache.count.BooleanFlagHolder;
import com.jalvetor.mutter.cache.count.IntValueHolder;
import com.jalvetor.mutter.cache.count.UserInfoBox;
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserManager {

    private static RoomUserManager instance;

    public static RoomUserManager getInstance() {
        if (instance == null) {
            instance = new RoomUserManager();
        }
        return instance;
    }

    /**
     * Created on the first scheduled welcome and bound to the main looper; leaving the room clears
     * its pending callbacks so no welcome fires afterwards.
     */
    private Handler handler;

    /**
     * Incremented by each loadUsers call so that only the newest request may fill the list.
     */
    private int loadGeneration;

    /**
     * Returned live by getUsers; lookups match entries by uid, but addOrMoveUser matches by
     * UserInfo.equals.
     */
    List<UserInfo> users = new ArrayList<>();

    private RoomUserManager() {
    }

    /**
     * Returns the user's own contact list object, so later contract handlers change what callers
     * hold; null when the user is not in the room list.
     */
    public List<CacheUserAgreeBean> getContactList(int userId) {
        UserInfo user = getUserById(userId);
        if (user != null) {
            return user.getContactInfoList();
        }
        return null;
    }

    /**
     * Linear scan that skips null entries and returns the first uid match, or null.
     */
    public UserInfo getUserById(int uid) {
        for (UserInfo user : users) {
            if (user == null) {
                continue;
            }
            if (user.getUid() == uid) {
                return user;
            }
        }
        return null;
    }

    /**
     * Counts users whose roomInvisible value is 0; any other value is left out.
     */
    public Integer getVisibleUserCount() {
        int count = 0;
        if (users != null) {
            for (UserInfo user : users) {
                if (user.getRoomInvisible() == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    /**
     * Until this runs none of the onEvent handlers receive messages.
     */
    public void register() {
        EventBusUtils.register(this);
    }

    // Only certain room types and mic positions greet newcomers
    boolean shouldSendWelcome() {
        // A ten-mic room greets only when the own mic index is 5, nine-mic and radio rooms only
        // when it is -1, and any other room type never greets.
        int roomType = RoomMicController.getInstance().getRoomType();
        if (roomType == Room.ROOM_TYPE_10MICS) {
            return RoomMicController.getInstance().getSelfMicIndex() == 5;
        } else if (roomType == Room.ROOM_TYPE_9MICS || roomType == Room.ROOM_TYPE_RADIO) {
            return RoomMicController.getInstance().getSelfMicIndex() == -1;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnteredEvent userLoadedMessage) {
        loadUsers();
    }

    /**
     * Clears the list at once, so getUsers is empty until a response arrives; a failed request
     * leaves it empty and posts nothing.
     */
    public void loadUsers() {
        int roomId = RoomMicController.getInstance().getRoomId();
        int roomType = RoomMicController.getInstance().getRoomType();
        users.clear();
        final int generation = ++loadGeneration;
        RoomApi.getRoomUserList(roomId, roomType, 0, 5000, new BaseObserver<UserInfoPageSfBean>() {
            @Override
            public void onSuccess(UserInfoPageSfBean response) {
                // E.g. loads 1 and 2 both in flight: loadGeneration is 2, so response 1 arriving
                // last returns here and cannot overwrite the newer list.
                if (generation != loadGeneration) {
                    return;
                }
                if (response != null && response.getData() != null) {
                    for (UserInfoSfBean userInfoSfBean : response.getData()) {
                        addOrMoveUser(users, userInfoSfBean.toUserInfo());
                    }
                }
                EventBus.getDefault().post(new RoomUsersChangedEvent());
                // A successful load resets the mismatch counter used by the IntValueHolder
                // handler.
                sameCount = 0;
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }

    /**
     * Moving an existing entry to the end keeps one entry per user as judged by UserInfo.equals.
     */
    private void addOrMoveUser(List<UserInfo> userList, UserInfo user) {
        if (userList.contains(user)) {
            userList.remove(user);
        }
        userList.add(user);
    }

    /**
     * Each guard returns silently: no user name, a mic position that does not greet, no welcome
     * text on the logged-in user, or an invisible newcomer.
     */
    void scheduleWelcome(UserInfo user) {
        if (user == null || TextUtils.isEmpty(user.getUserName())) {
            return;
        }
        if (!shouldSendWelcome()) {
            return;
        }
        if (LoginManager.getInstance().getUser() == null || TextUtils.isEmpty(LoginManager.getInstance().getUser().welcomeDesc)) {
            return;
        }
        if (user.getRoomInvisible() > 0) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The 2000 ms delay runs on the main looper, and a room exit removes the pending post.
        handler.postDelayed(() -> sendWelcomeMessage(user), 2000);
    }

    private void sendWelcomeMessage(UserInfo user) {
        List<AtUser> atUserList = new ArrayList<>();
        AtUser atUser = new AtUser();
        atUser.position = 0;
        // The mention spans the '@', the name and the space after it in the content, e.g. name
        // 'Ann' gives position 0 and length 5 covering '@Ann '.
        atUser.length = user.getUserName().length() + 2;
        atUser.userId = user.getUid();
        atUser.userName = user.getUserName();
        atUserList.add(atUser);

        // Rechecked because the logged-in user or its welcome text can change during the
        // two-second delay.
        if (LoginManager.getInstance().getUser() == null || TextUtils.isEmpty(LoginManager.getInstance().getUser().welcomeDesc)) {
            return;
        }
        String content = "@" + user.getUserName() + " " + LoginManager.getInstance().getUser().welcomeDesc;
        // The message is sent with the mention list; only on success is a matching chat
        // RoomMessage from the own user posted as a RoomMessageEvent.
        RoomApi.sendVoiceMessage(RoomMicController.getInstance().getRoomId(),
                RoomMicController.getInstance().getRoomType(),
                0,
                1,
                content, RoomApi.buildMessageJson(UserInfo.BuildSelf(), atUserList, null),
                new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        RoomMessage roomMessage = new RoomMessage();
                        UserInfo sender = UserInfo.BuildSelf();

                        roomMessage.setContent(content);
                        roomMessage.setSender(sender);
                        roomMessage.setMessageType(RoomMessage.TYPE_CHAT);
                        roomMessage.setAtUserList(atUserList);
                        roomMessage.setContractInfo((RoomContract) null);

                        EventBus.getDefault().post(new RoomMessageEvent(roomMessage));
                    }

                    @Override
                    public void onFailure(ApiException e) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserMessage roomUserMessage) {
        // A message about the logged-in user clears the whole list and cancels pending welcomes;
        // any other uid removes just that user and announces the departure.
        if (roomUserMessage.userId == LoginManager.getInstance().getUser().uid) {
            users.clear();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            removeUserById(users, roomUserMessage.userId);
            EventBus.getDefault().post(new RoomUserLeftEvent(roomUserMessage.userId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BanMessage messageEvent) {
        // The user is added or moved to the end, announced with UserInfoBox, and then considered
        // for a welcome.
        addOrMoveUser(users, messageEvent.userInfo);
        EventBus.getDefault().post(new UserInfoBox(messageEvent.userInfo));
        scheduleWelcome(messageEvent.userInfo);
    }

    /**
     * Returning right after the removal keeps the for-each iterator from advancing over the
     * modified list; only the first match is removed.
     */
    private void removeUserById(List<UserInfo> userInfoList, int userId) {
        for (UserInfo userInfo : userInfoList) {
            if (userInfo.getUid() == userId) {
                userInfoList.remove(userInfo);
                return;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLeftEvent clearUserMessage) {
        // Same cleanup as the self-leave branch of the RoomUserMessage handler.
        users.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPairMessage userPairMessage) {
        // Removes the pair from both users' lists, since contacts are stored on each side; users
        // absent from the room are skipped.
        removeContact(getUserById(userPairMessage.userId), userPairMessage.toUserId);
        removeContact(getUserById(userPairMessage.toUserId), userPairMessage.userId);
        EventBus.getDefault().post(new RoomContractsChangedEvent());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPairEventMessage userPairMessage) {
        // Only the first user's contacts are marked; the partner's default flags stay as they
        // were.
        setDefaultContract(getUserById(userPairMessage.userId), userPairMessage.toUserId);
        EventBus.getDefault().post(new RoomContractsChangedEvent());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractDetailMessage contractDetailMessage) {
        // Level and score go to both sides so either user's best-contract choice sees them.
        updateContract(getUserById(contractDetailMessage.userId), contractDetailMessage.toUserId, contractDetailMessage.contractLevel, contractDetailMessage.contractScore);
        updateContract(getUserById(contractDetailMessage.toUserId), contractDetailMessage.userId, contractDetailMessage.contractLevel, contractDetailMessage.contractScore);
        EventBus.getDefault().post(new RoomContractsChangedEvent());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarChangedEvent faceUploadSuccessMessage) {
        // Both the own list entry and, when on mic, the own mic user take the logged-in user's
        // current avatar.
        for (UserInfo user : users) {
            if (user.getUid() == LoginManager.getInstance().getUser().uid) {
                user.setAvatar(LoginManager.getInstance().getUser().getAvatar());
                break;
            }
        }
        if (RoomMicController.getInstance().isSelfOnMic()) {
            Mic selfMic = RoomMicController.getInstance().getSelfMic();
            if (selfMic != null) {
                selfMic.getMicUser().setAvatar(LoginManager.getInstance().getUser().getAvatar());
            }
        }

        EventBus.getDefault().post(new RoomUsersChangedEvent());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractInfo contractInfo) {
        // addContact replaces any existing contact between the pair, so each side ends with a
        // single entry per partner.
        addContact(getUserById(contractInfo.userId), contractInfo.toUserId, contractInfo.contractType);
        addContact(getUserById(contractInfo.toUserId), contractInfo.userId, contractInfo.contractType);
        EventBus.getDefault().post(new RoomContractsChangedEvent());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent userEvent) {
        // Same effect as another user's RoomUserMessage: that user is removed and
        // RoomUserLeftEvent posted.
        removeUserById(users, userEvent.user.getUid());
        EventBus.getDefault().post(new RoomUserLeftEvent(userEvent.user.getUid()));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanFlagHolder clearAllMessage) {
        // A true flag reloads from the server; false only tells listeners to redraw from the
        // current list.
        if (clearAllMessage.flag) {
            loadUsers();
        } else {
            EventBus.getDefault().post(new RoomUsersChangedEvent());
        }
    }

    /**
     * Replaces the first contact naming toUserId as either uid or toUid with a new one at relation
     * level 1 stamped with the current time; a null list is created first and a missing user is
     * ignored.
     */
    private void addContact(UserInfo fromUser, int toUserId, int contactType) {
        if (fromUser != null) {
            if (fromUser.getContactInfoList() == null) {
                fromUser.setContactInfoList(new ArrayList<CacheUserAgreeBean>());
            }
            for (CacheUserAgreeBean contact : fromUser.getContactInfoList()) {
                if (contact.getUid() == toUserId || contact.getToUid() == toUserId) {
                    fromUser.getContactInfoList().remove(contact);
                    break;
                }
            }
            CacheUserAgreeBean contact = new CacheUserAgreeBean();
            contact.setUid(fromUser.getUid());
            contact.setToUid(toUserId);
            contact.setRelationType(contactType);
            contact.setRelationLevel(1);
            contact.setCreateTime(System.currentTimeMillis());
            fromUser.getContactInfoList().add(contact);
        }
    }

    /**
     * Only the first contact naming toUserId on either side is removed, and the early return keeps
     * the iterator from continuing.
     */
    private void removeContact(UserInfo fromUser, int toUserId) {
        if (fromUser != null && fromUser.getContactInfoList() != null) {
            for (CacheUserAgreeBean contact : fromUser.getContactInfoList()) {
                if (contact.getUid() == toUserId || contact.getToUid() == toUserId) {
                    fromUser.getContactInfoList().remove(contact);
                    return;
                }
            }
        }
    }

    /**
     * contractLevel is written to both relationLevel and contractLevel; getBestContract compares
     * contractLevel.
     */
    private void updateContract(UserInfo fromUser, int toUserId, int contractLevel, int score) {
        if (fromUser != null && fromUser.getContactInfoList() != null) {
            for (CacheUserAgreeBean contact : fromUser.getContactInfoList()) {
                if (contact.getUid() == toUserId || contact.getToUid() == toUserId) {
                    contact.setRelationLevel(contractLevel);
                    contact.setContractLevel(contractLevel);
                    contact.setContractScore(score);
                    return;
                }
            }
        }
    }

    /**
     * Sets the flag to 1 on every contact naming toUserId and to 0 on all others, so only that
     * partner counts as default.
     */
    private void setDefaultContract(UserInfo fromUser, int toUserId) {
        if (fromUser != null && fromUser.getContactInfoList() != null) {
            for (CacheUserAgreeBean contact : fromUser.getContactInfoList()) {
                if (contact.getUid() == toUserId || contact.getToUid() == toUserId) {
                    contact.setDefaultContract(1);
                } else {
                    contact.setDefaultContract(0);
                }
            }
        }
    }

    /**
     * Valid only while both parties are in the room user list.
     */
    private boolean isValidContract(CacheUserAgreeBean cacheUserAgreeBean) {
        UserInfo fromUser = getUserById(cacheUserAgreeBean.getUid());
        UserInfo toUser = getUserById(cacheUserAgreeBean.getToUid());
        return fromUser != null && toUser != null;
    }

    /**
     * Both parties must be on a mic according to RoomMicController.
     */
    private boolean isOnlineContract(CacheUserAgreeBean cacheUserAgreeBean) {
        return RoomMicController.getInstance().hasUserOnMic(cacheUserAgreeBean.getUid())
                && RoomMicController.getInstance().hasUserOnMic(cacheUserAgreeBean.getToUid());
    }

    /**
     * Among contracts whose parties are both in the room and on mic, one flagged default wins at
     * once; otherwise the highest contractLevel wins, then the higher score, then the earlier
     * createTime. E.g. level 2 score 80 beats level 2 score 50, and with equal scores the older
     * contract is kept. Returns null when no contract qualifies.
     */
    public RoomContract getBestContract(int userId) {
        UserInfo user = getUserById(userId);
        if (user != null && user.getContactInfoList() != null && user.getContactInfoList().size() > 0) {
            CacheUserAgreeBean best = null;
            for (CacheUserAgreeBean contract : user.getContactInfoList()) {
                if (!isValidContract(contract)) {
                    continue;
                }
                if (!isOnlineContract(contract)) {
                    continue;
                }
                if (contract.getDefaultContract() == 1) {
                    best = contract;
                    break;
                } else {
                    if (best == null
                            || contract.getContractLevel() > best.getContractLevel()
                            || (contract.getContractLevel() == best.getContractLevel()
                            && contract.getContractScore() > best.getContractScore())
                            || (contract.getContractLevel() == best.getContractLevel()
                            && contract.getContractScore() == best.getContractScore()
                            && contract.getCreateTime() < best.getCreateTime())) {
                        best = contract;
                    }
                }
            }
            if (best != null) {
                RoomContract roomContract = new RoomContract();
                // The result holds UserInfo objects from the room list, looked up again by the
                // contract's two uids.
                roomContract.setUserInfo(getUserById(best.getUid()));
                roomContract.setToUser(getUserById(best.getToUid()));
                roomContract.setContractType(best.getRelationType());
                roomContract.setContractLevel(best.getContractLevel());
                roomContract.setContractScore(best.getContractScore());
                return roomContract;
            }
        }
        return null;
    }

    /**
     * Number of consecutive live-count events that disagreed with the list size; reset by a
     * matching count or a successful load.
     */
    int sameCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValueHolder liveUserCountMessage) {
        // E.g. a pushed count of 12 against 10 cached users twice in a row reaches 2; the counter
        // stays at 2 or more until a load succeeds, so each further mismatch triggers another
        // reload.
        if (liveUserCountMessage.value != users.size()) {
            sameCount++;
        } else {
            sameCount = 0;
        }
        // Reload after two consecutive count mismatches
        if (sameCount >= 2) {
            // The correction is logged with the cached size and the pushed count before reloading.
            AudioRoomLogger.getInstance().logRoomCorrection(RoomMicController.getInstance().getRoomId(),
                    RoomMicController.getInstance().getRoomType(),
                    users.size(), liveUserCountMessage.value);
            loadUsers();
        }
    }
}
