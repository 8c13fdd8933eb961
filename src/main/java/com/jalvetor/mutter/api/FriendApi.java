/*
 * Static wrappers around the API service's friend, follow, like, group, title and user-search
 * calls. Each method resolves an endpoint URL with UrlResolver.resolveHost under a fixed key,
 * calls the matching method on HttpManager's API service, maps the response through
 * HttpManager.BeanUnwrapper, applies MainThreadTransformer's transformer and subscribes the
 * caller's observer, so a result or an error reaches the caller only through that observer. Many
 * calls also send RoomApi.toUserJsonString of UserInfo.BuildSelf(), which is built fresh on each
 * call. No state is kept between calls, so they can be made in any order.
 */
package com.jalvetor.mutter.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.manage.api.bean.FriendsBean;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.manage.api.bean.PartnerTitleInfoBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendUsageBean;
import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendActiveInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.cp.bean.resp.UserIntimacyInfoBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * 好友类接口
 */
public class FriendApi {
    /**
     * Sends friendId and the serialized BuildSelf user to handleFriendApply under the
     * friend_like_agree key; refuseLikeFriend calls the same service method, so only the resolved
     * URL tells the two requests apart.
     */
    public static void agreeLikeFriend(String friendId, BaseObserver observer) {
        String url = UrlResolver.resolveHost("friend_like_agree");
        HttpManager.getInstance().getApiService()
                .handleFriendApply(url, friendId,
                        RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Unlike agreeLikeFriend, the payload comes from RoomApi.buildApplyMessageJson, which receives
     * the caller's message together with the BuildSelf user.
     */
    public static void agreeFriendRequest(String friendId, String message, BaseObserver observer) {
        String url = UrlResolver.resolveHost("friend_agree");
        HttpManager.getInstance().getApiService()
                .handleFriendApply(url, friendId,
                        RoomApi.buildApplyMessageJson(UserInfo.BuildSelf(), message))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The observer is typed BaseObserver<Object>, so callers get the unwrapped response with no
     * specific bean type.
     */
    public static void cancelFollow(int uid, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("follow_cancel");
        HttpManager.getInstance().getApiService()
                .cancelFollow(url, uid,
                        RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Takes no id, so the request carries only the URL resolved from the friend_apply_clean_all
     * key.
     */
    public static void cleanAllFriendApplies(BaseObserver observer) {
        String url = UrlResolver.resolveHost("friend_apply_clean_all");
        HttpManager.getInstance().getApiService()
                .cleanAllFriendApplies(url)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Single-entry counterpart of cleanAllFriendApplies; friendId is passed to the service
     * unchanged.
     */
    public static void cleanFriendApply(String friendId, BaseObserver observer) {
        String url = UrlResolver.resolveHost("friend_apply_clean");
        HttpManager.getInstance().getApiService()
                .cleanFriendApply(url, friendId)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * type is converted with String.valueOf before the call, so for example 2 is sent as "2",
     * followed by the serialized BuildSelf user.
     */
    public static void subscribeFriend(int type, String friendId, BaseObserver observer) {
        String url = UrlResolver.resolveHost("friend_sub");
        HttpManager.getInstance().getApiService()
                .subscribeFriend(url,
                        String.valueOf(type),
                        RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Same payload shape as agreeLikeFriend, sent through the applyLikeFriend service method under
     * the friend_like_apply key.
     */
    public static void applyLikeFriend(String friendId, BaseObserver observer) {
        String url = UrlResolver.resolveHost("friend_like_apply");
        HttpManager.getInstance().getApiService()
                .applyLikeFriend(url, friendId,
                        RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Sends the numeric uid with the serialized BuildSelf user to addFollowApply.
     */
    public static void addFollowApply(int uid, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("follow_apply_add");
        HttpManager.getInstance().getApiService()
                .addFollowApply(url, uid,
                        RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void getFriendApplyList(BaseObserver<FriendRequests> observer) {
        String url = UrlResolver.resolveHost("friend_apply_list");
        // The list is requested with a fixed 0L as the second argument instead of a
        // caller-supplied id; getFriendSubList does the same.
        HttpManager.getInstance().getApiService()
                .getFriendApplyList(url, 0L)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Unlike getFriendApplyList, the caller's suid is forwarded, and the entries arrive as
     * UserFriendUsageBean inside FriendsBean.
     */
    public static void getFriendApplyToList(long suid, BaseObserver<FriendsBean<UserFriendUsageBean>> observer) {
        String url = UrlResolver.resolveHost("friend_apply_to_list");
        HttpManager.getInstance().getApiService()
                .getFriendApplyToList(url, suid)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void getFriendSubList(BaseObserver<FriendsBean<UserFriendBean>> observer) {
        String url = UrlResolver.resolveHost("friend_sub_list");
        HttpManager.getInstance().getApiService()
                .getFriendSubList(url, 0L)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Forwards suid unchanged; the unwrapped result is delivered to an observer typed for
     * FriendActiveInfo.
     */
    public static void getFriendActiveTime(long suid, BaseObserver<FriendActiveInfo> observer) {
        String url = UrlResolver.resolveHost("friend_time");
        HttpManager.getInstance().getApiService()
                .getFriendActiveTime(url, suid)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Forwards suid unchanged; the observer receives the whole list as one FriendListInfoBean.
     */
    public static void getAllFriendList(long suid, BaseObserver<FriendListInfoBean> observer) {
        String url = UrlResolver.resolveHost("friend_all_list");
        HttpManager.getInstance().getApiService()
                .getAllFriendList(url, suid)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Only the resolved URL is sent; no user id or user JSON is attached.
     */
    public static void getGroupList(BaseObserver<GroupListBean> observer) {
        String url = UrlResolver.resolveHost("group_list");
        HttpManager.getInstance().getApiService()
                .getGroupList(url)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void getFriendTitles(int uid, BaseObserver<PartnerTitleInfoBean> observer) {
        String url = UrlResolver.resolveHost("friend_titles");
        HttpManager.getInstance().getApiService()
                .getFriendTitles(url, uid)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取亲密度信息
     *
     * @param uid 玩家id
     */
    public static void getUserIntimacyInfo(BaseObserver<UserIntimacyInfoBean> observer, int uid) {
        // The observer comes first in this method's signature, unlike every other method in this
        // class, so argument order must be checked at call sites.
        String url = UrlResolver.resolveHost("user_intimacy_info");
        HttpManager.getInstance().getApiService().getUserIntimacyInfo(url, uid)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Passes only the uid; unlike addFollowApply, no serialized user JSON is sent.
     */
    public static void addLikeApply(int uid, BaseObserver observer) {
        String url = UrlResolver.resolveHost("like_apply_add");
        HttpManager.getInstance().getApiService().addLikeApply(url, uid)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Identical to agreeLikeFriend apart from the friend_like_refuse key.
     */
    public static void refuseLikeFriend(String friendId, BaseObserver observer) {
        String url = UrlResolver.resolveHost("friend_like_refuse");
        HttpManager.getInstance().getApiService()
                .handleFriendApply(url, friendId,
                        RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * All filters go to searchUser unchanged and in this order; the result is one page of
     * UserSimpleBean wrapped in PageInfoBean, so pageNum and pageSize choose which slice arrives.
     */
    public static void searchUser(String idString, int sex, String city, int pageNum,
                                  int pageSize, int minAge, int maxAge, BaseObserver<PageInfoBean<UserSimpleBean>> observer) {
        String url = UrlResolver.resolveHost("user_search");
        HttpManager.getInstance().getApiService().searchUser(url, idString, sex, city, pageNum, pageSize, minAge, maxAge)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);

    }

    /**
     * Sends the friend's suid, the new remarks text and the serialized BuildSelf user.
     */
    public static void updateFriendRemarks(int suid, String remarks, BaseObserver observer) {
        String url = UrlResolver.resolveHost("friend_remarks");
        HttpManager.getInstance().getApiService().updateFriendRemarks(url, suid, remarks, RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Same pattern as updateFriendRemarks, but keyed by titleId and sending the new title text.
     */
    public static void updateFriendTitle(int titleId, String title, BaseObserver observer) {
        String url = UrlResolver.resolveHost("friend_title");
        HttpManager.getInstance().getApiService().updateFriendTitle(url, titleId, title, RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }
}
