/*
 * Keeps a process-wide, in-memory cache of friend-request state for the logged-in user in three
 * lists: timed apply records built from the server's apply-to list, friend relationship entries
 * from the apply list, and applied user ids persisted through SharedPrefsHelper. loadData fills
 * all three, fetching the two server lists asynchronously and reading the ids under a key suffixed
 * with the current user's uid, and registers the instance for EventBus events whose handlers prune
 * entries. removeFriend and clearFriends post UnreadCountChangedEvent and FriendApplyChangedEvent
 * so listeners refresh, while clearAll empties everything silently. loadData reads LoginManager's
 * user uid unconditionally, so a user must be logged in first.
 */
package com.jalvetor.mutter.room;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.model.CodeFlag;
import com.jalvetor.mutter.model.CountBean;
import com.jalvetor.mutter.model.EnabledBean;
import com.jalvetor.mutter.home.friend.event.FriendApplyChangedEvent;
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent;
import com.jalvetor.mutter.manage.api.bean.FriendsBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendUsageBean;
import com.jalvetor.mutter.manage.bean.UsageBean;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendRequestManager {
    private static FriendRequestManager instance;

    public static FriendRequestManager getInstance() {
        if (instance == null) {
            instance = new FriendRequestManager();
        }
        return instance;
    }

    /**
     * Records built by addApplyRecord; hasRecentApply expires entries older than seven days at
     * lookup time rather than on a timer.
     */
    private List<UsageBean> applyUsages = new ArrayList<>();

    /**
     * Holds only entries that carry user info; updateFriends replaces the whole list on each
     * successful fetch.
     */
    private List<FriendRelationshipInfo> friends = new ArrayList<>();


    /**
     * getAppliedUserIds returns this same list, so callers' changes show here but reach storage
     * only when removeFriend next writes it; clearAll is the only method here that empties it.
     */
    private List<Integer> appliedUserIds = new ArrayList<>();


    /**
     * Posts both change events but leaves apply records and applied ids untouched.
     */
    public void clearFriends() {
        friends.clear();
        EventBus.getDefault().post(new UnreadCountChangedEvent());
        EventBus.getDefault().post(new FriendApplyChangedEvent());
    }

    /**
     * Removes only the first friend with this uid; when none matches, nothing is persisted or
     * posted.
     */
    public void removeFriend(int uid) {
        FriendRelationshipInfo info = null;
        for (FriendRelationshipInfo friend : friends) {
            if (friend.getUid() == uid) {
                info = friend;
                break;
            }
        }
        if (info != null) {
            friends.remove(info);
            // The Integer cast selects List.remove(Object); passing the int would call remove(int)
            // and delete by index, e.g. uid 3 would drop the fourth id. Storage is rewritten only
            // when the id was actually present.
            if (appliedUserIds.remove((Integer) info.getUid())) {
                SharedPrefsHelper.getInstance().putObject("ALREADY_APPLY_USER_ID_LIST" + LoginManager.getInstance().getUser().uid, appliedUserIds);
            }
            EventBus.getDefault().post(new UnreadCountChangedEvent());
            EventBus.getDefault().post(new FriendApplyChangedEvent());
        }
    }

    /**
     * Drops only the first matching record; addApplyRecord does not deduplicate, so a user added
     * twice keeps one.
     */
    public void removeApplyRecord(int appliedUserId) {
        UsageBean del = null;
        for (UsageBean applyUsage : applyUsages) {
            if (applyUsage.getAppliedUserId() == appliedUserId) {
                del = applyUsage;
                break;
            }
        }
        if (del != null) {
            applyUsages.remove(del);
        }
    }

    public List<Integer> getAppliedUserIds() {
        return appliedUserIds;
    }

    /**
     * Returns the live list, not a copy, which updateFriends and the event handlers change in
     * place.
     */
    public List<FriendRelationshipInfo> getFriends() {
        return friends;
    }

    /**
     * Finds the first record for the user; a record older than seven days is removed and reported
     * as false, a newer one as true, and no record as false.
     */
    public boolean hasRecentApply(int appliedUserId) {
        boolean result = false;
        UsageBean usageBean = null;
        for (UsageBean applyUsage : applyUsages) {
            if (applyUsage.getAppliedUserId() == appliedUserId) {
                usageBean = applyUsage;
                break;
            }
        }
        if (usageBean != null) {
            // Apply records expire after seven days
            if (System.currentTimeMillis() - usageBean.getApplyTime() > 7 * 24 * 3600000) {
                applyUsages.remove(usageBean);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Registers with EventBus before the requests start, so removal events posted while the
     * fetches are pending reach the handlers; a failed apply-to fetch leaves applyUsages
     * unchanged.
     */
    public void loadData() {
        EventBusUtils.register(this);
        FriendApi.getFriendApplyToList(0, new BaseObserver<FriendsBean<UserFriendUsageBean>>() {
            @Override
            public void onSuccess(FriendsBean<UserFriendUsageBean> response) {
                if (response.getList() != null) {
                    for (UserFriendUsageBean bean : response.getList()) {
                        // createTime becomes the applyTime that hasRecentApply subtracts from
                        // System.currentTimeMillis.
                        addApplyRecord(bean.getUid(), bean.getCreateTime());
                    }
                }
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });

        // Stored ids come back from JSON as doubles
        List<Double> ids = SharedPrefsHelper.getInstance().
                getObject("ALREADY_APPLY_USER_ID_LIST" + LoginManager.getInstance().getUser().uid, List.class);
        // Ids are appended to whatever the list already holds, so calling loadData again without
        // clearAll repeats them.
        if (ids != null && ids.size() > 0) {
            for (Double d : ids) {
                appliedUserIds.add(d.intValue());
            }
        }

        fetchFriendRequests();
    }

    /**
     * Empties all three lists without posting events or touching the persisted ids.
     */
    public void clearAll() {
        friends.clear();
        appliedUserIds.clear();
        applyUsages.clear();
    }

    public void fetchFriendRequests() {
        // Failures are ignored and a null response returns early, so in both cases the current
        // friend list stays as it was.
        FriendApi.getFriendApplyList(new BaseObserver<FriendRequests>() {
            @Override
            public void onSuccess(FriendRequests response) {
                if (response == null) {
                    return;
                }
                updateFriends(response.getList());
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }

    public void updateFriends(List<FriendRelationshipInfo> sts) {
        // Clearing first means a null or empty input leaves the list empty rather than stale.
        friends.clear();
        if (sts == null || sts.size() == 0) {
            return;
        }
        for (FriendRelationshipInfo friend : sts) {
            if (friend.getUserInfo() != null) {
                friends.add(friend);
            }
        }
    }

    private void addApplyRecord(int appliedUserId, long applyTime) {
        UsageBean bean = new UsageBean();
        User user = LoginManager.getInstance().getUser();
        // With no logged-in user the applyUserId is left unset, but the record is still added.
        if (user != null) {
            bean.setApplyUserId(user.uid);
        }
        bean.setAppliedUserId(appliedUserId);
        bean.setApplyTime(applyTime);
        applyUsages.add(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeFlag event) {
        // The event's code field is used as the uid of the friend to remove.
        removeFriend(event.code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledBean entity) {
        // Uses FriendManager2's list, not this class's friends, to decide which apply records
        // to drop.
        for (FriendRelationshipInfo friend : FriendManager2.getInstance().getFriends()) {
            removeApplyRecord(friend.getUid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountBean messageEvent) {
        // The same count value is used as a user id for both the friend list and the apply
        // records.
        removeFriend(messageEvent.count);
        removeApplyRecord(messageEvent.count);
    }
}
