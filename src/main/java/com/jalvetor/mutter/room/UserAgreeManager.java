/*
 * Keeps the contract relations of the logged-in user, loaded through
 * RequestApi.getUserRelationContracts, and answers lookups by partner uid and goods id. init
 * registers the instance on the EventBus and loads the list. After that, an EmptyMarkerN event
 * reloads it, as does a ContractInfo, SystemRoomActionMessage or SystemNoticeMessage that names
 * the current user as sender or target. Each reload replaces the whole list. Cancelling a contract
 * removes the local entry once the server confirms, and the list stays empty until the first load
 * succeeds.
 */
package com.jalvetor.mutter.room;

import com.jalvetor.mutter.contract.event.UserAgreeChangedEvent;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.api.message.system.ContractInfo;
import com.jalvetor.mutter.manage.api.message.system.SystemNoticeMessage;
import com.jalvetor.mutter.manage.api.message.system.SystemRoomActionMessage;
import com.jalvetor.mutter.cache.count.EmptyMarkerN;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAgreeManager {
    private static UserAgreeManager instance;

    /**
     * Starts empty and becomes null if a server response is null; the lookup methods check for
     * null.
     */
    private List<UserAgreeBean> userAgreeList = new ArrayList<>();

    private UserAgreeManager() {

    }

    public static UserAgreeManager getInstance() {
        if (instance == null) {
            instance = new UserAgreeManager();
        }
        return instance;
    }

    /**
     * 刷新用户契约信息
     */
    private void refreshAgreements() {
        // Reloads with no callback and without posting UserAgreeChangedEvent.
        refreshUserAgrees(null);
    }

    /**
     * 取消用户契约
     */
    public void cancelUserAgree(UserAgreeBean userAgree, BaseObserver callback) {
        RequestApi.removeUserContract(userAgree.getUserInfo().getUid(), UserInfo.BuildSelf(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The entry is removed by equals only after the server confirms, so a failed
                // request leaves the local list unchanged.
                userAgreeList.remove(userAgree);
                callback.onSuccess(o);
            }

            @Override
            public void onFailure(ApiException e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * 获取用户契约信息
     */
    public UserAgreeBean getUserAgree(int uid) {
        if (userAgreeList != null) {
            for (UserAgreeBean item : userAgreeList) {
                // A uid match with no contract info does not end the search. The scan returns the
                // first entry for that uid that has contract info, or null.
                if (item.getUserInfo().getUid() == uid) {
                    if (item.getContractInfo() != null)
                        return item;
                }
            }
        }
        return null;
    }

    public List<UserAgreeBean> getUserAgreeList() {
        // Always returns a new list, never null, so callers can iterate or change it without
        // touching the cached list.
        if (userAgreeList == null)
            return new ArrayList<>();
        else
            return new ArrayList<>(userAgreeList);
    }

    /**
     * 是否为契约用户
     *
     * @param goodsId 商品ID
     */
    public boolean hasAgreementWithGoods(int uid, int goodsId) {
        if (userAgreeList == null)
            return false;
        for (UserAgreeBean item : userAgreeList) {
            if (item.getUserInfo().getUid() == uid) {
                // Every entry for the uid is checked. The result is true only if one of them has
                // contract info with the same goods id.
                if (item.getContractInfo() != null && item.getContractInfo().getGoodsId() == goodsId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registering before the first load means relation messages that arrive while the first
     * request runs also cause a reload.
     */
    public void init() {
        EventBusUtils.register(this);
        refreshAgreements();
    }

    //------------------------用户关系信息------------------------

    /**
     * 刷新当前用户关系（不发送用户关系更新通知）
     */
    public void refreshUserAgrees(BaseObserver<List<UserAgreeBean>> callback) {
        // The callback is passed on as the observer; no notice is sent.
        requestUserAgrees(callback, false);
    }

    /**
     * 请求当前用户关系
     *
     * @param sendNotice 是否发送更新通知
     */
    public void requestUserAgrees(final BaseObserver<List<UserAgreeBean>> observer, final boolean sendNotice) {
        // Uses the uid from LoginManager at call time. Responses are applied in the order they
        // arrive, so the last answer to arrive sets the list.
        RequestApi.getUserRelationContracts(LoginManager.getInstance().getUid(), new BaseObserver<List<UserAgreeBean>>() {
            @Override
            public void onSuccess(List<UserAgreeBean> resp) {
                // Replaces the whole list with the server response, which may be null. The null
                // checks in the getters and in hasAgreementWithGoods cover that case.
                userAgreeList = resp;
                // The notice is posted after the list is replaced, so subscribers that read it see
                // the new data. The observer then receives a copy.
                if (sendNotice) {
                    EventBus.getDefault().post(new UserAgreeChangedEvent());
                }
                if (observer != null)
                    observer.onSuccess(getUserAgreeList());
            }

            @Override
            public void onFailure(ApiException e) {
                // A failure keeps the previous list unchanged.
                if (observer != null)
                    observer.onFailure(e);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMarkerN emptyMarkerN) {
        // Every EmptyMarkerN event reloads the list, with no filter.
        refreshAgreements();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractInfo contractInfo) {
        // Reloads only when the current user is the sender or the target; the two system message
        // handlers below use the same rule.
        if (contractInfo.userId == LoginManager.getInstance().getUser().uid || contractInfo.toUserId == LoginManager.getInstance().getUser().uid) {
            refreshAgreements();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemRoomActionMessage systemRoomMessage) {
        if (systemRoomMessage.userId == LoginManager.getInstance().getUser().uid || systemRoomMessage.toUserId == LoginManager.getInstance().getUser().uid) {
            refreshAgreements();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemNoticeMessage systemRoomMessage) {
        if (systemRoomMessage.userId == LoginManager.getInstance().getUser().uid || systemRoomMessage.toUserId == LoginManager.getInstance().getUser().uid) {
            refreshAgreements();
        }
    }

}
