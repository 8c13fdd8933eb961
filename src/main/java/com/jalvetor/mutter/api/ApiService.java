/*
 * Declares the Retrofit endpoints the app uses to reach its backend: each method turns its
 * arguments into one HTTP request and returns an RxJava 2 stream that delivers the decoded reply.
 * Most calls take the target address as a leading @Url argument, so the caller picks the path and
 * Retrofit resolves it against the client's base URL. A few, such as getWeChatUserInfo and
 * getMyUrl, instead fix an absolute address in their @GET value. Arguments become query-string
 * pairs (@Query), form-encoded body fields (@FormUrlEncoded with @Field) or a prebuilt multipart
 * body (@Body), and static @Headers tag some uploads and voice-room actions. Replies arrive as
 * BaseBean through Observable or Single, or as BaseResult through Flowable; nothing is sent until
 * a subscriber subscribes, and each new subscription sends the request again.
 */
package com.jalvetor.mutter.api;

import ai.zile.app.base.retrofit.BaseResult;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.common.bean.ChannelGiftInfo;
import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.manage.api.bean.ContractExitResultBean;
import com.jalvetor.mutter.manage.api.bean.FriendsBean;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.manage.api.bean.PartnerTitleInfoBean;
import com.jalvetor.mutter.manage.api.bean.StayAliveRespBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendUsageBean;
import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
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
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendActiveInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.cp.bean.resp.UserIntimacyInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsNumBean;
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean;
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo;
import com.jalvetor.mutter.ui.home.bean.FirstRechargeState;
import com.jalvetor.mutter.ui.home.bean.GuideRoomInfo;
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean;
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean;
import com.jalvetor.mutter.ui.home.bean.RankBannerInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.NobleHotBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserSafe;
import com.jalvetor.mutter.ui.present.bean.FreeGiftInfo;
import com.jalvetor.mutter.ui.present.bean.RechargeWindowBean;
import com.jalvetor.mutter.ui.present.bean.SurpriseBoxInfo;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.LoginBean;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean;
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean;
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean;
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean;
import com.jalvetor.mutter.ui.room.bean.RoomGameUserListBean;
import com.jalvetor.mutter.ui.room.bean.RoomHourBean;
import com.jalvetor.mutter.ui.room.bean.RoomQRCodeBean;
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean;
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;
import com.jalvetor.mutter.ui.room.bean.TeamListBean;
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean;
import com.jalvetor.mutter.ui.room.bean.UserGiftGoodsListBean;
import com.jalvetor.mutter.ui.room.bean.resp.MikeInfoListSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.StationMsgData;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * roomId is a primitive int, so it is always sent; 0 still goes out as roomId=0. Retrofit's
     * Flowable emits the one decoded BaseResult and then completes, or signals an error for a
     * failed or non-2xx response.
     */
    @GET
    Flowable<BaseResult<List<HeartBeatValueBean>>> getHeartBeatValues(@Url String url, @Query("roomId") int roomId);

    /**
     * Only the address is passed, so any filter has to be built into the url string before the
     * call.
     */
    @GET
    Observable<BaseBean<DynamicNewsNumBean>> getDynamicNewsNum(@Url String url);

    /**
     * All three ids go into the query string in declaration order; for example contentId 55,
     * contentUserId 9 and index 0 give ?contentId=55&contentUserId=9&index=0 after the path.
     */
    @GET
    Observable<BaseBean<DynamicCommentInfo>> getCommentList(@Url String url, @Query("contentId") int contentId, @Query("contentUserId") int contentUserId, @Query("index") int index);

    /**
     * roomType is a String here, while most room calls send it as an int. Retrofit leaves a null
     * roomType, uidList or extern out of the form body rather than sending it as an empty value.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Room>> createRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") String roomType, @Field("uidList") String uidList, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> submitKey(@Url String url, @Field("key") String key);

    /**
     * This returns BaseResult through Flowable, while buyGoods with the same fields returns BaseBean
     * through Observable.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<List<GoodsNumInfoPerBean>>> exchangeGoods(@Url String url, @Field("goodsShopId") int goodsShopId, @Field("goodsConvertCount") int goodsConvertCount);

    /**
     * The five ids are primitives and are always written to the body, while a null replyContent or
     * atInfoStr is skipped. Field values are URL-encoded, so text with & or = cannot break the
     * form.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> addCommentReply(@Url String url, @Field("commentId") int commentId, @Field("commentUserId") int commentUserId, @Field("commentObjId") int commentObjId, @Field("commentObjUserId") int commentObjUserId, @Field("replyUserId") int replyUserId, @Field("replyContent") String replyContent, @Field("atInfoStr") String atInfoStr);

    /**
     * Though named for banning, this is a GET, so every value lands in the URL. The Java name
     * banTime maps to the wire key ban_time, so renaming the parameter is harmless but editing the
     * annotation string changes what the server receives.
     */
    @GET
    Observable<BaseBean<Object>> banUser(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("ban_time") long banTime);

    /**
     * tagId is the only filter sent; the reply is a list of TeamTypeBean inside BaseResult.
     */
    @GET
    Flowable<BaseResult<List<TeamTypeBean>>> getTeamTypes(@Url String url, @Query("tagId") int tagId);

    /**
     * Because ints cannot be omitted, a first page still has to send some minContentId value, such
     * as minContentId=0, together with targetUserId.
     */
    @GET
    Observable<BaseBean<UserDynamicBean>> getUserDynamics(@Url String url, @Query("minContentId") int minContentId, @Query("targetUserId") int targetUserId);

    @GET
    Flowable<BaseResult<RoomQRCodeBean>> getRoomQrCode(@Url String url, @Query("roomId") int roomId);

    /**
     * The reply's data is typed only as List<Integer>, so any address whose payload has that shape
     * can reuse this declaration.
     */
    @GET
    Observable<BaseBean<List<Integer>>> getIntegerList(@Url String url);

    /**
     * Same Flowable/BaseResult style as getPlayTeamList, but the key here is roomNo rather than
     * roomId.
     */
    @GET
    Flowable<BaseResult<TeamListBean>> getTeamList(@Url String url, @Query("roomNo") int roomNo);

    @GET
    Observable<BaseBean<List<GiftWallPerBean>>> getGiftWall(@Url String url);

    @GET
    Observable<BaseBean<FreeGiftInfo>> getFreeGiftInfo(@Url String url);

    /**
     * Both ints go in the form body; requestType is passed through as a number with no checks on
     * this side.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> handleClanRequest(@Url String url, @Field("clanId") int clanId, @Field("requestType") int requestType);

    /**
     * luckType is the only selector. luckTimes returns the same UserGiftTimesInfoBean through a
     * POST with an isDraw field instead.
     */
    @GET
    Observable<BaseBean<UserGiftTimesInfoBean>> getUserGiftTimes(@Url String url, @Query("luckType") int luckType);

    /**
     * Untyped counterpart of getIntegerList: the payload is read as a list of strings for whatever
     * address is passed.
     */
    @GET
    Observable<BaseBean<List<String>>> getStringList(@Url String url);

    @POST
    Flowable<BaseResult<Object>> setTeamCaptain(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId);

    /**
     * The background id goes under the wire key bgid, next to the room's number and type.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> chooseBackground(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("bgid") int bgid);

    /**
     * Declared with the same four fields as banMicrophoneVoice, so which of the two actions
     * happens depends only on the url the caller passes.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> unbanMicrophoneVoice(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("topicId") int topicId, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> banMicrophoneVoice(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("topicId") int topicId, @Field("extern") String extern);

    /**
     * Paging uses pageNum and pageSize here, not the start/size pair that many other list calls
     * use; rankType is sent alongside them.
     */
    @GET
    Flowable<BaseResult<ClanListBean>> getClanList(@Url String url, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("rankType") int rankType);

    /**
     * The reply's data is a single Integer keyed by the given roomId.
     */
    @GET
    Flowable<BaseResult<Integer>> getRoomNumber(@Url String url, @Query("roomId") int roomId);

    /**
     * POST with query parameters only, so userGoodsId and goodsStatus are visible in the URL and
     * the body is empty.
     */
    @POST
    Observable<BaseBean<Object>> setGoodsState(@Url String url, @Query("userGoodsId") int userGoodsId, @Query("goodsStatus") int goodsStatus);

    /**
     * time is a long and is written as its decimal form, for example time=1800; a null extern is
     * left out.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> updateRoomTime(@Url String url, @Field("roomNo") int roomNo, @Field("time") long time, @Field("extern") String extern);

    /**
     * userId is passed explicitly even though it is a GET on a per-user list; getLuckBoxDesc
     * fetches the same element type under the key uid.
     */
    @GET
    Observable<BaseBean<List<SurpriseBoxInfo>>> getSurpriseBoxes(@Url String url, @Query("userId") int userId);

    /**
     * A read done as a form POST: orderType, start and size go in the body, so they do not appear
     * in the URL.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<BillDealingsPerBean>> getBillDealings(@Url String url, @Field("orderType") int orderType, @Field("start") int start, @Field("size") int size);

    /**
     * roomNo and roomType are query keys here; backgroundList asks for the same list type with a
     * POST form keyed by roomId.
     */
    @GET
    Observable<BaseBean<List<RoomBglListBean>>> getRoomBackgrounds(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    /**
     * accostId selects the detail set; the reply's DataInfo is the one imported from the setting
     * package, not the managetactic one used further down.
     */
    @GET
    Flowable<BaseResult<List<DataInfo>>> getConfigDetail(@Url String url, @Query("accostId") int accostId);

    /**
     * useMob is an int, so a flag has to be sent as a number such as 0 or 1 rather than as a
     * boolean.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> verifyCode(@Url String url, @Field("code") String code, @Field("useMob") int useMob);

    /**
     * Single Integer payload from any address with that shape.
     */
    @GET
    Observable<BaseBean<Integer>> getCountValue(@Url String url);

    /**
     * thirdPartyData is a plain String, so structured data must be serialized by the caller;
     * Retrofit then URL-encodes it inside the form body. The reply data is a TokenBean.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<TokenBean>> thirdLogin(@Url String url, @Field("thirdPartyData") String thirdPartyData, @Field("type") int type);

    @Headers("upload_or_download:1")
    @POST
    Observable<BaseBean> uploadBody(@Url String url, @Body MultipartBody body);

    /**
     * No parameters at all: Retrofit sends a POST with an empty body, so the url must carry any
     * target.
     */
    @POST
    Observable<BaseBean<Object>> removeBlackList(@Url String url);

    /**
     * startTime is a long, so millisecond timestamps fit; it is the only key sent.
     */
    @GET
    Observable<BaseBean<FriendsBean<UserFriendBean>>> getUserFriends(@Url String url, @Query("startTime") long startTime);

    /**
     * Four int query values, for example year 2023, month 4, start 0 and size 20 give
     * year=2023&month=4&start=0&size=20.
     */
    @GET
    Observable<BaseBean<BillRespBean>> getGoodsSendGoodsHistory(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    /**
     * Same four form fields as applyTalk but no AudioRoom header is attached, and the reply data
     * is an Integer.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Integer>> microphoneUp(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    /**
     * Same request shape as uploadBody but without the upload_or_download header.
     */
    @POST
    Observable<BaseBean> postBody(@Url String url, @Body MultipartBody body);

    /**
     * The Java name keyWord is sent under the key content, and tagIds is one String, so several
     * tags must already be joined by the caller.
     */
    @GET
    Observable<BaseBean<RoomsInfo>> dataSearch(@Url String url, @Query("content") String keyWord, @Query("tagIds") String tagIds, @Query("start") int start, @Query("size") int size);

    /**
     * Shares its signature with getShopInfos; the address alone decides which list comes back.
     */
    @GET
    Observable<BaseBean<List<ShopInfoPurBean>>> getLuckGoods(@Url String url, @Query("luckType") int luckType);

    /**
     * The reply's data is a plain String for the given roomNo.
     */
    @GET
    Observable<BaseBean<String>> getRoomCode(@Url String url, @Query("roomNo") int roomNo);

    /**
     * bindType is a String here but an int in bindPlatform and bindPlatformWithCode. A null
     * oldCode or oaId is omitted from the body, which lets one method cover first binds and
     * rebinds.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> bindMobile(@Url String url, @Field("bindType") String bindType, @Field("phone") String phone, @Field("code") String code, @Field("oldCode") String oldCode, @Field("useMob") int useMob, @Field("oaId") String oaId);

    /**
     * owner is sent as text under the key owner; a null owner is dropped from the query.
     */
    @GET
    Observable<BaseBean<CallFansBean>> getCallFans(@Url String url, @Query("roomNo") int roomNo, @Query("owner") String owner);

    /**
     * Sends the clan fields as a form body; updateClanByQuery sends the same four values in the
     * query string instead, so they show up in the URL.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> updateClan(@Url String url, @Field("clanId") int clanId, @Field("clanHeadPic") String clanHeadPic, @Field("clanName") String clanName, @Field("clanAnnouncement") String clanAnnouncement);

    /**
     * Raw BaseBean: the caller gets no typed data field and can only read the wrapper.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> setUserDesignation(@Url String url, @Field("uid") int uid, @Field("designation") String designation, @Field("extern") String extern);

    /**
     * musicId is a primitive, so there is no way to send "no music" other than an agreed number.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> setRoomMusic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("musicId") int musicId, @Field("extern") String extern);

    /**
     * uid is a String here although many user calls take an int uid; the reply uses the nested
     * type UserLevelBean.DataInfoBean.
     */
    @GET
    Observable<BaseBean<List<UserLevelBean.DataInfoBean>>> getUserLevels(@Url String url, @Query("uid") String uid);

    /**
     * Only the room number and extern are sent; the room type is not part of this call.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> deleteRoom(@Url String url, @Field("roomNo") int roomNo, @Field("extern") String extern);

    /**
     * No parameters; getNewUserList has the identical shape.
     */
    @GET
    Flowable<BaseResult<List<UserInfo>>> getOnlineFriendList(@Url String url);

    /**
     * roomId is the key; getGiftPanelInfo returns the same list type keyed by type instead.
     */
    @GET
    Observable<BaseBean<List<GiftPanelInfo>>> getGiftPanels(@Url String url, @Query("roomId") int roomId);

    /**
     * ids is one String in the query, so several ids must be joined by the caller; URL encoding
     * escapes any separators.
     */
    @POST
    Flowable<BaseResult<Object>> deleteAccostLogs(@Url String url, @Query("ids") String ids);

    /**
     * Like postBody, but the reply is typed BaseBean<Object> instead of the raw BaseBean.
     */
    @POST
    Observable<BaseBean<Object>> postBodyForObject(@Url String url, @Body MultipartBody body);

    /**
     * A POST with no arguments and an empty body that reads back a GameTicketNumBean.
     */
    @POST
    Flowable<BaseResult<GameTicketNumBean>> getGameTicketNum(@Url String url);

    /**
     * All five values go in the query string; from is a String and is skipped when null.
     * voiceInvitation sends the first four under the same keys.
     */
    @POST
    Observable<BaseBean> setUserStatusFrom(@Url String url, @Query("uid") int uid, @Query("key") String key, @Query("status") String status, @Query("extern") String extern, @Query("from") String from);

    /**
     * toUserId is the only key; postAccompanyTimes sends the same key by POST and gets the same
     * bean type.
     */
    @GET
    Flowable<BaseResult<AccompanyTimesBean>> getIntegralTimes(@Url String url, @Query("toUserId") int toUserId);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WeChatUserInfoBean> getWeChatUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId, @Query("lang") String lang);

    /**
     * The gift ids go as one comma-joined String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> sendLuckBox(@Url String url, @Field("type") int type, @Field("price") int price, @Field("factor") int factor, @Field("num") int num, @Field("giftIds") String giftIds);

    /**
     * Five query values; toUserIds is one String, so several recipients must be joined before the
     * call.
     */
    @GET
    Observable<BaseBean<Object>> openLuckBox(@Url String url, @Query("luckType") int luckType, @Query("boxLevel") int boxLevel, @Query("roomId") int roomId, @Query("luckNum") int luckNum, @Query("toUserIds") String toUserIds);

    /**
     * money is an int, so fractional amounts cannot be expressed through this call.
     */
    @GET
    Flowable<BaseResult<SwindlePopUpBean>> getSwindlePopUp(@Url String url, @Query("money") int money);

    /**
     * The max-stale directive lets an OkHttp cache, if the client has one, answer with a stored
     * response up to that many seconds stale without contacting the server; without a cache the
     * header is just sent.
     */
    @GET
    @Headers("Cache-Control: max-stale=1296000000")
    Observable<BaseBean<Object>> reportOaId(@Url String url, @Query("oaId") String oaId);

    /**
     * A POST form with only roomId that returns a RoomGameInfoBean.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<RoomGameInfoBean>> getRoomGameInfo(@Url String url, @Field("roomId") int roomId);

    /**
     * No parameters; getCallFansCountInfo has the same shape.
     */
    @GET
    Observable<BaseBean<CallFansBean>> getCallFansInfo(@Url String url);

    @GET
    Observable<BaseBean<RechargeWindowBean>> getRechargeWindow(@Url String url);

    /**
     * Same startTime key as getUserFriends but reads FriendsBean of UserFriendUsageBean entries.
     */
    @GET
    Observable<BaseBean<FriendsBean<UserFriendUsageBean>>> getFriendUsages(@Url String url, @Query("startTime") long startTime);

    /**
     * No parameters; getPopularRankInfo has the identical signature.
     */
    @GET
    Flowable<BaseResult<SuperStarRankIteamBean>> getSuperStarRank(@Url String url);

    /**
     * The multipart body is built entirely by the caller; Retrofit adds no fields or headers here.
     */
    @POST
    Observable<BaseBean<Object>> sendMessage(@Url String url, @Body MultipartBody body);

    /**
     * content goes in the query string, so it is URL-encoded into the address and its length is
     * bound by URL limits; submitMessage sends the same pair in a form body.
     */
    @POST
    Flowable<BaseResult<Object>> sendSystemMessage(@Url String url, @Query("messageType") int messageType, @Query("content") String content);

    /**
     * Six query values; the four String ones are skipped when null, while roomNo and captainId are
     * always sent.
     */
    @POST
    Flowable<BaseResult<Object>> createPlayTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId, @Query("teamType") String teamType, @Query("teamLevel") String teamLevel, @Query("teamTag") String teamTag, @Query("teamDesc") String teamDesc);

    /**
     * Identical to sendGift plus a from field; uid is a String in both.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<GoodsNumInfoPerBean>> sendGiftFrom(@Url String url, @Field("uid") String uid, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern, @Field("from") String from);

    /**
     * extern sits between type and clanId in the query; parameter order changes only the order of
     * pairs, not their meaning.
     */
    @GET
    Flowable<BaseResult<Object>> handleClanAction(@Url String url, @Query("type") int type, @Query("extern") String extern, @Query("clanId") int clanId, @Query("toUserId") int toUserId);

    /**
     * contentId is a String here but a long in reportWithId and reportWithTimestamp.
     */
    @GET
    Observable<BaseBean<Object>> reportUserWithPics(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("reportType") int reportType, @Query("contentId") String contentId, @Query("content") String content, @Query("pic") String pic);

    /**
     * attr is one String field, so structured attributes must be serialized first; saveAttr has
     * the same shape.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> updateAttr(@Url String url, @Field("attr") String attr);

    /**
     * unlockMicrophone mirrors this with identical fields, so the url chooses lock or unlock.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> lockMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    /**
     * num is the only field and is sent even when 0.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<GameTicketNumBean>> buyGameTicket(@Url String url, @Field("num") int num);

    /**
     * bindPlatform is the same call without the code field.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> bindPlatformWithCode(@Url String url, @Field("uid") int uid, @Field("code") String code, @Field("bindType") int bindType);

    /**
     * 踢出房间
     */
    @FormUrlEncoded
    @Headers("AudioRoom:kickRoomUser")
    @POST
    Observable<BaseBean<Object>> banMessage(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("time") long time, @Field("extern") String extern);

    /**
     * Sends the multipart body with the same upload_or_download header as uploadBody, but reads
     * the reply's data as a String.
     */
    @Headers("upload_or_download:1")
    @POST
    Observable<BaseBean<String>> uploadAndGetUrl(@Url String url, @Body MultipartBody body);

    /**
     * Raw HashMap: key and value types are unchecked, so callers must cast what they read.
     * getGoodsMap is the Observable/BaseBean twin.
     */
    @GET
    Flowable<BaseResult<HashMap>> getGoodsTypeMap(@Url String url, @Query("goodsType") int goodsType);

    /**
     * goodsReceiveUid is the extra field that separates this from buyGoods; a null extern is
     * omitted.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<List<GoodsNumInfoPerBean>>> giveGoods(@Url String url, @Field("goodsShopId") int goodsShopId, @Field("goodsConvertCount") int goodsConvertCount, @Field("goodsReceiveUid") int goodsReceiveUid, @Field("extern") String extern);

    /**
     * updateUserExtern and updateUserSetting declare exactly the same fields, so the url decides
     * which one runs.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> updateUserField(@Url String url, @Field("uid") String uid, @Field("extern") String extern);

    /**
     * bindType is a String; the reply data is typed as LoginBean.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<LoginBean>> submitBindMobileCode(@Url String url, @Field("phone") String phone, @Field("bindType") String bindType, @Field("useMob") int useMob);

    /**
     * No parameters; getGoodsBalanceList has the same shape and getGoodsListAll is the
     * Flowable/BaseResult form.
     */
    @GET
    Observable<BaseBean<List<GoodsNumInfoPerBean>>> getGoodsList(@Url String url);

    @GET
    Flowable<BaseResult<List<GoodsNumInfoPerBean>>> getGoodsListAll(@Url String url);

    /**
     * drawKey is the only field; checkRedPacket passes the same key by GET.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<RedPacketBean>> openRedPacket(@Url String url, @Field("drawKey") String drawKey);

    /**
     * uid is sent as a String.
     */
    @GET
    Observable<BaseBean<UserMatchRate>> getUserMatchRate(@Url String url, @Query("uid") String uid);

    /**
     * 进入房间
     */
    @FormUrlEncoded
    @Headers("AudioRoom:joinRoom")
    @POST
    Observable<BaseBean<Object>> joinVoiceRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("password") String password, @Field("actionId") String actionId, @Field("extern") String extern);

    /**
     * No parameters; getChannelGoods has the identical signature.
     */
    @GET
    Observable<BaseBean<ChannelGiftInfo>> getChannelGiftInfo(@Url String url);

    /**
     * Same signature as getLuckGoods.
     */
    @GET
    Observable<BaseBean<List<ShopInfoPurBean>>> getShopInfos(@Url String url, @Query("luckType") int luckType);

    /**
     * 下麦接口
     */
    @FormUrlEncoded
    @Headers("AudioRoom:takeMicDown")
    @POST
    Observable<BaseBean<Object>> microphoneDown(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * uids is one String, so the list must be joined before the call.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> batchUpdateUsers(@Url String url, @Field("uids") String uids);

    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> saveAttr(@Url String url, @Field("attr") String attr);

    /**
     * A POST with no arguments and an empty body; the reply is the raw BaseBean.
     */
    @POST
    Observable<BaseBean> postTrigger(@Url String url);

    /**
     * No parameters; getDailyRankingInfo has the same shape.
     */
    @GET
    Observable<BaseBean<RankBannerInfo>> getRankBanner(@Url String url);

    /**
     * tags is a single String field; a null tags or extern is dropped from the body.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> updateFriendRemarks(@Url String url, @Field("uid") int uid, @Field("tags") String tags, @Field("extern") String extern);

    /**
     * roomId and hotNum go in the form body and the reply's data is an Integer.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Integer>> setRoomHot(@Url String url, @Field("roomId") int roomId, @Field("hotNum") int hotNum);

    /**
     * Retrofit percent-encodes each query value, so a returnUrl that contains its own ? and &
     * stays one parameter instead of splitting into several.
     */
    @GET
    Flowable<BaseResult<AlipayVerifyBean>> getAlipayVerify(@Url String url, @Query("userId") int userId, @Query("certName") String certName, @Query("certNo") String certNo, @Query("returnUrl") String returnUrl, @Query("bizCode") String bizCode);

    /**
     * A POST whose only value is in the query string; the body is empty.
     */
    @POST
    Flowable<BaseResult<AccompanyTimesBean>> postAccompanyTimes(@Url String url, @Query("toUserId") int toUserId);

    /**
     * tagVersion is an int; getFriendTitles returns the same bean keyed by uid.
     */
    @GET
    Observable<BaseBean<PartnerTitleInfoBean>> getPartnerTitle(@Url String url, @Query("tagVersion") int tagVersion);

    /**
     * objId and objUserId are always sent; commentContent and atInfoStr are dropped when null.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> addComment(@Url String url, @Field("objId") int objId, @Field("objUserId") int objUserId, @Field("commentContent") String commentContent, @Field("atInfoStr") String atInfoStr);

    /**
     * userId is the only key; the list comes back inside BaseResult.
     */
    @GET
    Flowable<BaseResult<List<DaemonRankBean>>> getDaemonRank(@Url String url, @Query("userId") int userId);

    /**
     * startTime is a long; getAllFriendList returns the same type keyed by suid.
     */
    @GET
    Observable<BaseBean<FriendListInfoBean>> getFriendList(@Url String url, @Query("startTime") long startTime);

    /**
     * POST with clanId in the query and an empty body.
     */
    @POST
    Flowable<BaseResult<Object>> quitClan(@Url String url, @Query("clanId") int clanId);

    /**
     * clearUserState declares the same single uid field.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> resetUserState(@Url String url, @Field("uid") String uid);

    /**
     * The phone number travels in the query string of a POST rather than in a form body.
     */
    @POST
    Flowable<BaseResult<String>> getExtractBindMobileCode(@Url String url, @Query("phone") String phone);

    @GET
    Flowable<BaseResult<TacticMessageListInfo>> getTacticMessages(@Url String url);

    /**
     * likeType is an int, so any like or unlike choice has to be encoded as a number.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> likeObject(@Url String url, @Field("objId") int objId, @Field("objUserId") int objUserId, @Field("likeType") int likeType);

    /**
     * startTime is a long; getFriendActiveTime reads the same type keyed by suid.
     */
    @GET
    Observable<BaseBean<FriendActiveInfo>> getFriendActives(@Url String url, @Query("startTime") long startTime);

    @GET
    Observable<BaseBean<String>> getStringValue(@Url String url);

    /**
     * type is the key here; getUserGiftGoodsList uses index instead.
     */
    @GET
    Flowable<BaseResult<List<UserGiftGoodsListBean>>> getUserGiftGoods(@Url String url, @Query("type") int type);

    /**
     * coin is an int, so amounts are whole numbers.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<RedPacketBean>> sendRedPacket(@Url String url, @Field("toUserId") int toUserId, @Field("coin") int coin);

    /**
     * No parameters; the reply is a FirstRechargeState.
     */
    @GET
    Observable<BaseBean<FirstRechargeState>> getFirstRechargeState(@Url String url);

    /**
     * Sent as GET with both ids in the URL.
     */
    @GET
    Observable<BaseBean<Object>> extendContractByScroll(@Url String url, @Query("userId") int userId, @Query("scrollId") int scrollId);

    @Headers("upload_or_download:1")
    @POST
    Observable<BaseBean<String>> uploadFile(@Url String url, @Body MultipartBody requestBody);

    @GET
    Observable<BaseBean<ContractCountBean>> getContractCount(@Url String url);

    /**
     * Seven query values; content and pic are dropped when null, while the five ints are always
     * sent.
     */
    @GET
    Observable<BaseBean<Object>> reportCustomPics(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("reportType") int reportType, @Query("content") String content, @Query("pic") String pic);

    /**
     * roomNo, roomType and uid select one user; the reply is a single UserInfoSfBean.
     */
    @GET
    Observable<BaseBean<UserInfoSfBean>> voiceUser(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("uid") int uid);

    /**
     * type is a String here, unlike the many int type keys.
     */
    @GET
    Observable<BaseBean<Object>> getTypedInfo(@Url String url, @Query("type") String type);

    @GET
    Observable<BaseBean<UserIntimacyInfoBean>> getUserIntimacy(@Url String url, @Query("toUserId") int toUserId);

    /**
     * getToolbarPlayList has the identical signature.
     */
    @GET
    Flowable<BaseResult<List<RoomToolbarListBean>>> getRoomToolbar(@Url String url, @Query("roomId") int roomId, @Query("roomType") int roomType);

    @GET
    Observable<BaseBean<RoomsInfo>> getRoomsByNo(@Url String url, @Query("roomNo") int roomNo);

    /**
     * giftIds goes in the query as one String, so several ids must be joined first.
     */
    @POST
    Flowable<BaseResult<Object>> updateGiftIds(@Url String url, @Query("giftIds") String giftIds, @Query("type") int type);

    /**
     * Raw BaseBean reply with no typed data.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> setRoomStatus(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * The Java name orderId maps to the wire key order_id.
     */
    @GET
    Observable<BaseBean<PayOrderStatusInfo>> getPayOrderStatus(@Url String url, @Query("order_id") String orderId);

    /**
     * talkList reads the same element type with a POST form keyed by id.
     */
    @GET
    Observable<BaseBean<List<TalkGroupInfoBean>>> getTalkGroups(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    /**
     * Only roomNo is sent; the reply's data is untyped.
     */
    @GET
    Flowable<BaseResult<Object>> getRoomResult(@Url String url, @Query("roomNo") int roomNo);

    @GET
    Observable<BaseBean<List<OnlineFriendsBean>>> getOnlineFriends(@Url String url, @Query("num") int num);

    /**
     * Form fields are written in declaration order, so mikeIndex precedes uid in the body; the
     * server reads them by name, not by position.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> microphoneInvite(@Url String url, @Field("roomNo") int roomNo, @Field("mikeIndex") int mikeIndex, @Field("uid") int uid, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * Same query keys as setUserStatusFrom minus from, but the reply data is typed as Room.
     */
    @POST
    Observable<BaseBean<Room>> voiceInvitation(@Url String url, @Query("uid") int uid, @Query("key") String key, @Query("status") String status, @Query("extern") String extern);

    /**
     * The form-body counterpart of sendSystemMessage, so content stays out of the URL.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> submitMessage(@Url String url, @Field("messageType") int messageType, @Field("content") String content);

    /**
     * This returns the Single wrapper, like changePassword and changePasswordWithOld, not Observable or Flowable.
     * Callers of these three must handle that type.
     */
    @FormUrlEncoded
    @POST
    Single<BaseBean<String>> resetPassword(@Url String url, @Field("password") String password);

    /**
     * Both ints go in the query string of an empty-bodied POST; the reply is the resulting goods
     * list.
     */
    @POST
    Observable<BaseBean<List<GoodsNumInfoPerBean>>> decomposeGoods(@Url String url, @Query("userGoodsId") int userGoodsId, @Query("goodsConvertCount") int goodsConvertCount);

    /**
     * No parameters; the reply's data is one Integer.
     */
    @GET
    Flowable<BaseResult<Integer>> getIntegerStatus(@Url String url);

    /**
     * toUserId is in the query and the body is empty.
     */
    @POST
    Flowable<BaseResult<Object>> followUser(@Url String url, @Query("toUserId") int toUserId);

    /**
     * 上麦接口
     */
    @FormUrlEncoded
    @Headers("AudioRoom:takeMicUp")
    @POST
    Observable<BaseBean<Integer>> applyTalk(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    /**
     * Like submitBindMobileCode without bindType; the reply is typed as LoginBean.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<LoginBean>> sendMobileBindCode(@Url String url, @Field("phone") String phone, @Field("useMob") int useMob);

    /**
     * roomId goes in the query; the reply's data is untyped.
     */
    @GET
    Flowable<BaseResult<Object>> fetchRoomStatus(@Url String url, @Query("roomId") int roomId);

    /**
     * Same five fields as banMessage but without the AudioRoom header.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> kickUser(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("time") long time, @Field("extern") String extern);

    /**
     * No parameters; getCurrentRoom, getRandomVoiceRoom and getSelfVoiceRoom have the same shape.
     */
    @GET
    Observable<BaseBean<Room>> getRoomInfoByUrl(@Url String url);

    /**
     * Declares the same two fields as exchangeGoods but returns its list through
     * Observable<BaseBean>.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<List<GoodsNumInfoPerBean>>> buyGoods(@Url String url, @Field("goodsShopId") int goodsShopId, @Field("goodsConvertCount") int goodsConvertCount);

    /**
     * No parameters; initResource returns the same bean through an empty-bodied POST.
     */
    @GET
    Observable<BaseBean<ConfigBean>> getConfig(@Url String url);

    /**
     * A read done by form POST with uid as a String; selectUser fetches the same type by GET.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<User>> getUserByUid(@Url String url, @Field("uid") String uid);

    /**
     * No parameters; getUserSignList has the identical signature.
     */
    @GET
    Flowable<BaseResult<SignatureItemBean>> getSignatureItem(@Url String url);

    /**
     * sex is an int and is always sent.
     */
    @GET
    Observable<BaseBean<List<UserSimpleBean>>> getUserSimples(@Url String url, @Query("sex") int sex);

    @GET
    @Headers("AudioRoom:getMicInfoList")
    Observable<BaseBean<List<MikeInfoListSfBean>>> getMicInfoList(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    /**
     * The Java name roomType maps to the wire key room_type, not roomType as in most calls;
     * changing it would change the request.
     */
    @GET
    Observable<BaseBean<Room>> getRoomInfo(@Url String url, @Query("roomNo") int roomNo, @Query("room_type") int roomType);

    /**
     * win is an int, so the outcome must be passed as a number.
     */
    @GET
    Flowable<BaseResult<Object>> settleGame(@Url String url, @Query("roomNo") int roomNo, @Query("win") int win);

    /**
     * Same keys and types as searchClan; the url chooses the endpoint.
     */
    @GET
    Flowable<BaseResult<SearchClanInfoBean>> searchClans(@Url String url, @Query("clanIdOrName") String clanIdOrName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * isStart is a boolean sent as is_start=true or is_start=false; roomIds and category are
     * omitted when null.
     */
    @GET
    Observable<BaseBean<RoomsInfo>> getVoiceRecommend(@Url String url, @Query("start") int start, @Query("size") int size, @Query("is_start") boolean isStart, @Query("category") String category, @Query("roomIds") String roomIds, @Query("upperCategory") int upperCategory);

    @GET
    Observable<BaseBean<Object>> getObjectById(@Url String url, @Query("id") int id);

    /**
     * gameId is a long, so values past the int range still fit.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<OpenRoomGameBean>> openRoomGame(@Url String url, @Field("type") int type, @Field("roomId") int roomId, @Field("gameId") long gameId);

    /**
     * Same fields as updateUserField and updateUserSetting.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> updateUserExtern(@Url String url, @Field("uid") String uid, @Field("extern") String extern);

    /**
     * drawTimes and ticketNum are both ints and always sent.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<RollResultPurBean>> drawLuck(@Url String url, @Field("drawTimes") int drawTimes, @Field("ticketNum") int ticketNum);

    /**
     * Sent as GET, so the code appears in the URL.
     */
    @GET
    Observable<BaseBean<Object>> checkOldMobileCode(@Url String url, @Query("code") String code, @Query("useMob") int useMob);

    /**
     * getSquareContentDetail reads the same type keyed by id instead of contentId.
     */
    @GET
    Observable<BaseBean<DynamicInfoBean>> getDynamicInfo(@Url String url, @Query("contentId") int contentId);

    /**
     * roomNo is in the query and the POST body is empty.
     */
    @POST
    Flowable<BaseResult<Object>> postRoomAction(@Url String url, @Query("roomNo") int roomNo);

    /**
     * index and newIndex are both sent even when equal; nothing here rejects a no-op swap.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> swapMicIndex(@Url String url, @Field("index") int index, @Field("newIndex") int newIndex);

    /**
     * A null extern is omitted from the form body.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> followVoiceRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * Sent as GET with both values in the query.
     */
    @GET
    Observable<BaseBean<Object>> cancelFollow(@Url String url, @Query("toUserId") int toUserId, @Query("extern") String extern);

    /**
     * No parameters; getUpgradeLevelInfo has the same shape.
     */
    @GET
    Observable<BaseBean<UpgradeConfig>> getUpgradeConfig(@Url String url);

    /**
     * queryType is the only key.
     */
    @GET
    Flowable<BaseResult<ChatRoomHomeInfo>> chatRoomMessageList(@Url String url, @Query("queryType") int queryType);

    /**
     * The query-string counterpart of updateClan: the same four values, but in the URL of an
     * empty-bodied POST.
     */
    @POST
    Flowable<BaseResult<Object>> updateClanByQuery(@Url String url, @Query("clanId") int clanId, @Query("clanHeadPic") String clanHeadPic, @Query("clanName") String clanName, @Query("clanAnnouncement") String clanAnnouncement);

    /**
     * micIndexList is one String, so the indexes must be joined by the caller.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> setMicList(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("micIndexList") String micIndexList);

    /**
     * The Java names localMicrophone and microphone map to local_microphone and microphone on the
     * wire.
     */
    @GET
    Observable<BaseBean<Object>> reportRoomMics(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("local_microphone") String localMicrophone, @Query("microphone") String microphone);

    /**
     * Raw HashMap reply, so the caller casts each entry.
     */
    @GET
    Observable<BaseBean<HashMap>> getHashMap(@Url String url, @Query("type") int type);

    /**
     * The Java name fromRoomNo is sent under the key roomNo, with the target under toRoomNo.
     */
    @GET
    Observable<BaseBean<Object>> moveRoom(@Url String url, @Query("roomNo") int fromRoomNo, @Query("toRoomNo") int toRoomNo);

    /**
     * roomId here; getRoomHourData keys the same bean by roomNo.
     */
    @GET
    Observable<BaseBean<RoomHourBean>> getRoomHours(@Url String url, @Query("roomId") int roomId);

    /**
     * No parameters; getCacheUser has the same shape.
     */
    @GET
    Observable<BaseBean<ChatUserInfoBean>> getChatUserInfo(@Url String url);

    /**
     * Five query values; pic is dropped when null.
     */
    @GET
    Observable<BaseBean<Object>> reportWithContent(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("pic") String pic);

    /**
     * roomType is a String here and all values, including mikeName, go in the URL of an
     * empty-bodied POST.
     */
    @POST
    Observable<BaseBean<Object>> updateMicrophoneName(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") String roomType, @Query("mikeIndex") int mikeIndex, @Query("mikeName") String mikeName, @Query("extern") String extern);

    /**
     * bindType is an int here.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> bindPlatform(@Url String url, @Field("uid") int uid, @Field("bindType") int bindType);

    /**
     * The reply is a list of UserInfoSfBean for the given room number and type.
     */
    @GET
    Observable<BaseBean<List<UserInfoSfBean>>> getRoomUsers(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    /**
     * The fully qualified name is needed because DataInfo is already imported from another
     * package; getConfigs uses the same type.
     */
    @GET
    Flowable<BaseResult<List<com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo>>> getTacticDataList(@Url String url);

    /**
     * Several Java names differ from the wire keys: thirdType is third_type, tradeNo is trade_no,
     * payData is pay_data and rechargeRegionType is recharge_region_type.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<PayOrderPerBean>> createRecharge(@Url String url, @Field("third_type") int thirdType, @Field("type") int type, @Field("trade_no") String tradeNo, @Field("pay_data") String payData, @Field("recharge_region_type") int rechargeRegionType);

    /**
     * Same year/month/start/size keys as getGoodsSendGoodsHistory and getYearlyBills.
     */
    @GET
    Observable<BaseBean<BillRespBean>> getGoodsBalanceHistory(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    /**
     * uid is an int here; getUserPlatformLevel sends user_id for the same bean type.
     */
    @GET
    Observable<BaseBean<LevelProgressBean>> getLevelProgress(@Url String url, @Query("uid") int uid);

    /**
     * No parameters; a list of CustomGoodInfo comes back in BaseResult.
     */
    @GET
    Flowable<BaseResult<List<CustomGoodInfo>>> getCustomGoods(@Url String url);

    /**
     * Same shape as getStringValue and getChatToken.
     */
    @GET
    Observable<BaseBean<String>> getRawString(@Url String url);

    @GET
    Observable<BaseBean<Room>> getCurrentRoom(@Url String url);

    /**
     * A multipart POST whose reply data is read as a String.
     */
    @POST
    Observable<BaseBean<String>> submitBody(@Url String url, @Body MultipartBody body);

    /**
     * userAccostDetails travels in the query string, so its whole text becomes part of the URL.
     */
    @POST
    Flowable<BaseResult<String>> addConfigs(@Url String url, @Query("userAccostDetails") String userAccostDetails, @Query("accostId") int accostId, @Query("accostName") String accostName);

    /**
     * time is a long, as in kickUser; the reply is the raw BaseBean.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> setRoomUserTime(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("time") long time, @Field("extern") String extern);

    /**
     * Same single uid field as resetUserState.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> clearUserState(@Url String url, @Field("uid") String uid);

    @FormUrlEncoded
    @POST
    Single<BaseBean<String>> changePassword(@Url String url, @Field("password") String password);

    /**
     * No parameters and an empty body.
     */
    @POST
    Observable<BaseBean<Object>> submitRequest(@Url String url);

    /**
     * time is an int here while most other time values in this interface are longs.
     */
    @GET
    Flowable<BaseResult<Object>> penalizeRoomUser(@Url String url, @Query("roomNo") int roomNo, @Query("time") int time, @Query("penalty") String penalty);

    /**
     * page is an int page number, unlike the start offsets used elsewhere.
     */
    @GET
    Observable<BaseBean<List<MusicBean>>> searchMusic(@Url String url, @Query("content") String content, @Query("page") int page);

    /**
     * No parameters; getInRoomFriends has the same shape.
     */
    @GET
    Observable<BaseBean<List<OnlineFriendsBean>>> getOnlineFriendsAll(@Url String url);

    @GET
    Observable<BaseBean<GroupListBean>> getGroupList(@Url String url);

    /**
     * Paged by start and size; getUserBlackList pages by currentPage and pageSize.
     */
    @GET
    Observable<BaseBean<BlackListPerBean>> getBlackList(@Url String url, @Query("start") int start, @Query("size") int size);

    /**
     * The Java name banTime maps to ban_time, as in banUser.
     */
    @GET
    Observable<BaseBean<Object>> banRoom(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("ban_time") long banTime);

    /**
     * luckType is the only key.
     */
    @GET
    Observable<BaseBean<List<LuckHistoryInfoPerBean>>> getLuckHistory(@Url String url, @Query("luckType") int luckType);

    /**
     * The reply is typed as a HashMap keyed by Integer with lists of PackageInfoPurBean, unlike
     * the raw maps elsewhere; isSend goes out as isSend=true or isSend=false.
     */
    @POST
    Observable<BaseBean<HashMap<Integer, List<PackageInfoPurBean>>>> getGoodsTypes(@Url String url, @Query("goodsTypesStr") String goodsTypesStr, @Query("isDisintegrated") int isDisintegrated, @Query("isSend") boolean isSend);

    /**
     * The Java name msgExtern maps to msg_extern; sendUserMessage sends the same pair as form
     * fields.
     */
    @GET
    Observable<BaseBean<Object>> getUserMessage(@Url String url, @Query("uid") int uid, @Query("msg_extern") String msgExtern);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<StaticStateResourceBean>> getStaticStateResource(@Url String url);

    /**
     * startGamePlay declares the same single roomId field.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> startGame(@Url String url, @Field("roomId") int roomId);

    /**
     * drawKey is sent in the query, the same key openRedPacket posts.
     */
    @GET
    Observable<BaseBean<IsGetRedPacketBean>> checkRedPacket(@Url String url, @Query("drawKey") String drawKey);

    /**
     * Both ints go in the query of an empty-bodied POST; the reply is a SignatureCommitBean.
     */
    @POST
    Flowable<BaseResult<SignatureCommitBean>> submitUserSign(@Url String url, @Query("signType") int signType, @Query("signPosition") int signPosition);

    /**
     * 踢出麦
     */
    @FormUrlEncoded
    @Headers("AudioRoom:kickMicUser")
    @POST
    Observable<BaseBean> kickMicUser(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("extern") String extern);

    /**
     * content, contractType and pic are dropped when null; type and selfUid are always sent.
     */
    @GET
    Observable<BaseBean<Object>> sendContract(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("content") String content, @Query("contractType") String contractType, @Query("pic") String pic);

    /**
     * The reply's data is a boxed Boolean, so callers must allow for a null value when reading it.
     */
    @GET
    Observable<BaseBean<Boolean>> isFeatureEnabled(@Url String url);

    /**
     * sendTimesId is a long. Compared with sendVoiceGifts, this form takes one int uid rather than
     * a uidList String and has no isAll flag.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<GiftGiveRespBean>> sendVoiceGift(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendTimesId") long sendTimesId, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern);

    /**
     * money is an int, so only whole amounts can be requested.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<PayOrderPerBean>> createCustomRecharge(@Url String url, @Field("third_type") int thirdType, @Field("type") int type, @Field("money") int money, @Field("pay_data") String payData);

    /**
     * ver is a long.
     */
    @GET
    Observable<BaseBean<ContractExitResultBean>> getContractExitResult(@Url String url, @Query("ver") long ver);

    /**
     * Raw HashMap inside BaseResult.
     */
    @GET
    Flowable<BaseResult<HashMap>> getStatisticsMap(@Url String url, @Query("type") int type);

    /**
     * lastValue is a double written with Double.toString, so 12.0 becomes 12.0 and 10000000.0
     * becomes 1.0E7 in the query string.
     */
    @GET
    Flowable<BaseResult<HomeSeekFriendBean>> getHomeSeekFriends(@Url String url, @Query("lastvalue") double lastValue, @Query("sex") int sex);

    /**
     * Identical signature to getTarotUsersAll.
     */
    @GET
    Flowable<BaseResult<List<TarotUserDetail>>> getTarotUsers(@Url String url);

    /**
     * Paged by start and size within one room.
     */
    @GET
    Observable<BaseBean<UserInfoPageSfBean>> voiceUserList(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("start") int start, @Query("size") int size);

    /**
     * The Java name orderId maps to order_id; the reply is the raw BaseBean.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> confirmOrder(@Url String url, @Field("order_id") String orderId);

    /**
     * roomType is a String here and time is a long.
     */
    @GET
    Observable<BaseBean<List<UserInfoSfBean>>> userBlackList(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") String roomType, @Query("time") long time, @Query("size") int size);

    @GET
    Flowable<BaseResult<List<TarotUserDetail>>> getTarotUsersAll(@Url String url);

    /**
     * lockRoomSeat has the same three fields.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> unlockRoomSeat(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * Form-body counterpart of getUserMessage under the same msg_extern key.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> sendUserMessage(@Url String url, @Field("uid") int uid, @Field("msg_extern") String msgExtern);

    /**
     * No parameters; isOnYouthModel has the same shape.
     */
    @GET
    Observable<BaseBean<HealthStatusBean>> getHealthStatus(@Url String url);

    /**
     * isAll is a boolean sent as isAll=true or isAll=false, and uidList is one String of
     * recipients that the caller joins.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<GiftGiveRespBean>> sendVoiceGifts(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uidList") String uidList, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendTimesId") long sendTimesId, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern, @Field("isAll") boolean isAll);

    /**
     * Both values are in the query of an empty-bodied POST.
     */
    @POST
    Flowable<BaseResult<Object>> updateAccostStatus(@Url String url, @Query("id") int id, @Query("status") int status);

    /**
     * roomId only; getGuideRoomByType keys the same bean by roomNo and a byte type.
     */
    @GET
    Observable<BaseBean<GuideRoomInfo>> getGuideRoom(@Url String url, @Query("roomId") int roomId);

    /**
     * Same fields as updateUserField and updateUserExtern.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> updateUserSetting(@Url String url, @Field("uid") String uid, @Field("extern") String extern);

    /**
     * roomId is the only key.
     */
    @GET
    Observable<BaseBean<NobleHotBean>> getNobleHot(@Url String url, @Query("roomId") int roomId);

    /**
     * processStep is a byte sent via its decimal string, so (byte) 3 gives processStep=3 and a
     * cast from 200 wraps to -56; steps above 127 cannot be sent as written.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<String>> updateGameStep(@Url String url, @Field("roomId") int roomId, @Field("processStep") byte processStep);

    /**
     * Seven query values; content and pic are dropped when null.
     */
    @GET
    Observable<BaseBean<Object>> reportWithPics(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("reportType") int reportType, @Query("content") String content, @Query("pic") String pic);

    /**
     * The track metadata goes in the query string while the file travels in the multipart body,
     * and the upload_or_download header is attached.
     */
    @Headers("upload_or_download:1")
    @POST
    Observable<BaseBean<String>> uploadMusic(@Url String url, @Query("name") String name, @Query("singer") String singer, @Query("musicDuration") long musicDuration, @Query("musicSize") long musicSize, @Body MultipartBody body);

    /**
     * type is a byte, so only values from -128 to 127 can be sent.
     */
    @GET
    Observable<BaseBean<GuideRoomInfo>> getGuideRoomByType(@Url String url, @Query("roomNo") int roomNo, @Query("type") byte type);

    /**
     * All four values are in the query of an empty-bodied POST; sendRedPack sends similar data as
     * form fields.
     */
    @POST
    Flowable<BaseResult<ChatroomRedPackSendBean>> sendRoomRedPacket(@Url String url, @Query("number") int number, @Query("minute") int minute, @Query("coin") int coin, @Query("extern") String extern);

    /**
     * A fixed absolute address, so the base URL is ignored; a null v is omitted from the query.
     */
    @GET("https://config.example/sc/uri/all")
    Observable<BaseBean<MyUrlBean>> getMyUrl(@Query("v") String v);

    @FormUrlEncoded
    @POST
    Single<BaseBean<String>> changePasswordWithOld(@Url String url, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * roomType is a String here.
     */
    @GET
    Observable<BaseBean<List<RoomStartInfo>>> getRoomStartInfo(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") String roomType);

    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> closeRoom(@Url String url, @Field("roomNo") int roomNo, @Field("extern") String extern);

    /**
     * uid is a String here, while sendVoiceGift takes an int uid.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<GoodsNumInfoPerBean>> sendGift(@Url String url, @Field("uid") String uid, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern);

    /**
     * Room and user values go in the query while the image is in the multipart body; the upload
     * header marks it like the other uploads.
     */
    @Headers("upload_or_download:1")
    @POST
    Observable<BaseBean<String>> sendVoiceImage(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("uid") int uid, @Query("type") int type, @Query("extern") String extern, @Body MultipartBody requestBody);

    /**
     * redPackId is an int key in the query.
     */
    @GET
    Flowable<BaseResult<OpenReedPack2Bean>> openRedPack(@Url String url, @Query("redPackId") int redPackId);

    /**
     * messageId and uid are Strings; a null extern is dropped.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> rollbackUserMessage(@Url String url, @Field("messageId") String messageId, @Field("uid") String uid, @Field("extern") String extern);

    /**
     * No parameters; getCachedUserDetailResult has the same shape.
     */
    @GET
    Flowable<BaseResult<UserDetailPerBean2>> getUserDetail2(@Url String url);

    /**
     * contentId is in the query of an empty-bodied POST.
     */
    @POST
    Observable<BaseBean<Object>> deleteContent(@Url String url, @Query("contentId") int contentId);

    /**
     * No parameters; getUserLevelBadgeConfig has the same shape.
     */
    @GET
    Observable<BaseBean<List<LevelConfigBean>>> getLevelConfigs(@Url String url);

    /**
     * userId is the only key.
     */
    @GET
    Flowable<BaseResult<List<TodayRevenueBean>>> getTodayRevenue(@Url String url, @Query("userId") int userId);

    /**
     * Eight query values; content and city are dropped when null, while sex, minAge, maxAge, start
     * and size are always sent, so an unbounded age range still needs numbers.
     */
    @GET
    Observable<BaseBean<PageInfoBean<UserSimpleBean>>> searchUser(@Url String url, @Query("content") String content, @Query("sex") int sex, @Query("city") String city, @Query("minAge") int minAge, @Query("maxAge") int maxAge, @Query("start") int start, @Query("size") int size);

    /**
     * Six String fields; any that are null are left out of the body.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> publishContent(@Url String url, @Field("content") String content, @Field("images") String images, @Field("atInfoStr") String atInfoStr, @Field("belongAddress") String belongAddress, @Field("topicId") String topicId, @Field("audioInfo") String audioInfo);

    /**
     * Same two query values as setTeamCaptain and dismissTeam; the url decides the action.
     */
    @POST
    Flowable<BaseResult<Object>> removeTeamCaptain(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId);

    /**
     * No parameters; getLogoffSecurityStatus has the same shape.
     */
    @GET
    Observable<BaseBean<UserSafe>> getUserSafe(@Url String url);

    /**
     * Raw BaseBean reply.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> releaseMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    /**
     * version is a long.
     */
    @GET
    Observable<BaseBean<StationMsgData>> getStationMessages(@Url String url, @Query("version") long version);

    /**
     * Same fields as unlockRoomSeat.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> lockRoomSeat(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * uid is an int here; getUserRelationContracts pages the same list type by page.
     */
    @GET
    Observable<BaseBean<List<UserAgreeBean>>> getUserAgreements(@Url String url, @Query("uid") int uid);

    /**
     * cancelUserState declares the same single uid field.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> setUserState(@Url String url, @Field("uid") int uid);

    /**
     * Carries the AudioRoom header with value keepAlive; keepVoiceRoom returns the same
     * StayAliveRespBean with different fields and no header.
     */
    @FormUrlEncoded
    @Headers("AudioRoom:keepAlive")
    @POST
    Observable<BaseBean<StayAliveRespBean>> keepAlive(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    /**
     * startTime is a long.
     */
    @GET
    Observable<BaseBean<FriendRequests>> getFriendRequests(@Url String url, @Query("startTime") long startTime);

    /**
     * The reply uses the nested type RoomsInfo.AudioRoomInfo; getSearchRecommend has the same
     * shape.
     */
    @GET
    Observable<BaseBean<List<RoomsInfo.AudioRoomInfo>>> getAudioRooms(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> unlockMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    /**
     * uid and extern are in the query of an empty-bodied POST.
     */
    @POST
    Observable<BaseBean> postUserExtern(@Url String url, @Query("uid") int uid, @Query("extern") String extern);

    /**
     * getShowPlayTeams has the same reply type but keys it by roomId.
     */
    @GET
    Flowable<BaseResult<List<RoomCooperativeCombatBean>>> getCooperativeRooms(@Url String url, @Query("roomNo") int roomNo);

    /**
     * 离开房间
     */
    @FormUrlEncoded
    @Headers("AudioRoom:leaveRoom")
    @POST
    Observable<BaseBean> exitRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * Same single uid field as setUserState.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> cancelUserState(@Url String url, @Field("uid") int uid);

    /**
     * A POST form with only roomId; getRoomGameUserList fetches the same bean by GET.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<RoomGameUserListBean>> getRoomGameUsers(@Url String url, @Field("roomId") int roomId);

    /**
     * Same keys as getGoodsSendGoodsHistory.
     */
    @GET
    Observable<BaseBean<BillRespBean>> getYearlyBills(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    /**
     * Sent as GET with id and status in the query.
     */
    @GET
    Flowable<BaseResult<Object>> getTaskStatus(@Url String url, @Query("id") int id, @Query("status") int status);

    /**
     * pic is dropped from the query when null.
     */
    @GET
    Observable<BaseBean<Object>> reportWithReason(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("pic") String pic);

    /**
     * time is a long.
     */
    @GET
    Observable<BaseBean<RoomsInfo>> getRoomsByTime(@Url String url, @Query("time") long time);

    /**
     * roomType is a String here, as in createRoom; uidList is one joined String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> updateRoomUsers(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") String roomType, @Field("uidList") String uidList, @Field("extern") String extern);

    /**
     * No parameters; getCachedUserDetail has the same shape.
     */
    @GET
    Observable<BaseBean<UserDetailPerBean>> getUserDetail(@Url String url);

    /**
     * The Java names localRoomNum and roomNum map to local_room_num and room_num.
     */
    @GET
    Observable<BaseBean<Object>> reportWithIntegers(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("local_room_num") int localRoomNum, @Query("room_num") int roomNum);

    /**
     * Raw HashMap reply; getGoodsTypeMap is the Flowable form.
     */
    @GET
    Observable<BaseBean<HashMap>> getGoodsMap(@Url String url, @Query("goodsType") int goodsType);

    /**
     * Same two query values as setTeamCaptain.
     */
    @POST
    Flowable<BaseResult<Object>> dismissTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId);

    /**
     * source is an int and always sent; a null content is left out.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> accountLogoff(@Url String url, @Field("content") String content, @Field("source") int source);

    /**
     * Three form fields; the reply data is a String.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<String>> addExtractPassword(@Url String url, @Field("accountId") int accountId, @Field("contactId") int contactId, @Field("password") String password);

    /**
     * A null extern is omitted from the form.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> addFollowApply(@Url String url, @Field("uid") int uid, @Field("extern") String extern);

    /**
     * extern is an int here while almost every other extern in this interface is a String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> addLike(@Url String url, @Field("targetId") int targetId, @Field("targetType") int targetType, @Field("extern") int extern);

    /**
     * uid is the only field.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> addLikeApply(@Url String url, @Field("uid") int uid);

    /**
     * The multipart body is the entire request payload.
     */
    @POST
    Observable<BaseBean<Object>> addVoiceRoom(@Url String url, @Body MultipartBody body);

    /**
     * process is a byte, so values above 127 wrap negative when cast.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<String>> advanceBlindDateProcess(@Url String url, @Field("blindDateId") int blindDateId, @Field("process") byte process);

    /**
     * friendId is a String here.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> applyLikeFriend(@Url String url, @Field("friendId") String friendId, @Field("extern") String extern);

    /**
     * A POST form keyed by roomId that returns the same list type as getRoomBackgrounds.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<List<RoomBglListBean>>> backgroundList(@Url String url, @Field("roomType") int roomType, @Field("roomId") int roomId);

    /**
     * Both ints go in the form body.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> beginExterPk(@Url String url, @Field("roomId") int roomId, @Field("otherRoomNo") int otherRoomNo);

    /**
     * A POST with an empty body that returns a list; restartTarot has the same shape.
     */
    @POST
    Flowable<BaseResult<List<TarotUserDetail>>> beginTarot(@Url String url);

    /**
     * type is a String here; roomId and roundId are always sent.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> beginTeamPk(@Url String url, @Field("roomId") int roomId, @Field("roundId") int roundId, @Field("type") String type);

    /**
     * id is a String and count an int.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> buyUserGiftGoods(@Url String url, @Field("id") String id, @Field("count") int count);

    /**
     * The Java name service_type is also the wire key; code goes in the URL.
     */
    @GET
    Observable<BaseBean<Object>> checkUserCode(@Url String url, @Query("service_type") int service_type, @Query("code") String code, @Query("useMob") int useMob);

    /**
     * No parameters and an empty body.
     */
    @POST
    Observable<BaseBean<Object>> cleanAllFriendApplies(@Url String url);

    /**
     * friendId is a String here.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> cleanFriendApply(@Url String url, @Field("friendId") String friendId);

    /**
     * mikeId is a String while micNum is an int.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> cleanMicrophoneFire(@Url String url, @Field("roomId") int roomId, @Field("roomType") int roomType, @Field("micNum") int micNum, @Field("mikeId") String mikeId);

    /**
     * mikeId is a String here too.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> cleanMicrophoneName(@Url String url, @Field("roomNo") int roomNo, @Field("mikeId") String mikeId);

    /**
     * num is a String here although most counts in this interface are ints.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> cleanMicrophonePic(@Url String url, @Field("roomId") int roomId, @Field("num") String num);

    /**
     * pwd is the only field; the reply data is a String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<String>> closeYouthModel(@Url String url, @Field("pwd") String pwd);

    /**
     * type is always sent; cover, name and slogan are dropped when null.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> createClan(@Url String url, @Field("type") int type, @Field("cover") String cover, @Field("name") String name, @Field("slogan") String slogan);

    /**
     * The wire key is config_id.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<String>> deleteConfig(@Url String url, @Field("config_id") int config_id);

    /**
     * mellisPerSecond is a long and startTime a String; all three are form fields.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> disableMicrophone(@Url String url, @Field("time") int time, @Field("mellisPerSecond") long mellisPerSecond, @Field("startTime") String startTime);

    /**
     * clanId is the only field.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> disbandClan(@Url String url, @Field("clanId") int clanId);

    /**
     * teamId and roomId are both sent.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> disbandPlayTeam(@Url String url, @Field("teamId") int teamId, @Field("roomId") int roomId);

    /**
     * imMessageId is a String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> drawGoods(@Url String url, @Field("imMessageId") String imMessageId);

    /**
     * Same two fields as disbandPlayTeam in the opposite order; order in the body does not change
     * their meaning.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> exitPlayTeam(@Url String url, @Field("roomId") int roomId, @Field("teamId") int teamId);

    /**
     * roundId is the only field.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> exitRoomGame(@Url String url, @Field("roundId") int roundId);

    /**
     * A POST form keyed by roomNo that returns RoomsInfo.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<RoomsInfo>> exterPkHistory(@Url String url, @Field("roomNo") int roomNo);

    /**
     * outTrandNo is sent under that exact key.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> finishRecharge(@Url String url, @Field("outTrandNo") String outTrandNo);

    /**
     * roomId and roundId are always sent.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> finishTeamPk(@Url String url, @Field("roomId") int roomId, @Field("roundId") int roundId);

    /**
     * suid is a long.
     */
    @GET
    Observable<BaseBean<FriendListInfoBean>> getAllFriendList(@Url String url, @Query("suid") long suid);

    /**
     * blindDateId is the only key.
     */
    @GET
    Flowable<BaseResult<Integer>> getBlindDateProcessStep(@Url String url, @Query("blindDateId") int blindDateId);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<ChatUserInfoBean>> getCacheUser(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<UserDetailPerBean>> getCachedUserDetail(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Flowable<BaseResult<UserDetailPerBean2>> getCachedUserDetailResult(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<CallFansBean>> getCallFansCountInfo(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<ChannelGiftInfo>> getChannelGoods(@Url String url);

    /**
     * spm is a String and is dropped when null.
     */
    @GET
    Flowable<BaseResult<Object>> getChatRoomMessage(@Url String url, @Query("roomNo") int roomNo, @Query("spm") String spm);

    /**
     * The reply's data is a String.
     */
    @GET
    Observable<BaseBean<String>> getChatToken(@Url String url);

    /**
     * Uses the same fully qualified DataInfo as getTacticDataList.
     */
    @GET
    Flowable<BaseResult<List<com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo>>> getConfigs(@Url String url);

    /**
     * The wire key is relation_id.
     */
    @GET
    Observable<BaseBean<ContractExitResultBean>> getContractLevel(@Url String url, @Query("relation_id") long relation_id);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<RankBannerInfo>> getDailyRankingInfo(@Url String url);

    /**
     * uid is a long here.
     */
    @GET
    Observable<BaseBean<RoomsInfo>> getFollowRooms(@Url String url, @Query("uid") long uid);

    /**
     * suid is a long.
     */
    @GET
    Observable<BaseBean<FriendActiveInfo>> getFriendActiveTime(@Url String url, @Query("suid") long suid);

    /**
     * The query key is the single capital letter L, exactly as written in the annotation.
     */
    @GET
    Observable<BaseBean<FriendRequests>> getFriendApplyList(@Url String url, @Query("L") long L);

    /**
     * suid is a long.
     */
    @GET
    Observable<BaseBean<FriendsBean<UserFriendUsageBean>>> getFriendApplyToList(@Url String url, @Query("suid") long suid);

    /**
     * type is an int.
     */
    @GET
    Observable<BaseBean<Object>> getFriendIntegralState(@Url String url, @Query("type") int type);

    /**
     * Uses the same single-letter key L as getFriendApplyList.
     */
    @GET
    Observable<BaseBean<FriendsBean<UserFriendBean>>> getFriendSubList(@Url String url, @Query("L") long L);

    /**
     * uid is an int.
     */
    @GET
    Observable<BaseBean<PartnerTitleInfoBean>> getFriendTitles(@Url String url, @Query("uid") int uid);

    /**
     * type selects the panels; getGiftPanels uses roomId.
     */
    @GET
    Observable<BaseBean<List<GiftPanelInfo>>> getGiftPanelInfo(@Url String url, @Query("type") int type);

    /**
     * No parameters.
     */
    @GET
    Flowable<BaseResult<List<GoodsNumInfoPerBean>>> getGoodsBalance(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<List<GoodsNumInfoPerBean>>> getGoodsBalanceList(@Url String url);

    /**
     * The wire keys are user_id, type_code and page.
     */
    @GET
    Observable<BaseBean<BillDealingsPerBean>> getGoodsCostRevenueWorth(@Url String url, @Query("user_id") int user_id, @Query("type_code") int type_code, @Query("page") int page);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<List<GiftWallPerBean>>> getGoodsRevenueGoods(@Url String url);

    /**
     * Paged by page and limit, not the start and size keys of the similar history calls.
     */
    @GET
    Observable<BaseBean<BillRespBean>> getGoodsRevenueGoodsHistory(@Url String url, @Query("year") int year, @Query("month") int month, @Query("page") int page, @Query("limit") int limit);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<List<OnlineFriendsBean>>> getInRoomFriends(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<UserSafe>> getLogoffSecurityStatus(@Url String url);

    /**
     * Raw HashMap reply.
     */
    @GET
    Observable<BaseBean<HashMap>> getLuckBalanceGoods(@Url String url, @Query("type") int type);

    /**
     * rechargeAmount is an int.
     */
    @GET
    Flowable<BaseResult<HashMap>> getLuckBalanceGoodsResult(@Url String url, @Query("rechargeAmount") int rechargeAmount);

    /**
     * The reply's data is a String.
     */
    @GET
    Observable<BaseBean<String>> getLuckBalanceTimes(@Url String url);

    /**
     * uid is an int.
     */
    @GET
    Observable<BaseBean<List<SurpriseBoxInfo>>> getLuckBoxDesc(@Url String url, @Query("uid") int uid);


    /**
     * No parameters.
     */
    @GET
    Flowable<BaseResult<List<UserInfo>>> getNewUserList(@Url String url);

    /**
     * size is a byte, so page sizes above 127 cannot be requested.
     */
    @GET
    Observable<BaseBean<GuideRoomInfo>> getNewUserRecommendRooms(@Url String url, @Query("page") int page, @Query("size") byte size);

    /**
     * roomId is the only key.
     */
    @GET
    Flowable<BaseResult<List<TeamTypeBean>>> getPlayTeamInfo(@Url String url, @Query("roomId") int roomId);

    /**
     * roomId is the only key.
     */
    @GET
    Flowable<BaseResult<TeamListBean>> getPlayTeamList(@Url String url, @Query("roomId") int roomId);

    /**
     * No parameters.
     */
    @GET
    Flowable<BaseResult<SuperStarRankIteamBean>> getPopularRankInfo(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<Room>> getRandomVoiceRoom(@Url String url);

    /**
     * longitude is a double written with Double.toString, for example 116.4 gives longitude=116.4.
     */
    @GET
    Flowable<BaseResult<HomeSeekFriendBean>> getRecommendFriendList(@Url String url, @Query("longitude") double longitude, @Query("sex") int sex);

    /**
     * uid is an int.
     */
    @GET
    Observable<BaseBean<List<OnlineFriendsBean>>> getRecommendMore(@Url String url, @Query("uid") int uid);

    /**
     * The reply's data is an Integer.
     */
    @GET
    Observable<BaseBean<Integer>> getRedPacketShow(@Url String url);

    /**
     * redPacketId is a String.
     */
    @GET
    Observable<BaseBean<IsGetRedPacketBean>> getRedPacketStatus(@Url String url, @Query("redPacketId") String redPacketId);

    /**
     * rid is an int.
     */
    @GET
    Observable<BaseBean<GuideRoomInfo>> getRegisterRecommendRooms(@Url String url, @Query("rid") int rid);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<Object>> getRiskTips(@Url String url);

    /**
     * roomId is the only key.
     */
    @GET
    Flowable<BaseResult<RoomGameUserListBean>> getRoomGameUserList(@Url String url, @Query("roomId") int roomId);

    /**
     * The reply's data is a String.
     */
    @GET
    Observable<BaseBean<String>> getRoomHot(@Url String url, @Query("roomNo") int roomNo);

    /**
     * roomNo is the only key.
     */
    @GET
    Observable<BaseBean<RoomHourBean>> getRoomHourData(@Url String url, @Query("roomNo") int roomNo);

    /**
     * roomId is the only key.
     */
    @GET
    Flowable<BaseResult<RoomQRCodeBean>> getRoomQrCodeInfo(@Url String url, @Query("roomId") int roomId);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<FreeGiftInfo>> getRoomStayReward(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<List<String>>> getSearchHosts(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<List<RoomsInfo.AudioRoomInfo>>> getSearchRecommend(@Url String url);

    /**
     * clientInfo is a String and is dropped when null.
     */
    @GET
    Observable<BaseBean<Object>> getSelfInfo(@Url String url, @Query("clientInfo") String clientInfo);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<Room>> getSelfVoiceRoom(@Url String url);

    /**
     * Raw HashMap reply; getShopResult is the Flowable form with the same key.
     */
    @GET
    Observable<BaseBean<HashMap>> getShop(@Url String url, @Query("rechargeAmount") int rechargeAmount);

    /**
     * Same rechargeAmount key as getShop.
     */
    @GET
    Flowable<BaseResult<HashMap>> getShopResult(@Url String url, @Query("rechargeAmount") int rechargeAmount);

    /**
     * roomId is the only key.
     */
    @GET
    Flowable<BaseResult<List<RoomCooperativeCombatBean>>> getShowPlayTeams(@Url String url, @Query("roomId") int roomId);

    /**
     * id is an int.
     */
    @GET
    Observable<BaseBean<DynamicInfoBean>> getSquareContentDetail(@Url String url, @Query("id") int id);


    /**
     * roomId is the only key.
     */
    @GET
    Flowable<BaseResult<Object>> getTeamPkInfo(@Url String url, @Query("roomId") int roomId);

    /**
     * Same signature as getRoomToolbar.
     */
    @GET
    Flowable<BaseResult<List<RoomToolbarListBean>>> getToolbarPlayList(@Url String url, @Query("roomId") int roomId, @Query("roomType") int roomType);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<DynamicNewsNumBean>> getUnreadMessageCount(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<UpgradeConfig>> getUpgradeLevelInfo(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Flowable<BaseResult<TacticMessageListInfo>> getUserAccostLogs(@Url String url);

    /**
     * No parameters.
     */
    @GET
    Flowable<BaseResult<Integer>> getUserAccostTimes(@Url String url);

    /**
     * Paged by currentPage and pageSize.
     */
    @GET
    Observable<BaseBean<BlackListPerBean>> getUserBlackList(@Url String url, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Paged by currentPage and pageSize.
     */
    @GET
    Observable<BaseBean<UserDynamicBean>> getUserContentList(@Url String url, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * index is an int.
     */
    @GET
    Flowable<BaseResult<List<UserGiftGoodsListBean>>> getUserGiftGoodsList(@Url String url, @Query("index") int index);

    /**
     * uid is an int here; getUserIntimacy keys the same bean by toUserId.
     */
    @GET
    Observable<BaseBean<UserIntimacyInfoBean>> getUserIntimacyInfo(@Url String url, @Query("uid") int uid);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<List<LevelConfigBean>>> getUserLevelBadgeConfig(@Url String url);

    /**
     * The wire key is user_id.
     */
    @GET
    Observable<BaseBean<LevelProgressBean>> getUserPlatformLevel(@Url String url, @Query("user_id") int user_id);

    /**
     * uid is an int.
     */
    @GET
    Observable<BaseBean<List<UserSimpleBean>>> getUserRecommend(@Url String url, @Query("uid") int uid);

    /**
     * page is an int.
     */
    @GET
    Observable<BaseBean<List<UserAgreeBean>>> getUserRelationContracts(@Url String url, @Query("page") int page);

    /**
     * No parameters.
     */
    @GET
    Flowable<BaseResult<SignatureItemBean>> getUserSignList(@Url String url);

    /**
     * friendId is a String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> handleFriendApply(@Url String url, @Field("friendId") String friendId, @Field("extern") String extern);

    /**
     * No parameters; the body is empty.
     */
    @POST
    Observable<BaseBean<ConfigBean>> initResource(@Url String url);

    /**
     * paramsJSONObject is a single String, so any JSON must be serialized before the call; the
     * form encoding then escapes it.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> initUserAttr(@Url String url, @Field("paramsJSONObject") String paramsJSONObject);

    /**
     * uid, clanId and type are always sent; cover is dropped when null.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> inviteToClan(@Url String url, @Field("uid") int uid, @Field("cover") String cover, @Field("clanId") int clanId, @Field("type") int type);

    /**
     * No parameters.
     */
    @GET
    Observable<BaseBean<HealthStatusBean>> isOnYouthModel(@Url String url);

    /**
     * The wire key is room_id; a null password is omitted.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<CallFansBean>> joinCallFansRoom(@Url String url, @Field("room_id") int room_id, @Field("password") String password);

    /**
     * voiceId and teamType are both ints.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> joinPlayTeam(@Url String url, @Field("voiceId") int voiceId, @Field("teamType") int teamType);

    /**
     * num, roomType and uid are ints; extern is dropped when null.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<StayAliveRespBean>> keepVoiceRoom(@Url String url, @Field("num") int num, @Field("roomType") int roomType, @Field("uid") int uid, @Field("extern") String extern);

    /**
     * mikeIndex and uid are both sent.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> kickMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("mikeIndex") int mikeIndex, @Field("uid") int uid, @Field("extern") String extern);

    /**
     * uid comes before roomNo here; order in the body does not change their meaning.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> leaveVoiceRoom(@Url String url, @Field("uid") int uid, @Field("roomNo") int roomNo, @Field("extern") String extern);

    /**
     * isDraw is an int.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<UserGiftTimesInfoBean>> luckTimes(@Url String url, @Field("isDraw") int isDraw);

    /**
     * start, id and pageSize are all ints.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<PageInfoBean<LuckGoodsInfoPerBean>>> luckUserHistory(@Url String url, @Field("start") int start, @Field("id") int id, @Field("pageSize") int pageSize);

    /**
     * uid and roomNo go in a form POST.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<List<MikeInfoListSfBean>>> microphoneList(@Url String url, @Field("uid") int uid, @Field("roomNo") int roomNo);

    /**
     * oldPwd and newPwd are both Strings.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<String>> modifyYouthModelPassword(@Url String url, @Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /**
     * position and newPosition are both ints.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> moveUserPic(@Url String url, @Field("position") int position, @Field("newPosition") int newPosition);

    /**
     * pwd is the only field.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<String>> openYouthModel(@Url String url, @Field("pwd") String pwd);

    /**
     * spm is a String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<List<RoomStartInfo>>> playList(@Url String url, @Field("id") int id, @Field("spm") String spm);

    /**
     * time is an int here; a null name is dropped.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> playMusic(@Url String url, @Field("musicId") int musicId, @Field("roomId") int roomId, @Field("time") int time, @Field("name") String name);

    /**
     * uid is a String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> postContent(@Url String url, @Field("uid") String uid);

    /**
     * uids is one joined String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> postJoinedList(@Url String url, @Field("uids") String uids);

    /**
     * No parameters; the body is empty.
     */
    @POST
    Observable<BaseBean<List<Integer>>> rankWeekGoodsList(@Url String url);

    /**
     * uid is an int while uid2 is a String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> receiveContract(@Url String url, @Field("uid") int uid, @Field("contractType") String contractType, @Field("uid2") String uid2, @Field("remark") String remark);

    /**
     * messageId and im are Strings; null ones are dropped.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> receiveContractWithSource(@Url String url, @Field("uid") int uid, @Field("contractType") String contractType, @Field("messageId") String messageId, @Field("remark") String remark, @Field("im") String im);

    /**
     * uid is the only field.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> recommendMatchUser(@Url String url, @Field("uid") int uid);

    /**
     * uid and roomId are always sent.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> refuseMicrophoneInvite(@Url String url, @Field("uid") int uid, @Field("roomId") int roomId, @Field("extern") String extern);

    /**
     * id is an int.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> removeUserContract(@Url String url, @Field("id") int id, @Field("extern") String extern);

    /**
     * ownCode is a String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> reportActivation(@Url String url, @Field("ownCode") String ownCode);

    /**
     * id is an int.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> reportMusicDownload(@Url String url, @Field("id") int id);

    /**
     * contentId is a long here.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> reportWithId(@Url String url, @Field("type") int type, @Field("uid") int uid, @Field("triggerType") int triggerType, @Field("contentId") long contentId);

    /**
     * reportTo is a String; null ones are dropped.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> reportWithPicList(@Url String url, @Field("type") int type, @Field("selfUid") int selfUid, @Field("reportTo") String reportTo, @Field("content") String content, @Field("pic") String pic);

    /**
     * contentId is a long.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> reportWithTimestamp(@Url String url, @Field("type") int type, @Field("selfUid") int selfUid, @Field("triggerType") int triggerType, @Field("showCover") int showCover, @Field("contentId") long contentId);

    /**
     * No parameters; the body is empty.
     */
    @POST
    Observable<BaseBean<Object>> request(@Url String url);

    /**
     * clanId and uid are both ints.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> requestClanMember(@Url String url, @Field("clanId") int clanId, @Field("uid") int uid);

    /**
     * No parameters; the body is empty.
     */
    @POST
    Flowable<BaseResult<List<TarotUserDetail>>> restartTarot(@Url String url);

    /**
     * Like uploadMusic but the metadata keys are duration and size rather than musicDuration and
     * musicSize, and no upload header is attached.
     */
    @POST
    Observable<BaseBean<Object>> saveMusic(@Url String url, @Query("name") String name, @Query("singer") String singer, @Query("duration") long duration, @Query("size") long size, @Body MultipartBody body);

    /**
     * Same keys and types as searchClans.
     */
    @GET
    Flowable<BaseResult<SearchClanInfoBean>> searchClan(@Url String url, @Query("clanIdOrName") String clanIdOrName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Sent as GET with micIndex, not mikeIndex, as the key.
     */
    @GET
    Observable<BaseBean<Object>> selectTalk(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("micIndex") int micIndex, @Query("extern") String extern);

    /**
     * uid is a String.
     */
    @GET
    Observable<BaseBean<User>> selectUser(@Url String url, @Query("uid") String uid);

    /**
     * content goes in the form body, keeping it out of the URL.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> sendChatRoomMessage(@Url String url, @Field("roomNo") int roomNo, @Field("content") String content);

    /**
     * The wire key is resource_id.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<AccompanyTimesBean>> sendIntegral(@Url String url, @Field("resource_id") int resource_id);

    /**
     * uid is the only field.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> sendNewUserIm(@Url String url, @Field("uid") int uid);

    /**
     * num and id are ints; the reply's data is an Integer.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Integer>> sendNobleHot(@Url String url, @Field("num") int num, @Field("id") int id);

    /**
     * amount is an int; a null content is dropped.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<ChatroomRedPackSendBean>> sendRedPack(@Url String url, @Field("roomNo") int roomNo, @Field("uid") int uid, @Field("amount") int amount, @Field("content") String content);

    /**
     * The multipart body is the entire payload.
     */
    @POST
    Observable<BaseBean<String>> sendVoiceMessage(@Url String url, @Body MultipartBody body);

    /**
     * roomId and status are ints.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> setTarotStatus(@Url String url, @Field("roomId") int roomId, @Field("status") int status);

    /**
     * No parameters; the body is empty.
     */
    @POST
    Observable<BaseBean<Object>> skipAttr(@Url String url);

    /**
     * roomId is the only field.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> startGamePlay(@Url String url, @Field("roomId") int roomId);

    /**
     * num and roomType are ints.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> stopMusic(@Url String url, @Field("num") int num, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * type is a String here.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> subscribeFriend(@Url String url, @Field("type") String type, @Field("extern") String extern);

    /**
     * id and roomType are ints.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<List<TalkGroupInfoBean>>> talkList(@Url String url, @Field("id") int id, @Field("roomType") int roomType);

    /**
     * uid, roomNo and type are ints.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> unbanMessage(@Url String url, @Field("uid") int uid, @Field("roomNo") int roomNo, @Field("type") int type, @Field("extern") String extern);

    /**
     * uid and roomNo are ints.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> unfollowVoiceRoom(@Url String url, @Field("uid") int uid, @Field("roomNo") int roomNo, @Field("extern") String extern);

    /**
     * spm and remark are Strings.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> unkickUser(@Url String url, @Field("roomNo") int roomNo, @Field("spm") String spm, @Field("remark") String remark, @Field("extern") String extern);

    /**
     * The multipart body is the entire payload.
     */
    @POST
    Observable<BaseBean<Object>> updateBackground(@Url String url, @Body MultipartBody body);

    /**
     * titleId is an int; title and extern are dropped when null.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> updateFriendTitle(@Url String url, @Field("titleId") int titleId, @Field("title") String title, @Field("extern") String extern);

    /**
     * The multipart body is the entire payload.
     */
    @POST
    Observable<BaseBean<Object>> updateMicrophonePic(@Url String url, @Body MultipartBody body);

    /**
     * roundId is the only field.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult<Object>> updateStayRoom(@Url String url, @Field("roundId") int roundId);

    /**
     * attrs is one String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> updateUserAttr(@Url String url, @Field("attrs") String attrs);

    /**
     * mode is an int; the wire key for the user is user_id.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> updateUserLoginMode(@Url String url, @Field("mode") int mode, @Field("user_id") int user_id);

    /**
     * The multipart body is the entire payload.
     */
    @POST
    Observable<BaseBean<Object>> updateVoiceAdmin(@Url String url, @Body MultipartBody body);

    /**
     * The reply's data is a String.
     */
    @POST
    Observable<BaseBean<String>> uploadMultipart(@Url String url, @Body MultipartBody body);

    /**
     * uid and roomNo are ints.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<List<UserInfoSfBean>>> userAdminList(@Url String url, @Field("uid") int uid, @Field("roomNo") int roomNo);

    /**
     * A form POST keyed by roomNo and uid that returns a Room.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Room>> voiceInfo(@Url String url, @Field("roomNo") int roomNo, @Field("uid") int uid);
}
