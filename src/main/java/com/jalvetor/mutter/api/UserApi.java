/*
 * Wraps account, login and room-lookup endpoints as static methods. Most follow one pipeline:
 * resolve an endpoint key with UrlResolver.resolveHost, call the ApiService from the HttpManager
 * singleton, map through HttpManager.BeanUnwrapper, compose MainThreadTransformer's transformer
 * and subscribe a BaseObserver. getMyUrl skips the URL step. logout, updateLoginTime and
 * keepOnline subscribe their own anonymous observers that only log, except that logout also writes
 * an empty token through LoginManager. Shared state is read from NanApplication.clientInfo and
 * from LoginManager, which decides whether updateLoginTime runs and which channel-goods key is
 * used.
 */
package com.jalvetor.mutter.api;

import android.text.TextUtils;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.common.bean.ChannelGiftInfo;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.ui.home.bean.GuideRoomInfo;
import com.jalvetor.mutter.ui.register.bean.LoginBean;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.LogUtils;
import com.google.gson.JsonObject;

import java.util.List;

public class UserApi {

    /**
     * Sends area code, phone, SMS code, temporary token and bind type together with the shared
     * NanApplication.clientInfo; the observer gets an untyped Object payload.
     */
    public static void bindMobile(String areaCode, String phone, String smsCode, String tempToken, int phoneBindType, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("user_bind_mobile");
        HttpManager.getInstance().getApiService().bindMobile(url, areaCode, phone, smsCode, tempToken, phoneBindType, NanApplication.clientInfo)
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Unlike the other calls, no endpoint key is resolved: the service method receives appKey
     * alone, so where the request goes is decided inside getMyUrl on the service, not here.
     */
    public static void getMyUrl(String appKey, BaseObserver<MyUrlBean> observer) {
        HttpManager.getInstance().getApiService().getMyUrl(appKey)
                .map(new HttpManager.BeanUnwrapper<MyUrlBean>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取个人信息
     */
    public static void getSelfInfo(BaseObserver<Object> observer) {
        // Like bindMobile, this attaches NanApplication.clientInfo; the profile arrives as a plain
        // Object, leaving its parsing to the observer.
        String url = UrlResolver.resolveHost("user_self");
        HttpManager.getInstance().getApiService().getSelfInfo(url, NanApplication.clientInfo)
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Sends only the resolved URL and delivers the answer as a Room; getSelfVoiceRoom below has
     * the same shape with the voice_self_room key.
     */
    public static void getRandomVoiceRoom(BaseObserver<Room> observer) {
        String url = UrlResolver.resolveHost("random_voice");
        HttpManager.getInstance().getApiService().getRandomVoiceRoom(url)
                .map(new HttpManager.BeanUnwrapper<Room>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void getSelfVoiceRoom(BaseObserver<Room> observer) {
        String url = UrlResolver.resolveHost("voice_self_room");
        HttpManager.getInstance().getApiService().getSelfVoiceRoom(url)
                .map(new HttpManager.BeanUnwrapper<Room>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The token is passed in by the caller rather than read from LoginManager; the result is a
     * list of UserLevelBean.DataInfoBean.
     */
    public static void getUserLevels(String token, BaseObserver<List<UserLevelBean.DataInfoBean>> observer) {
        String url = UrlResolver.resolveHost("level_all");
        HttpManager.getInstance().getApiService().getUserLevels(url, token)
                .map(new HttpManager.BeanUnwrapper<List<UserLevelBean.DataInfoBean>>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * One method serves both steps of mobile binding: with no SMS code it requests a code, and
     * with one it submits that code; both branches deliver a LoginBean.
     */
    public static void sendMobileCode(String mobile, String smsCode, int phoneLoginType,
                                      BaseObserver<LoginBean> observer) {
        // TextUtils.isEmpty treats null and a zero-length string alike, so either takes this
        // branch; a code of a single space has length 1 and is submitted instead.
        if (TextUtils.isEmpty(smsCode)) {//获取验证码
            String url = UrlResolver.resolveHost("login_mobile_bind_code");
            HttpManager.getInstance().getApiService().sendMobileBindCode(url, mobile, phoneLoginType)
                    .map(new HttpManager.BeanUnwrapper<LoginBean>())
                    .compose(MainThreadTransformer.getMainTransformer())
                    .subscribe(observer);
        } else {
            String url = UrlResolver.resolveHost("user_bind_mobile_code");
            HttpManager.getInstance().getApiService().submitBindMobileCode(url, mobile, smsCode, phoneLoginType)
                    .map(new HttpManager.BeanUnwrapper<LoginBean>())
                    .compose(MainThreadTransformer.getMainTransformer())
                    .subscribe(observer);
        }
    }

    /**
     * Callers get no callback here, so they cannot tell whether the request reached the server.
     */
    public static void logout() {
        String url = UrlResolver.resolveHost("login_logout");
        HttpManager.getInstance().getApiService().request(url)
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onFailure(ApiException e) {
                        LogUtils.log("退出登录-请求失败");
                        // Failure writes the same empty token as success, so the local token ends
                        // up identical whichever way the request goes.
                        LoginManager.getInstance().saveToken("");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        LogUtils.log("退出登录-请求成功");
                        LoginManager.getInstance().saveToken("");
                    }
                });
    }

    /**
     * Delivers the chat token payload to the observer as a String.
     */
    public static void getChatToken(BaseObserver<String> observer) {
        String url = UrlResolver.resolveHost("user_chat_token");
        HttpManager.getInstance().getApiService().getChatToken(url)
                .map(new HttpManager.BeanUnwrapper<String>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The endpoint key depends on the logged-in user's regression flag: true picks
     * regression_channel_goods_list, false picks register_channel_goods_list.
     */
    public static void getChannelGoods(BaseObserver<ChannelGiftInfo> observer) {
        String url = "";
        User user = LoginManager.getInstance().getUser();
        // With no logged-in user neither key is resolved, and the request is made with url still
        // at its initial value.
        if (user != null) {
            if (user.regression) {
                url = UrlResolver.resolveHost("regression_channel_goods_list");
            } else {
                url = UrlResolver.resolveHost("register_channel_goods_list");
            }
        }
        HttpManager.getInstance().getApiService().getChannelGoods(url)
                .map(new HttpManager.BeanUnwrapper<ChannelGiftInfo>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void getNewUserRecommendRooms(int page, int size, BaseObserver<GuideRoomInfo> observer) {
        String url = UrlResolver.resolveHost("new_user_recommend_room");
        // size is narrowed to a byte before sending, so only 0 to 127 pass unchanged; for example
        // 200 becomes 200 - 256 = -56. page stays an int.
        HttpManager.getInstance().getApiService().getNewUserRecommendRooms(url, page, (byte) size)
                .map(new HttpManager.BeanUnwrapper<GuideRoomInfo>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * rid is forwarded as is, and the result shares the GuideRoomInfo type with
     * getNewUserRecommendRooms.
     */
    public static void getRegisterRecommendRooms(int rid, BaseObserver<GuideRoomInfo> observer) {
        String url = UrlResolver.resolveHost("register_recommend_room");
        HttpManager.getInstance().getApiService().getRegisterRecommendRooms(url, rid)
                .map(new HttpManager.BeanUnwrapper<GuideRoomInfo>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Builds a JSON object holding only the fields that are filled in and sends it serialized as
     * one string parameter.
     */
    public static void initUserAttr(RegisterInfo registerInfo, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("user_init_attr");
        JsonObject paramsJSONObject = new JsonObject();
        // Each string field is added only when TextUtils.isEmpty is false, so null and zero-length
        // values are left out rather than sent; registerInfo itself must not be null.
        if (!TextUtils.isEmpty(registerInfo.nickName))
            paramsJSONObject.addProperty("1", registerInfo.nickName);
        if (!TextUtils.isEmpty(registerInfo.picUrl))
            paramsJSONObject.addProperty("3", registerInfo.picUrl);
        if (!TextUtils.isEmpty(registerInfo.birthday))
            paramsJSONObject.addProperty("4", registerInfo.birthday);
        // sex is sent only for 1 or 2 and as text: sex 2 adds the string 2, while 0 or any other
        // value leaves the key out.
        if (registerInfo.sex == 1 || registerInfo.sex == 2)
            paramsJSONObject.addProperty("2", String.valueOf(registerInfo.sex));
        if (!TextUtils.isEmpty(registerInfo.inviteCode))
            paramsJSONObject.addProperty("246", registerInfo.inviteCode);
        // toString serializes the object, so when every field is missing the body is an empty JSON
        // object {}.
        HttpManager.getInstance().getApiService().initUserAttr(url, paramsJSONObject.toString())
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * uid is a String here and is passed straight through; the result is parsed as a User.
     */
    public static void selectUser(String uid, BaseObserver<User> userBaseObserver) {
        String url = UrlResolver.resolveHost("user_select");
        HttpManager.getInstance().getApiService().selectUser(url, uid)
                .map(new HttpManager.BeanUnwrapper<User>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(userBaseObserver);
    }

    /**
     * Sends nothing beyond the resolved URL; the observer only learns success or failure through
     * an Object payload.
     */
    public static void skipAttr(BaseObserver<Object> baseObserver) {
        String url = UrlResolver.resolveHost("user_skip_attr");
        HttpManager.getInstance().getApiService().skipAttr(url)
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(baseObserver);
    }

    /**
     * Forwards the caller's token and loginType; the TokenBean response goes to the observer, and
     * nothing in this method stores it.
     */
    public static void thirdLogin(String token, int loginType, BaseObserver<TokenBean> tokenBeanBaseObserver) {
        String url = UrlResolver.resolveHost("login_third");
        HttpManager.getInstance().getApiService().thirdLogin(url, token, loginType)
                .map(new HttpManager.BeanUnwrapper<TokenBean>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(tokenBeanBaseObserver);
    }

    public static void updateLoginTime() {
        // Returns early, with no request, when LoginManager reports no logged-in user.
        if (!LoginManager.getInstance().isLoggedIn()) return;
        String url = UrlResolver.resolveHost("login_time");
        HttpManager.getInstance().getApiService().request(url)
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onFailure(ApiException e) {
                        LogUtils.log("更新登录时间失败");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        LogUtils.log("更新登录时间成功");
                    }
                });
    }

    /**
     * 用户保活任务
     */
    public static void keepOnline() {
        // Unlike updateLoginTime, there is no login check, so the request goes out even when no
        // user is logged in; both outcomes are only logged.
        String url = UrlResolver.resolveHost("user_online_keep");
        HttpManager.getInstance().getApiService().request(url)
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onFailure(ApiException e) {
                        LogUtils.log("用户保活失败");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        LogUtils.log("用户保活成功");
                    }
                });
    }

    /**
     * Sends the SMS code and login type to the user_check_old_mobile_code endpoint; unlike
     * sendMobileCode, no mobile number is passed.
     */
    public static void checkOldMobileCode(String smsCode, int phoneLoginType,
                                          BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("user_check_old_mobile_code");
        HttpManager.getInstance().getApiService().checkOldMobileCode(url, smsCode, phoneLoginType)
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }
}
