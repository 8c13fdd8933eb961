/*
 * Sends the app's server requests. Each method looks up an endpoint key through
 * UrlResolver.resolveHost, may fill a format placeholder or build a body, and passes its arguments
 * to the matching method of HttpManager's API service. Methods that take an observer finish the
 * chain themselves: they map the result through HttpManager.BeanUnwrapper, compose
 * MainThreadTransformer's main transformer and subscribe the observer, so they return nothing.
 * Methods that return a Flowable hand back the service's BaseResult stream untouched, leaving
 * unwrapping, scheduling and subscribing to the caller. The class holds no state; the current user
 * id is read from LoginManager at call time, and every report variant posts to one shared endpoint
 * key, most with their own fixed leading integer.
 */
package com.jalvetor.mutter.api;

import ai.zile.app.base.retrofit.BaseResult;

import android.text.TextUtils;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.net.upload.ProgressRequestBody;
import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.bean.ContractExitResultBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.CallFansBean;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.HealthStatusBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.UpgradeConfig;
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageListInfo;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo;
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean;
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean;
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.AlipayVerifyBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.AccompanyTimesBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean;
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean.CustomGoodInfo;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.UserDetailPerBean2;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserSafe;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.utils.JsonUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Flowable;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and there are no fields, so each call builds and sends a new request;
 * calling a method twice sends two requests.
 */
public class RequestApi {

    /**
     * The observer is typed to ConfigBean, not BaseResult, because BeanUnwrapper's output is what
     * reaches it; the main transformer is composed before subscribing.
     */
    public static void initResource(BaseObserver<ConfigBean> observer) {
        String url = UrlResolver.resolveHost("init_resource");
        HttpManager.getInstance().getApiService().initResource(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Returns the raw BaseResult stream with no BeanUnwrapper or main transformer applied, so
     * whoever subscribes must unwrap the result and choose threads itself.
     */
    public static Flowable<BaseResult<TacticMessageListInfo>> getUserAccostLogs() {
        String url = UrlResolver.resolveHost("user_accost_logs");
        return HttpManager.getInstance().getApiService().getUserAccostLogs(url);
    }

    /**
     * Raw-stream variant; the Integer count stays wrapped in BaseResult for the caller to read.
     */
    public static Flowable<BaseResult<Integer>> getUserAccostTimes() {
        String url = UrlResolver.resolveHost("user_accost_times");
        return HttpManager.getInstance().getApiService().getUserAccostTimes(url);
    }

    /**
     * The mobile number goes to the service unchanged, with no format or emptiness check here.
     */
    public static Flowable<BaseResult<String>> getExtractBindMobileCode(String mobile) {
        String url = UrlResolver.resolveHost("extract_bind_mobile_code");
        return HttpManager.getInstance().getApiService().getExtractBindMobileCode(url, mobile);
    }

    /**
     * Sends leading value 11 with the uid read straight from getUser(), so a logged-in user is
     * required; reportWithTimestamp and reportWithId instead fall back to uid 0 when there is
     * none.
     */
    public static void reportWithContent(int triggerType, int showCover, String content, BaseObserver observer) {
        String url = UrlResolver.resolveHost("report");
        HttpManager.getInstance().getApiService().reportWithContent(url, 11, LoginManager.getInstance().getUser().uid, triggerType, showCover, content).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Copies profile fields of info into a JSONObject under the server's key names, for example
     * getUid() under userId and getNid() under surfing. A JSONException ends the remaining puts
     * and is only printed, so the caller still gets the object built so far, possibly missing
     * later keys. info must be non-null because its getters are called at once.
     */
    private static JSONObject buildUserJson(UserInfo info) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", info.getUid());
            object.put("surfing", info.getNid());
            object.put("nickName", info.getUserName());
            object.put("headPic", info.getAvatar());
            object.put("wealth", info.getWealth());
            object.put("charm", info.getCharm());
            object.put("birthday", info.getBirthday());
            object.put("sex", info.getSex());
            object.put("car", info.getCarId());
            object.put("headgearId", info.getHeadGearId());
            object.put("intro", info.getIntro());
            // duration is added only when positive; a duration of 0 or below leaves the key out
            // entirely instead of sending 0.
            if (info.getDuration() > 0) {
                object.put("duration", info.getDuration());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The observer receives the unwrapped list of LevelConfigBean entries.
     */
    public static void getUserLevelBadgeConfig(BaseObserver<List<LevelConfigBean>> observer) {
        String url = UrlResolver.resolveHost("user_level_badge_config");
        HttpManager.getInstance().getApiService().getUserLevelBadgeConfig(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Raw-stream variant; the caller unwraps SignatureItemBean from BaseResult.
     */
    public static Flowable<BaseResult<SignatureItemBean>> getUserSignList() {
        String url = UrlResolver.resolveHost("user_sign_list");
        return HttpManager.getInstance().getApiService().getUserSignList(url);
    }

    /**
     * The uid comes from LoginManager.getUid() at call time, so the request always reflects
     * whoever is logged in when it is built.
     */
    public static void getUserPlatformLevel(BaseObserver<LevelProgressBean> observer) {
        int user_id = LoginManager.getInstance().getUid();
        String url = UrlResolver.resolveHost("user_platform_level");
        HttpManager.getInstance().getApiService().getUserPlatformLevel(url, user_id).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * type is passed to the service unchanged; the result list stays inside BaseResult.
     */
    public static Flowable<BaseResult<List<TodayRevenueBean>>> getTodayRevenue(int type) {
        String url = UrlResolver.resolveHost("today_revenue");
        return HttpManager.getInstance().getApiService().getTodayRevenue(url, type);
    }

    /**
     * Observer-based request with no arguments besides the resolved URL.
     */
    public static void isOnYouthModel(BaseObserver<HealthStatusBean> observer) {
        String url = UrlResolver.resolveHost("is_on_youth_model");
        HttpManager.getInstance().getApiService().isOnYouthModel(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Observer-based request; the observer gets the unwrapped UpgradeConfig.
     */
    public static void getUpgradeLevelInfo(BaseObserver<UpgradeConfig> observer) {
        String url = UrlResolver.resolveHost("upgrade_level_info");
        HttpManager.getInstance().getApiService().getUpgradeLevelInfo(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Observer-based request; the observer gets the unwrapped UserSafe.
     */
    public static void getLogoffSecurityStatus(BaseObserver<UserSafe> observer) {
        String url = UrlResolver.resolveHost("logoff_security_status");
        HttpManager.getInstance().getApiService().getLogoffSecurityStatus(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Unlike getUserPlatformLevel, the user id is supplied by the caller, so any user's rank can
     * be requested.
     */
    public static Flowable<BaseResult<List<DaemonRankBean>>> getDaemonRank(int user_id) {
        String url = UrlResolver.resolveHost("daemon_rank");
        return HttpManager.getInstance().getApiService().getDaemonRank(url, user_id);
    }

    /**
     * Shares the goods_balance key with getGoodsBalanceList but calls a different service method
     * and returns the stream instead of subscribing an observer.
     */
    public static Flowable<BaseResult<List<GoodsNumInfoPerBean>>> getGoodsBalance() {
        String url = UrlResolver.resolveHost("goods_balance");
        return HttpManager.getInstance().getApiService().getGoodsBalance(url);
    }

    /**
     * Always passes -1 for the two arguments before page and limit; only page and limit come from
     * the caller. getGoodsRevenueGoodsHistory and getGoodsSendGoodsHistory repeat this shape on
     * their own keys.
     */
    public static void getGoodsBalanceHistory(int page, int limit, BaseObserver<BillRespBean> observer) {
        String url = UrlResolver.resolveHost("goods_balance_history");
        HttpManager.getInstance().getApiService().getGoodsBalanceHistory(url, -1, -1, page, limit).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Same key as getGoodsBalance; this variant unwraps and subscribes the observer itself.
     */
    public static void getGoodsBalanceList(BaseObserver<List<GoodsNumInfoPerBean>> observer) {
        String url = UrlResolver.resolveHost("goods_balance");
        HttpManager.getInstance().getApiService().getGoodsBalanceList(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * All three ids are passed unchanged, in the order user_id, type_code, page.
     */
    public static void getGoodsCostRevenueWorth(int user_id, int type_code, int page, BaseObserver<BillDealingsPerBean> observer) {
        String url = UrlResolver.resolveHost("goods_cost_revenue_worth");
        HttpManager.getInstance().getApiService().getGoodsCostRevenueWorth(url, user_id, type_code, page).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Observer-based request; the observer gets the unwrapped list of GiftWallPerBean.
     */
    public static void getGoodsRevenueGoods(BaseObserver<List<GiftWallPerBean>> observer) {
        String url = UrlResolver.resolveHost("goods_revenue_goods");
        HttpManager.getInstance().getApiService().getGoodsRevenueGoods(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Same -1, -1, page, limit argument pattern as getGoodsBalanceHistory, on the
     * goods_revenue_goods_history key.
     */
    public static void getGoodsRevenueGoodsHistory(int page, int limit, BaseObserver<BillRespBean> observer) {
        String url = UrlResolver.resolveHost("goods_revenue_goods_history");
        HttpManager.getInstance().getApiService().getGoodsRevenueGoodsHistory(url, -1, -1, page, limit).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Same -1, -1, page, limit argument pattern as getGoodsBalanceHistory, on the
     * goods_send_goods_history key.
     */
    public static void getGoodsSendGoodsHistory(int page, int limit, BaseObserver<BillRespBean> observer) {
        String url = UrlResolver.resolveHost("goods_send_goods_history");
        HttpManager.getInstance().getApiService().getGoodsSendGoodsHistory(url, -1, -1, page, limit).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Both ids are forwarded as given; the result stays wrapped in BaseResult.
     */
    public static Flowable<BaseResult<SignatureCommitBean>> submitUserSign(int resource_id, int ext_user_id) {
        String url = UrlResolver.resolveHost("user_sign");
        return HttpManager.getInstance().getApiService().submitUserSign(url, resource_id, ext_user_id);
    }

    /**
     * Observer-based request returning the unwrapped CallFansBean.
     */
    public static void getCallFansCountInfo(BaseObserver<CallFansBean> observer) {
        String url = UrlResolver.resolveHost("call_fans_count_info");
        HttpManager.getInstance().getApiService().getCallFansCountInfo(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * room_id and password are forwarded as given; the observer receives the same CallFansBean
     * type as getCallFansCountInfo.
     */
    public static void joinCallFansRoom(int room_id, String password, BaseObserver<CallFansBean> observer) {
        String url = UrlResolver.resolveHost("call_fans_join_room");
        HttpManager.getInstance().getApiService().joinCallFansRoom(url, room_id, password).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Forwards the five identity arguments in the order accountId, realName, idCard, callCode,
     * callCodeNum, and returns the raw stream.
     */
    public static Flowable<BaseResult<AlipayVerifyBean>> getAlipayVerify(int accountId, String realName, String idCard, String callCode, String callCodeNum) {
        String url = UrlResolver.resolveHost("get_alipay_verify");
        return HttpManager.getInstance().getApiService().getAlipayVerify(url, accountId, realName, idCard, callCode, callCodeNum);
    }

    /**
     * Sends both the current and the target position; the observer is a raw BaseObserver, so its
     * result type is not checked at compile time.
     */
    public static void moveUserPic(int position, int newPosition, BaseObserver observer) {
        String url = UrlResolver.resolveHost("user_pic_move");
        HttpManager.getInstance().getApiService().moveUserPic(url, position, newPosition).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Returns the raw stream; the same AccompanyTimesBean type is returned by getIntegralTimes.
     */
    public static Flowable<BaseResult<AccompanyTimesBean>> sendIntegral(int resource_id) {
        String url = UrlResolver.resolveHost("send_integral");
        return HttpManager.getInstance().getApiService().sendIntegral(url, resource_id);
    }

    /**
     * The resolved cache_user_detail value is used as a format pattern with the user id put in, so
     * it must hold a matching placeholder. String.valueOf on a String returns it as is, and a null
     * id becomes the text null.
     */
    public static void getCachedUserDetail(String userId, BaseObserver<UserDetailPerBean> observer) {
        String url = String.format(UrlResolver.resolveHost("cache_user_detail"), String.valueOf(userId));
        HttpManager.getInstance().getApiService().getCachedUserDetail(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Builds the same URL as getCachedUserDetail but returns the raw stream typed to
     * UserDetailPerBean2 instead of subscribing.
     */
    public static Flowable<BaseResult<UserDetailPerBean2>> getCachedUserDetailResult(String userId) {
        String url = String.format(UrlResolver.resolveHost("cache_user_detail"), String.valueOf(userId));
        return HttpManager.getInstance().getApiService().getCachedUserDetailResult(url);
    }

    /**
     * Calls the service's getUserDynamics with the page number and page size as given.
     */
    public static void getUserContentList(int currentPage, int pageSize, BaseObserver<UserDynamicBean> observer) {
        String url = UrlResolver.resolveHost("user_content_list");
        HttpManager.getInstance().getApiService().getUserDynamics(url, currentPage, pageSize).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * userId is used twice: put into the resolved URL pattern and also sent as a separate service
     * argument.
     */
    public static void getUserMatchRate(String userId, BaseObserver<UserMatchRate> observer) {
        String url = String.format(UrlResolver.resolveHost("get_user_match_rate"), userId);
        HttpManager.getInstance().getApiService().getUserMatchRate(url, userId).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * roomId is forwarded as is; the observer receives the unwrapped history list.
     */
    public static void getLuckHistory(int roomId, BaseObserver<List<LuckHistoryInfoPerBean>> observer) {
        String url = UrlResolver.resolveHost("luck_history");
        HttpManager.getInstance().getApiService().getLuckHistory(url, roomId).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * config_type is forwarded as is; the list is left inside BaseResult.
     */
    public static Flowable<BaseResult<List<DataInfo>>> getConfigDetail(int config_type) {
        String url = UrlResolver.resolveHost("get_config_detail");
        return HttpManager.getInstance().getApiService().getConfigDetail(url, config_type);
    }

    /**
     * Written with the full package name because this DataInfo is a different class from the one
     * imported for getConfigDetail.
     */
    public static Flowable<BaseResult<List<com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo>>> getConfigs() {
        String url = UrlResolver.resolveHost("get_configs");
        return HttpManager.getInstance().getApiService().getConfigs(url);
    }

    /**
     * content, repeat_index and name are forwarded unchanged; no local checks.
     */
    public static Flowable<BaseResult<String>> addConfigs(String content, int repeat_index, String name) {
        String url = UrlResolver.resolveHost("add_configs");
        return HttpManager.getInstance().getApiService().addConfigs(url, content, repeat_index, name);
    }

    /**
     * The password is forwarded as given alongside both ids.
     */
    public static Flowable<BaseResult<String>> addExtractPassword(int accountId, int contactId, String password) {
        String url = UrlResolver.resolveHost("add_extract_password");
        return HttpManager.getInstance().getApiService().addExtractPassword(url, accountId, contactId, password);
    }

    /**
     * config_id is forwarded as given; the result stays wrapped.
     */
    public static Flowable<BaseResult<String>> deleteConfig(int config_id) {
        String url = UrlResolver.resolveHost("del_config");
        return HttpManager.getInstance().getApiService().deleteConfig(url, config_id);
    }

    /**
     * Builds a multipart form with the file in part file and the type as text part picAddType. The
     * file part is labelled image/jpg whatever the file's real format. The same observer is passed
     * to ProgressRequestBody and then subscribed to the result.
     */
    public static void uploadPicture(int type, File file, ApiObserver<String> observer) {
        String url = UrlResolver.resolveHost("picture_fileUpload");
        // A body made from a File reads the file when the request is written, so the file must
        // still exist and be readable at send time, not only now.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        requestBody = new ProgressRequestBody<>(requestBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.addFormDataPart("picAddType", String.valueOf(type));
        // FORM gives a multipart/form-data body; the builder's default otherwise is
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        MultipartBody build = builder.build();
        HttpManager.getInstance().getApiService().uploadMultipart(url, build).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * userIds is sent as one string; any joining of several ids is up to the caller.
     */
    public static Flowable<BaseResult<Object>> deleteAccostLogs(String userIds) {
        String url = UrlResolver.resolveHost("del_accost_logs");
        return HttpManager.getInstance().getApiService().deleteAccostLogs(url, userIds);
    }

    /**
     * Same body building as uploadPicture, but posts to user_pic_add with the file under part pic
     * and the slot number under index.
     */
    public static void addUserPic(int index, File file, ApiObserver<String> observer) {
        String url = UrlResolver.resolveHost("user_pic_add");
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        requestBody = new ProgressRequestBody<>(requestBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("pic", file.getName(), requestBody);
        builder.addFormDataPart("index", String.valueOf(index));
        builder.setType(MultipartBody.FORM);
        MultipartBody build = builder.build();
        HttpManager.getInstance().getApiService().uploadMultipart(url, build).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Serializes user through buildUserJson and sends the JSON text with the id, so user must be
     * non-null and a partly failed build sends a partial object.
     */
    public static void removeUserContract(int id, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("user_relation_contract_remove");
        HttpManager.getInstance().getApiService().removeUserContract(url, id, buildUserJson(user).toString()).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Same upload pattern as uploadPicture with only the file part and no extra form fields.
     */
    public static void uploadLoginFeedbackPicture(File file, ApiObserver<String> observer) {
        String url = UrlResolver.resolveHost("login_feedback_picture_fileUpload");
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        requestBody = new ProgressRequestBody<>(requestBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody build = builder.build();
        HttpManager.getInstance().getApiService().uploadMultipart(url, build).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * The id is forwarded as is; the observer receives the unwrapped Object result.
     */
    public static void deleteContent(int id, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("delete_content");
        HttpManager.getInstance().getApiService().deleteContent(url, id).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Appends the fixed value 4 after the code on every call; only service_type and code come from
     * the caller.
     */
    public static void checkUserCode(int service_type, String code, BaseObserver observer) {
        String url = UrlResolver.resolveHost("user_check_code");
        HttpManager.getInstance().getApiService().checkUserCode(url, service_type, code, 4).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * relation_id is a long here, while the other ids in this class are int.
     */
    public static void getContractLevel(long relation_id, BaseObserver<ContractExitResultBean> observer) {
        String url = UrlResolver.resolveHost("user_relation_contract_level");
        HttpManager.getInstance().getApiService().getContractLevel(url, relation_id).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Only the page number is sent; page size is not part of this request.
     */
    public static void getUserRelationContracts(int page, BaseObserver<List<UserAgreeBean>> observer) {
        String url = UrlResolver.resolveHost("user_relation_contract");
        HttpManager.getInstance().getApiService().getUserRelationContracts(url, page).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * content and source are forwarded unchanged to the logoff endpoint.
     */
    public static void accountLogoff(String content, int source, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("account_logoff");
        HttpManager.getInstance().getApiService().accountLogoff(url, content, source).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Page number and page size are forwarded as given.
     */
    public static void getUserBlackList(int currentPage, int pageSize, BaseObserver<BlackListPerBean> observer) {
        String url = UrlResolver.resolveHost("user_black_list");
        HttpManager.getInstance().getApiService().getUserBlackList(url, currentPage, pageSize).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Observer-based request with no arguments besides the URL.
     */
    public static void getContractCount(BaseObserver<ContractCountBean> observer) {
        String url = UrlResolver.resolveHost("get_contract_count");
        HttpManager.getInstance().getApiService().getContractCount(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * ownCode is forwarded as given; the observer receives an unwrapped Object.
     */
    public static void reportActivation(String ownCode, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("report_activation");
        HttpManager.getInstance().getApiService().reportActivation(url, ownCode).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Posts to a URL supplied by the caller rather than a resolved key. Example: values a and b
     * become "a,b,"; an empty list sends an empty string, and a null list throws before any
     * request is made.
     */
    public static void postJoinedList(String url, List<String> values, BaseObserver observer) {
        // Every value is followed by a comma, including the last one
        StringBuilder builder = new StringBuilder();
        // The raw Iterator is why each element is cast back to String.
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            builder.append((String) iterator.next() + ",");
        }
        HttpManager.getInstance().getApiService().postJoinedList(url, builder.toString()).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * content.toString() on a String returns the same string, so content must be non-null; the URL
     * is used exactly as given.
     */
    public static void postContent(String url, String content, BaseObserver observer) {
        HttpManager.getInstance().getApiService().postContent(url, content.toString()).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Sends leading value 8. If no user is logged in, the uid stays 0 and the report is still sent
     * instead of throwing.
     */
    public static void reportWithTimestamp(int triggerType, int showCover, long contentId, BaseObserver observer) {
        String url = UrlResolver.resolveHost("report");
        int user_id = 0;
        if (LoginManager.getInstance().getUser() != null) {
            user_id = LoginManager.getInstance().getUser().uid;
        }
        HttpManager.getInstance().getApiService().reportWithTimestamp(url, 8, user_id, triggerType, showCover, contentId).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Both lists are turned into JSON text with JsonUtils before sending. Leading value 4, and the
     * uid is read straight from getUser(), so a logged-in user is required.
     */
    public static void reportRoomMics(int triggerType, int showCover, List<Mic> mic, List<Mic> roomUsers, BaseObserver observer) {
        String url = UrlResolver.resolveHost("report");
        HttpManager.getInstance().getApiService().reportRoomMics(url, 4, LoginManager.getInstance().getUser().uid, triggerType, showCover, JsonUtils.toJson(mic), JsonUtils.toJson(roomUsers)).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Leading value 5; type_id and integer follow showCover in that order.
     */
    public static void reportWithIntegers(int triggerType, int showCover, int type_id, int integer, BaseObserver observer) {
        String url = UrlResolver.resolveHost("report");
        HttpManager.getInstance().getApiService().reportWithIntegers(url, 5, LoginManager.getInstance().getUser().uid, triggerType, showCover, type_id, integer).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Joins picture urls so that each kept url is followed by a comma. Example: urls "a", empty,
     * "b" give "a,b,". A null or empty list sends an empty string.
     */
    public static void reportCustomPics(int triggerType, int showCover, int type_id, String reason, List<PicListPerBean> list, BaseObserver observer) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                PicListPerBean picListPerBean = (PicListPerBean) iterator.next();
                // TextUtils.isEmpty skips both null and zero-length urls, so they add neither text
                // nor a comma.
                if (!TextUtils.isEmpty(picListPerBean.url)) {
                    stringBuilder.append(picListPerBean.url);
                    stringBuilder.append(",");
                }
            }
        }

        // Leading value 3; reason and the joined url string are the last two arguments.
        String url = UrlResolver.resolveHost("report");
        HttpManager.getInstance().getApiService().reportCustomPics(url, 3, LoginManager.getInstance().getUser().uid, triggerType, showCover, type_id, reason, stringBuilder.toString()).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Sends leading value 7 and no showCover argument; the uid falls back to 0 when no user is
     * logged in.
     */
    public static void reportWithId(int triggerType, long contentId, BaseObserver observer) {
        String url = UrlResolver.resolveHost("report");
        int userId = 0;
        if (LoginManager.getInstance().getUser() != null) {
            userId = LoginManager.getInstance().getUser().uid;
        }

        HttpManager.getInstance().getApiService().reportWithId(url, 7, userId, triggerType, contentId).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Same url joining as reportCustomPics. reportTo is passed as a String and the uid comes from
     * LoginManager.getUid().
     */
    public static void reportWithPicList(String reportTo, String reason, List<PicListPerBean> list, BaseObserver observer) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                PicListPerBean picListPerBean = (PicListPerBean) iterator.next();
                if (!TextUtils.isEmpty(picListPerBean.url)) {
                    stringBuilder.append(picListPerBean.url);
                    stringBuilder.append(",");
                }
            }
        }

        // Leading value 2; the uid is read through getUid() rather than getUser().
        String url = UrlResolver.resolveHost("report");
        HttpManager.getInstance().getApiService().reportWithPicList(url, 2, LoginManager.getInstance().getUid(), reportTo, reason, stringBuilder.toString()).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Same url joining as reportCustomPics. The service receives showCover right after the URL,
     * then uid, triggerType, targetUserId, reason, detail and the joined urls, in that order.
     */
    public static void reportUserWithPics(int triggerType, int showCover, int targetUserId, String reason, String detail, List<PicListPerBean> list, BaseObserver observer) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                PicListPerBean picListPerBean = (PicListPerBean) iterator.next();
                if (!TextUtils.isEmpty(picListPerBean.url)) {
                    stringBuilder.append(picListPerBean.url);
                    stringBuilder.append(",");
                }
            }
        }

        // The uid is read straight from getUser(), so a logged-in user is required.
        String url = UrlResolver.resolveHost("report");
        HttpManager.getInstance().getApiService().reportUserWithPics(url, showCover, LoginManager.getInstance().getUser().uid, triggerType, targetUserId, reason, detail, stringBuilder.toString()).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Leading value 10 with only triggerType and content; no showCover and no pictures.
     */
    public static void reportWithReason(int triggerType, String content, BaseObserver observer) {
        String url = UrlResolver.resolveHost("report");
        HttpManager.getInstance().getApiService().reportWithReason(url, 10, LoginManager.getInstance().getUser().uid, triggerType, content).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Same url joining as reportCustomPics, with leading value 1 and content before the joined
     * urls.
     */
    public static void reportWithPics(int triggerType, int showCover, String content, List<PicListPerBean> list, BaseObserver observer) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                PicListPerBean picListPerBean = (PicListPerBean) iterator.next();
                if (!TextUtils.isEmpty(picListPerBean.url)) {
                    stringBuilder.append(picListPerBean.url);
                    stringBuilder.append(",");
                }
            }
        }

        // The uid is read straight from getUser(), so a logged-in user is required.
        String url = UrlResolver.resolveHost("report");
        HttpManager.getInstance().getApiService().reportWithPics(url, 1, LoginManager.getInstance().getUser().uid, triggerType, showCover, content, stringBuilder.toString()).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * The order string is forwarded unchanged; getPayOrderStatus takes the same kind of order
     * string.
     */
    public static void finishRecharge(String outTrandNo, BaseObserver observer) {
        String url = UrlResolver.resolveHost("recharge_finish");
        HttpManager.getInstance().getApiService().finishRecharge(url, outTrandNo).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Observer receives the unwrapped PayOrderStatusInfo for the given order string.
     */
    public static void getPayOrderStatus(String outTrandNo, BaseObserver<PayOrderStatusInfo> observer) {
        String url = UrlResolver.resolveHost("getOrderStatus");
        HttpManager.getInstance().getApiService().getPayOrderStatus(url, outTrandNo).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * target_id, amount and pay_scheme are forwarded unchanged, with no range check on amount
     * here.
     */
    public static void createCustomRecharge(int target_id, int amount, int pay_scheme, BaseObserver<PayOrderPerBean> observer) {
        String url = UrlResolver.resolveHost("recharge_create_custom");
        HttpManager.getInstance().getApiService().createCustomRecharge(url, target_id, amount, pay_scheme, "").map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * The ip string comes from the caller and is forwarded as is, together with scheme_id,
     * pay_scheme and item_type.
     */
    public static void createRecharge(int scheme_id, int pay_scheme, String ip, int item_type, BaseObserver<PayOrderPerBean> observer) {
        String url = UrlResolver.resolveHost("recharge_create");
        HttpManager.getInstance().getApiService().createRecharge(url, scheme_id, pay_scheme, ip, "", item_type).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Raw-stream variant; the list stays inside BaseResult.
     */
    public static Flowable<BaseResult<List<CustomGoodInfo>>> getCustomGoods() {
        String url = UrlResolver.resolveHost("custom_goods");
        return HttpManager.getInstance().getApiService().getCustomGoods(url);
    }

    /**
     * attrs is sent as one preformatted string; building it is up to the caller.
     */
    public static void updateUserAttr(String attrs, BaseObserver observer) {
        String url = UrlResolver.resolveHost("user_update_attr");
        HttpManager.getInstance().getApiService().updateUserAttr(url, attrs).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * Both mode and user_id come from the caller; the logged-in user is not consulted.
     */
    public static void updateUserLoginMode(int mode, int user_id, BaseObserver observer) {
        String url = UrlResolver.resolveHost("user_login_mode");
        HttpManager.getInstance().getApiService().updateUserLoginMode(url, mode, user_id).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(observer);
    }

    /**
     * userId is supplied by the caller; the result type matches sendIntegral.
     */
    public static Flowable<BaseResult<AccompanyTimesBean>> getIntegralTimes(int userId) {
        String url = UrlResolver.resolveHost("integral_times");
        return HttpManager.getInstance().getApiService().getIntegralTimes(url, userId);
    }

    /**
     * Both ints are forwarded as given and the raw stream is returned for the caller to subscribe.
     */
    public static Flowable<BaseResult<Object>> updateAccostStatus(int isAverage, int restTime) {
        String url = UrlResolver.resolveHost("update_accost_status");
        return HttpManager.getInstance().getApiService().updateAccostStatus(url, isAverage, restTime);
    }
}
