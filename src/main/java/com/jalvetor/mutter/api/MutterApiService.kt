/*
 * Declares the Retrofit endpoints the app calls. Every method takes its address from a leading
 * @Url parameter rather than a path in the annotation, so the caller decides which URL each
 * request goes to. Inputs are sent in one of three ways: as query parameters on GETs and some
 * POSTs, as form fields on @FormUrlEncoded POSTs, or as a prebuilt MultipartBody. Results come
 * back as suspend functions returning either the decoded body or a Result wrapper, as Call objects
 * that send nothing until executed or enqueued, or as RxJava Observables. Every payload is wrapped
 * in BaseBean. The interface holds no state, so calls may be made in any order.
 */
package com.jalvetor.mutter.api

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.api.bean.GiftNoticeBean
import com.jalvetor.mutter.manage.api.bean.PageInfoBean
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.manage.bean.AuthStatus
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean
import com.jalvetor.mutter.manage.bean.RoomThemeBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.cp.bean.GoodsMeetBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsListBean
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.home.bean.CPBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo
import com.jalvetor.mutter.ui.home.bean.ConvertInfo
import com.jalvetor.mutter.ui.home.bean.LoversRankBean
import com.jalvetor.mutter.ui.home.bean.MatchTag
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import com.jalvetor.mutter.ui.home.bean.SoulMatchBean
import com.jalvetor.mutter.ui.home.bean.SubscribeInfo
import com.jalvetor.mutter.ui.home.bean.TopPushMsg
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean
import com.jalvetor.mutter.ui.personalcenter.bean.DiamondWithdrawListPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.LabelDescription
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserGuardBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserLabelBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserSkillBean
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.ui.play.bean.Order
import com.jalvetor.mutter.ui.play.bean.SkillSelections
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.NobleInfo
import com.jalvetor.mutter.ui.register.bean.NobleOrder
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.room.bean.BeastInfo
import com.jalvetor.mutter.ui.room.bean.HornInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardInfoListInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.bean.RedPackOpenBean
import com.jalvetor.mutter.ui.room.bean.RoomBannerItem
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo
import com.jalvetor.mutter.ui.room.bean.SquareBanner
import com.jalvetor.mutter.ui.room.bean.TopicDetails
import com.jalvetor.mutter.ui.room.bean.resp.RadioRelation
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface MutterApiService {

    @POST
    suspend fun postBody(@Url url: String, @Body body: MultipartBody): Result<BaseBean<String>>

    /**
     * The uid is sent as a plain string, so any text the caller passes reaches the server
     * unchecked. An id like 42 goes out as uid=42.
     */
    @GET
    suspend fun getUserIm(@Url url: String, @Query("uid") uidStr: String): Result<BaseBean<UserImExtInfo>>

    /**
     * Nullable goodsIdInt and goodsNumInt are dropped from the query when null, so ("7", null, 3)
     * sends uid=7&goods_num=3. Because the bare BaseBean is returned, a non-2xx response is thrown
     * as HttpException to the calling coroutine.
     */
    @GET
    suspend fun getGoodsNumInfoForUser(
        @Url url: String,
        @Query("uid") uidStr: String,
        @Query("goods_id") goodsIdInt: Int?,
        @Query("goods_num") goodsNumInt: Int?,
    ): BaseBean<GoodsNumInfoPerBean>

    /**
     * The whole string goes into one form field and is URL-encoded, so an & or = inside it is
     * escaped rather than splitting the field.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMatchRecommends(@Url url: String, @Field("matchRecommends") boy: String): Result<BaseBean<Any>>

    /**
     * Uses the same uid and msg_extern keys as sendMessageExtern, but sends them as query
     * parameters on a GET, so msgExt travels URL-encoded in the address.
     */
    @GET
    suspend fun getMessageExtern(
        @Url url: String,
        @Query("uid") uid: Int,
        @Query("msg_extern") msgExt: String,
    ): Result<BaseBean<Any>>

    /**
     * The data is typed Any, so its shape depends on the converter and callers must inspect or
     * cast it. HTTP failures throw, because the bare BaseBean is returned.
     */
    @GET
    suspend fun queryRoomUser(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("uid") userId: Int,
    ): BaseBean<Any>

    @GET
    suspend fun getSquareTabs(@Url url: String): Result<BaseBean<List<SquareTab>>>

    /**
     * A null topicId is left out of the query, leaving only page. getTopicDetailsRange returns the
     * same TopicDetails, selected by a content-id window instead of a page number.
     */
    @GET
    suspend fun getTopicDetailsByPage(
        @Url url: String,
        @Query("topicId") topicId: Int?,
        @Query("page") page: Int,
    ): Result<BaseBean<TopicDetails>>

    @GET
    suspend fun getSoulTags(@Url url: String): Result<BaseBean<MutableList<SoulTagBean>>>

    /**
     * Both parameters are nullable, and each null one is omitted, so (null, null) sends a bare
     * request to url.
     */
    @GET
    suspend fun searchTopics(
        @Url url: String,
        @Query("keyWords") key: String?,
        @Query("topNum") topNum: Int?,
    ): Result<BaseBean<MutableList<TopicInfo>>>

    @GET
    suspend fun getContractCount(@Url url: String): Result<BaseBean<ContractCountBean>>

    @POST
    suspend fun postRoomUsers(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") roomType: Int,
        @Query("uid") uidInt: Int,
        @Query("extern") exTernStr: String,
    ): Result<BaseBean<List<UserInfoSfBean>?>>

    /**
     * The list inside BaseBean is nullable, so callers must handle an absent list separately from
     * an empty one.
     */
    @GET
    suspend fun getRoomUserInfo(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") roomType: Int,
    ): Result<BaseBean<List<UserInfoSfBean>?>>

    @GET
    suspend fun getRoomStatus(@Url url: String, @Query("roomNo") roomNo: Int): BaseBean<Any>

    /**
     * Sends a multipart body exactly as postBody does; the only difference is that the returned
     * string may be null.
     */
    @POST
    suspend fun postJsonForString(@Url url: String, @Body body: MultipartBody): Result<BaseBean<String?>>

    /**
     * The returned Call sends nothing until execute or enqueue is called. A Call instance can run
     * only once, so it must be cloned to retry.
     */
    @GET
    fun getUserList(@Url url: String): Call<BaseBean<List<User>>>

    @GET
    suspend fun pkUserJoinRoom(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
    ): BaseBean<Any>

    /**
     * Here roomType is a String, while postRoomUsers takes it as an Int; either way it reaches the
     * server as text such as roomType=2. All six values are non-null, so none is ever omitted.
     */
    @GET
    suspend fun getRoomRankingList(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") roomType: String,
        @Query("rankType") rankType: Int,
        @Query("listType") listType: Int,
        @Query("extern") extern: String,
        @Query("pageIndex") pageIndex: Int,
    ): Result<BaseBean<RoomRankingInfo>>

    @GET
    suspend fun getSoulTagsByUid(@Url url: String, @Query("uid") uidStr: String): Result<BaseBean<MutableList<SoulTagBean>?>>

    /**
     * Sends an Int under the key redPackId, whereas getRedPackLogById and getRedPackLogList send a
     * String under the key id.
     */
    @GET
    suspend fun getRedPackLogByPackId(
        @Url url: String,
        @Query("redPackId") redPackId: Int,
    ): BaseBean<MutableList<RedPackLogBean>>

    @GET
    suspend fun getDynamicsByTab(
        @Url url: String,
        @Query("tabId") tabId: Int,
    ): Result<BaseBean<List<DynamicInfoBean>>>

    /**
     * The Int data is nullable, so a missing count arrives as null rather than zero.
     */
    @GET
    suspend fun getCount(@Url url: String): Result<BaseBean<Int?>>

    /**
     * All five fields are non-null and always appear in the form body. The money Int is sent
     * exactly as given, with no unit conversion in this call.
     */
    @FormUrlEncoded
    @POST
    suspend fun postPayOrder(
        @Url url: String,
        @Field("type") type: Int,
        @Field("third_type") thirdType: Int,
        @Field("money") money: Int,
        @Field("business_type") businessType: Int,
        @Field("business_param") businessParam: String,
    ): Result<BaseBean<PayOrderPerBean>>

    @FormUrlEncoded
    @POST
    suspend fun postLike(
        @Url url: String,
        @Field("objId") objId: Int,
        @Field("objUserId") objUserId: Int,
        @Field("likeType") likeType: Int,
    ): Result<BaseBean<Any>>

    /**
     * Paged by page and size. getOtherFocusTargets sends the same values plus otherId.
     */
    @GET
    suspend fun getFocusTargets(
        @Url url: String,
        @Query("type") type: Int,
        @Query("category") category: Int,
        @Query("size") size: Int,
        @Query("page") page: Int,
    ): Result<BaseBean<List<FocusTargetInfo>>>

    /**
     * Observable is not a Call or a suspend result. The request runs as that type defines when it is
     * consumed.
     */
    @GET
    fun getTagMap(@Url url: String): Observable<BaseBean<Map<Int, List<String>>>>

    @GET
    suspend fun getUserMatchRate(@Url url: String, @Query("uid") uidStr: String): Result<BaseBean<UserMatchRate?>>

    /**
     * Sends roomNo and roomType as form fields in the POST body, unlike getRoomStatus, which puts
     * roomNo in the query.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomStatus(
        @Url url: String,
        @Field("roomNo") roomNo: Int,
        @Field("roomType") roomType: Int,
    ): Result<BaseBean<Any>>

    @GET
    suspend fun getLoversRankSummary(@Url url: String): Result<BaseBean<LoversRankBean?>>

    @GET
    suspend fun getRoomRank(@Url url: String): Result<BaseBean<RoomRankBean?>>

    /**
     * Returns a Call, so the caller chooses between a blocking execute and an asynchronous
     * enqueue. The same instance must not run twice.
     */
    @GET
    fun getRoomDrawConfig(
        @Url url: String,
        @Query("luckType") luckType: Int,
        @Query("version") version: String,
        @Query("roomId") roomId: Int,
    ): Call<BaseBean<RoomDrawConfigBean>>

    /**
     * The packId string goes out under the key id, and the list inside BaseBean may be null.
     */
    @GET
    fun getRedPackLogList(
        @Url url: String,
        @Query("id") packId: String,
    ): Call<BaseBean<MutableList<RedPackLogBean>?>>

    @GET
    suspend fun getConvertInfo(@Url url: String, @Query("convertType") convertType: Int): Result<BaseBean<ConvertInfo?>>

    /**
     * As with getTagMap, this is an Observable and the list inside it may be null.
     */
    @GET
    fun getLabelsByUid(@Url url: String, @Query("uid") uidStr: String): Observable<BaseBean<List<UserLabelBean>?>>

    /**
     * String fields are never omitted, so an empty goodsId or roomId is still sent as an empty
     * field, for example roomId=. Because the bare BaseBean is returned, failures throw.
     */
    @FormUrlEncoded
    @POST
    suspend fun postHornMessage(
        @Url url: String,
        @Field("content") s: String,
        @Field("goodsId") goodsId: String,
        @Field("messageType") messageType: Int,
        @Field("secondType") secondType: Int,
        @Field(
            "roomId"
        ) roomId: String,
    ): BaseBean<MutableList<HornInfo>>

    /**
     * Sends the key rank_type with an underscore, while getRoomRankingList sends rankType. The
     * server receives exactly the annotated key text.
     */
    @GET
    suspend fun getRankingList(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") roomType: String,
        @Query("rank_type") rankType: Int,
        @Query("extern") extern: String,
    ): Result<BaseBean<List<RankingListSfBean>>>

    /**
     * The server sees only the keys currencyNum, type and code; the Kotlin parameter names
     * isMeetTypeInt and codeString never leave the client.
     */
    @FormUrlEncoded
    @POST
    suspend fun postCurrencyExchange(
        @Url url: String,
        @Field("currencyNum") currencyNumInt: Int,
        @Field("type") isMeetTypeInt: Int,
        @Field("code") codeString: String,
    ): Result<BaseBean<List<GoodsNumInfoPerBean>?>>

    @GET
    suspend fun getPersonRankSummary(@Url url: String): Result<BaseBean<PersonRankBean?>>

    /**
     * All three fields are nullable, and each null one is omitted from the form body, so passing
     * only mikeIndex=3 sends just that pair.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMikeIndex(
        @Url url: String,
        @Field("roomNo") roomNo: Int?,
        @Field("roomType") roomType: Int?,
        @Field("mikeIndex") mikeIndex: Int?,
    ): BaseBean<Any>

    /**
     * Paged by pageNum and pageSize; the returned list may be null.
     */
    @GET
    suspend fun getRoomStreams(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") roomType: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Result<BaseBean<List<RoomStreamInfo>?>>

    /**
     * roomType is a String here and is sent as plain query text.
     */
    @GET
    suspend fun getRadioGuardInfo(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") roomType: String,
    ): Result<BaseBean<RadioGuardInfoListInfo?>>

    /**
     * Returns a Call whose BeastInfo data may be null after decoding.
     */
    @GET
    fun getBeastInfo(@Url url: String, @Query("roomId") roomId: Int): Call<BaseBean<BeastInfo?>>

    @GET
    suspend fun getSkillSettingList(@Url url: String): Result<BaseBean<List<SkillSettingBean>>>

    /**
     * Paged by start and size rather than by a page parameter. All three values are always sent.
     */
    @GET
    suspend fun getGiftNotices(
        @Url url: String,
        @Query("wallType") wallType: Int,
        @Query("start") start: Int,
        @Query("size") size: Int,
    ): Result<BaseBean<PageInfoBean<GiftNoticeBean>?>>

    /**
     * Both content-id bounds are non-null, so the caller must supply a value for each.
     */
    @GET
    suspend fun getDynamicRange(
        @Url url: String,
        @Query("type") type: Int,
        @Query("minContentId") minContentId: Int,
        @Query("maxContentId") maxContentId: Int,
    ): Result<BaseBean<List<DynamicInfoBean>?>>

    /**
     * Sends type as a String, while postRoomType sends an Int under the same key. Both become
     * plain query text.
     */
    @GET
    fun getRoomTypeStatus(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("type") type: String,
    ): Call<BaseBean<Any>>

    @GET
    suspend fun getRicherStarRank(@Url url: String): Result<BaseBean<List<RicherStarRankBean>?>>

    @GET
    suspend fun getGoodsNumList(@Url url: String): Result<BaseBean<List<GoodsNumInfoPerBean>?>>

    /**
     * The whole attr string is one form field, URL-encoded in the body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postAttr(
        @Url url: String,
        @Field("attr") string: String,
    ): Result<BaseBean<Any>>

    @GET
    suspend fun getLoversRank(@Url url: String): Result<BaseBean<LoversRankBean?>>

    @GET
    suspend fun getGoodsMeetList(@Url url: String): Result<BaseBean<List<GoodsMeetBean>?>>

    /**
     * existRecommend is a single string value; any list format inside it is built by the caller.
     */
    @GET
    suspend fun getCpRecommend(
        @Url url: String,
        @Query("gender") gender: Int,
        @Query("existRecommend") existRecommend: String,
    ): Result<BaseBean<CPBean?>>

    @GET
    suspend fun getTopPushMsgs(@Url url: String): Result<BaseBean<List<TopPushMsg>?>>

    /**
     * A null orderNoString drops order_no from the query, leaving the request without an order
     * number.
     */
    @GET
    suspend fun getOrderByNo(@Url url: String, @Query("order_no") orderNoString: String?): Result<BaseBean<Order?>>

    /**
     * The list's elements are themselves nullable, so iteration must skip null entries.
     */
    @GET
    suspend fun getDiamondWithdrawList(
        @Url url: String,
        @Query("goodsWithdrawStatus") type: Int,
    ): Result<BaseBean<List<DiamondWithdrawListPerBean?>>>

    /**
     * Returns a Call with a non-null SquareBanner type argument.
     */
    @GET
    fun getSquareBanner(@Url url: String): Call<BaseBean<SquareBanner>>

    /**
     * Both the list and its elements are nullable; nothing is fetched until the Observable is
     * subscribed.
     */
    @GET
    fun getRoomThemes(@Url url: String): Observable<BaseBean<List<RoomThemeBean?>?>>

    @GET
    suspend fun getDynamicContent(
        @Url url: String,
        @Query("contentId") contentId: Int,
    ): Result<BaseBean<DynamicInfoBean?>>

    /**
     * Despite the update-style name, this issues a GET, so uidList, seconds and type all travel in
     * the URL. uidListString is sent as one encoded value, not as repeated parameters.
     */
    @GET
    suspend fun updateMikeSeconds(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("uidList") uidListString: String,
        @Query("seconds") seconds: Int,
        @Query("type") type: Int,
    ): BaseBean<Any>

    /**
     * Sends skill_id as an Int here, while getAccompanyList takes it as a String.
     */
    @GET
    suspend fun getAccompanyDetail(
        @Url url: String,
        @Query("skill_id") skillIdInt: Int,
        @Query("user_id") uidInt: Int,
    ): Result<BaseBean<Accompany?>>

    @GET
    suspend fun getRicherStarTopList(@Url url: String): Result<BaseBean<List<RicherStarRankBean>?>>

    /**
     * Every one of the twelve parameters is a non-null String or Int, so all of them always appear
     * in the form body, and a blank value is sent as an empty field.
     */
    @FormUrlEncoded
    @POST
    suspend fun submitWithdraw(
        @Url url: String,
        @Field("currencyNum") currencyNum: Int,
        @Field("accountType") accountType: String,
        @Field("accountNo") accountNo: String,
        @Field("withdrawUserName") withdrawUserName: String,
        @Field("idNo") idNo: String,
        @Field("type") type: Int,
        /**
         * 手机号
         */
        @Field("phoneNo") phoneNo: String,
        /**
         * 银行卡账号
         */
        @Field("bankCardNo") bankCardNo: String,
        /**
         * 银行名
         */
        @Field("bankName") bankName: String,
        @Field("code") code: String,
        /**
         * 身份证正面图
         */
        @Field("idCardFaceUrl") idCardFaceUrl: String,
        /**
         * 身份证反面图
         */
        @Field("idCardEmblemUrl") idCardEmblemUrl: String,
    ): Result<BaseBean<List<GoodsNumInfoPerBean>?>>

    /**
     * The list and its NobleInfo elements may each be null.
     */
    @GET
    suspend fun getNobleList(@Url url: String): Result<BaseBean<List<NobleInfo?>?>>

    /**
     * A null tag is omitted, so (1, null) sends only type=1.
     */
    @GET
    suspend fun getQuickMatchRoom(
        @Url url: String,
        @Query("type") type: Int,
        @Query("tag") tag: Int?,
    ): Result<BaseBean<QuickMatchRoomBean?>>

    @GET
    suspend fun getMatchTags(@Url url: String, @Query("topicId") topicId: Int): Result<BaseBean<List<MatchTag>>>

    /**
     * The setting list travels as one string field, URL-encoded in the form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSettingList(
        @Url url: String,
        @Field("settingListStr") settingListString: String,
    ): Result<BaseBean<Any>>

    /**
     * index and size page the results. skill_id is a String here, so any text the caller passes is
     * sent.
     */
    @GET
    suspend fun getAccompanyList(
        @Url url: String,
        @Query("skill_id") skillIdIntType: String,
        @Query("index") pageInt: Int,
        @Query("size") pageSizeInt: Int,
    ): Result<BaseBean<List<Accompany>>>


    /**
     * Sends nothing beyond the URL, and the data is typed Any.
     */
    @GET
    suspend fun getVoidResult(@Url url: String): Result<BaseBean<Any>>


    /**
     * The form key skillLevel.id contains a literal dot and is sent as written. The Int named
     * priceString goes out as a number string, for example price=100.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSkillInfo(
        @Url url: String,
        @Field("skillId") skillIdInt: Int,
        @Field("price") priceString: Int,
        @Field("skillImg") skillImgString: String,
        @Field("skillAudio") skillAudio: String,
        @Field("voiceDuration") voiceDuration: String,
        @Field("orderDesc") orderDescString: String,
        @Field("gameId") gameIdString: String,
        @Field("skillLevel.id") gameInt: Int,
    ): Result<BaseBean<String?>>


    /**
     * queryType is the only parameter, and the ChatRoomHomeInfo data may be null.
     */
    @GET
    suspend fun getChatRoomHome(@Url url: String, @Query("queryType") queryType: Int): Result<BaseBean<ChatRoomHomeInfo?>>
    @GET
    suspend fun getSubscribeInfo(@Url url: String): Result<BaseBean<SubscribeInfo?>>

    @GET
    suspend fun getPersonRankList(@Url url: String): Result<BaseBean<List<PersonRankBean.RankInfo>?>>

    /**
     * Uses the same query as getRedPackOpenById, but returns a Call whose BaseBean type argument
     * is itself nullable.
     */
    @GET
    fun getRedPackOpen(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("id") packId: String,
    ): Call<BaseBean<RedPackOpenBean?>?>

    /**
     * A null orderFrom drops order_from. The BaseBean inside Result is nullable, so two levels
     * need null checks.
     */
    @GET
    suspend fun getOrderList(
        @Url url: String,
        @Query("order_from") orderFrom: String?,
        @Query("index") index: Int,
        @Query("size") size: Int,
    ): Result<BaseBean<List<Order>>?>

    @GET
    suspend fun getSoulMatch(@Url url: String): Result<BaseBean<SoulMatchBean?>>

    @GET
    fun getLabelDescriptions(@Url url: String): Observable<BaseBean<List<LabelDescription>?>>

    @GET
    suspend fun getSkillSelections(@Url url: String): Result<BaseBean<SkillSelections?>>

    @GET
    suspend fun getRoomRankSummary(@Url url: String): Result<BaseBean<RoomRankBean?>>

    /**
     * Returns a Call that sends nothing until execute or enqueue is called.
     */
    @GET
    fun getHornList(@Url url: String): Call<BaseBean<MutableList<HornInfo>>>

    /**
     * The uid here is a String form field, while postUidAction sends an Int. Both the BaseBean and
     * its data may be null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUidRecord(@Url url: String, @Field("uid") uid: String): Result<BaseBean<Any?>?>


    /**
     * A null topicId is omitted. minContentId and maxContentId are always sent.
     */
    @GET
    suspend fun getTopicDetailsRange(
        @Url url: String,
        @Query("topicId") topicId: Int?,
        @Query("type") type: Int,
        @Query("minContentId") minContentId: Int,
        @Query("maxContentId") maxContentId: Int,
    ): Result<BaseBean<TopicDetails>>

    /**
     * Despite the name, this is a form POST. A null order_no, order_from or remark is left out,
     * while order_status is always present.
     */
    @FormUrlEncoded
    @POST
    suspend fun getOrderRemark(
        @Url url: String,
        @Field("order_no") orderNoString: String?,
        @Field("order_from") orderFromString: String?,
        @Field("order_status") orderStatusString: String,
        @Field("remark") remarkString: String?,
    ): Result<BaseBean<Any>>

    /**
     * Unlike postSkillInfo, this sends the level under skillLevelId instead of skillLevel.id and
     * has no price field.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSkillSetting(
        @Url url: String,
        @Field("skillId") skillIdInt: Int,
        @Field("gameId") gameIdString: String,
        /**
         * 技能等级
         */
        @Field("skillLevelId") skillLevelId: Int,
        @Field("skillBanner") skillBannerString: String,
        @Field("skillVoiceRecording") skillVoiceRecordingString: String,
        @Field("voiceDuration") voiceDurationString: String,
        @Field("orderDesc") orderDescString: String,
    ): Result<BaseBean<String>>

    @GET
    fun getRoomBanners(@Url url: String): Call<BaseBean<MutableList<RoomBannerItem>>>

    /**
     * Suspend form of getRedPackOpen that returns the bare body, so HTTP failures throw and the
     * data may still be null.
     */
    @GET
    suspend fun getRedPackOpenById(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("id") packId: String,
    ): BaseBean<RedPackOpenBean?>

    @GET
    suspend fun getDynamicInfoList(@Url url: String): Result<BaseBean<MutableList<DynamicInfoBean>>>

    /**
     * The parameter roomIntoUserId fills the room_id key; only the key reaches the server.
     */
    @GET
    suspend fun getNobleOrder(
        @Url url: String,
        @Query("type") nobleTypeInt: Int,
        @Query("to_user_id") toUserIdInt: Int,
        @Query("room_id") roomIntoUserId: Int,
    ): Result<BaseBean<NobleOrder>>

    @GET
    suspend fun getUserSkills(
        @Url url: String,
        @Query("userId") userId: Int,
    ): Result<BaseBean<MutableList<UserSkillBean>>>

    /**
     * Sends only the skill id and an Int price as form fields.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSkillPrice(
        @Url url: String,
        @Field("skillId") skillId: Int,
        @Field("price") priceInt: Int,
    ): Result<BaseBean<Any?>>

    /**
     * Carries the same four values as postRoomUsers, but as form fields in the body. The declared
     * return type is itself nullable, so callers must check the outer value too.
     */
    @FormUrlEncoded
    @POST
    suspend fun submitRoomUserAction(
        @Url url: String,
        @Field("roomNo") roomNo: Int,
        @Field("roomType") roomType: Int,
        @Field("uid") uid: Int,
        @Field("extern") ext: String,
    ): Result<BaseBean<Any?>>?

    @FormUrlEncoded
    @POST
    suspend fun sendMessageExtern(
        @Url url: String,
        @Field("uid") uid: Int,
        @Field("msg_extern") msgExtern: String,
    ): Result<BaseBean<Any?>?>

    /**
     * Despite the post-style name, this is a GET with roomNo and type in the URL, and failures
     * throw.
     */
    @GET
    suspend fun postRoomType(@Url url: String, @Query("roomNo") roomNo: Int, @Query("type") type: Int): BaseBean<Any>

    /**
     * toUserId is sent as a String; all three query values are required.
     */
    @GET
    suspend fun getRadioGuardRank(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") roomType: String,
        @Query("toUserId") toUserId: String,
    ): Result<BaseBean<List<RadioGuardRankInfo>>>

    @GET
    suspend fun getPersonRank(@Url url: String): Result<BaseBean<PersonRankBean?>>

    /**
     * Both BaseBean and its data are nullable. coin, number and minute are required Ints, so each
     * is always sent.
     */
    @GET
    suspend fun getRoomPurchaseTime(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("coin") coinInt: Int,
        @Query("number") numberInt: Int,
        @Query("minute") minuteInt: Int,
    ): BaseBean<GoodsNumInfoPerBean?>?


    @GET
    suspend fun getGuardList(@Url url: String, @Query("userId") uidStr: String): Result<BaseBean<List<UserGuardBean>>>

    /**
     * Uses the key roomId, not roomNo. Both the BaseBean and the result contents may be null.
     */
    @GET
    suspend fun getRadioRelation(
        @Url url: String,
        @Query("roomId") roomId: Int,
        @Query("roomType") roomType: String,
        @Query("userId") userId: String,
    ): Result<BaseBean<RadioRelation>?>

    /**
     * uids is one string field; the caller builds its list format.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUserIds(
        @Url url: String,
        @Field("uids") uids: String,
    ): Result<BaseBean<Any>?>

    /**
     * Handles nullable fields the same way as postMikeIndex, plus a Long time sent in decimal. A
     * null time is omitted.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMikeTime(
        @Url url: String,
        @Field("roomNo") roomNo: Int?,
        @Field("roomType") roomType: Int?,
        @Field("mikeIndex") mikeIndex: Int?,
        @Field("time") time: Long?,
    ): BaseBean<Any>


    @GET
    suspend fun getGoodsNumInfo(@Url url: String): Result<BaseBean<GoodsNumInfoPerBean>>

    @GET
    suspend fun getUserAgreements(@Url url: String, @Query("relationType") relationType: Int): Result<BaseBean<List<UserAgreeBean>?>>

    /**
     * Has the same Call return type as getUserList, so the same one-shot rule applies.
     */
    @GET
    fun getOfficialAccounts(@Url url: String): Call<BaseBean<List<User>>>

    /**
     * A POST with only query parameters, so Retrofit sends an empty body.
     */
    @POST
    suspend fun postGoodsStatus(
        @Url url: String,
        @Query("userGoodsId") id: Int,
        @Query("goodsStatus") status: Int,
    ): Result<BaseBean<Any>>

    @GET
    suspend fun getLevelConfigs(@Url url: String): Result<BaseBean<List<LevelConfigBean>?>>

    /**
     * The withdraw id is sent as a String form field.
     */
    @FormUrlEncoded
    @POST
    suspend fun postWithdrawCancel(
        @Url url: String,
        @Field("userWithdrawId") id: String,
    ): Result<BaseBean<Any>>

    @GET
    suspend fun getAuthStatus(@Url url: String): Result<BaseBean<AuthStatus?>>

    /**
     * Sends uid as an Int form field. The BaseBean inside Result may be null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUidAction(@Url url: String, @Field("uid") uidInt: Int): Result<BaseBean<Any>?>

    /**
     * Returns the bare BaseBean, so HTTP failures throw to the caller.
     */
    @FormUrlEncoded
    @POST
    suspend fun submitCertify(@Url url: String, @Field("certifyId") certifyId: String): BaseBean<Any>

    /**
     * A null type is omitted; roomType and toUserId are sent as strings.
     */
    @GET
    suspend fun getGoodsNumToUser(
        @Url url: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") roomType: String,
        @Query("toUserId") toUserId: String,
        @Query("type") type: Int?,
    ): Result<BaseBean<GoodsNumInfoPerBean>>


    /**
     * All four values are non-null, so paging by index always includes contentId and
     * contentUserId.
     */
    @GET
    suspend fun getDynamicComments(
        @Url url: String,
        @Query("contentId") contentId: Int,
        @Query("contentUserId") contentUserId: Int,
        @Query("index") index: Int,
    ): Result<BaseBean<DynamicCommentInfo>>

    @GET
    suspend fun getString(@Url url: String): Result<BaseBean<String>>

    /**
     * Paged by page alone.
     */
    @GET
    suspend fun getDynamicNews(@Url url: String, @Query("page") page: Int): Result<BaseBean<DynamicNewsListBean>>

    /**
     * A GET, so the single tagIds string is URL-encoded into the address.
     */
    @GET
    suspend fun submitTagIds(@Url url: String, @Query("tagIds") tagIds: String): Result<BaseBean<Any>>

    /**
     * Despite the name, this is a form POST, so the user_ids string travels in the body, not the
     * URL.
     */
    @FormUrlEncoded
    @POST
    suspend fun getChatUserInfos(
        @Url url: String,
        @Field("user_ids") userIds: String,
    ): Result<BaseBean<List<ChatUserInfoBean>>>

    /**
     * Sends a String id and returns the bare body, so failures throw. Unlike
     * getRedPackLogByPackId, this returns a non-mutable List.
     */
    @GET
    suspend fun getRedPackLogById(
        @Url url: String,
        @Query("id") packId: String,
    ): BaseBean<List<RedPackLogBean>>

    /**
     * A POST with query parameters only and an empty body; all three Ints are always sent.
     */
    @POST
    suspend fun setDefaultFlag(
        @Url url: String,
        @Query("dataId") dataId: Int,
        @Query("isDefault") isDefault: Int,
        @Query("dataType") dataType: Int,
    ): Result<BaseBean<Any>>

    /**
     * All seven fields are non-null and always appear in the form body. startTime is passed as
     * text, formatted by the caller.
     */
    @FormUrlEncoded
    @POST
    suspend fun placeSkillOrder(
        @Url url: String,
        @Field("userId") userId: Int,
        @Field("skillId") skillId: Int,
        @Field("billType") billType: Int,
        @Field("orderNum") orderNum: Int,
        @Field("serviceType") serviceType: Int,
        @Field("remark") remark: String,
        @Field("startTime") startTime: String,
    ): Result<BaseBean<GoodsNumInfoPerBean>>

    /**
     * A POST with only query parameters. The Boolean isSend becomes isSend=true or isSend=false,
     * and the result is a map keyed by Int.
     */
    @POST
    suspend fun getPackageGoods(
        @Url url: String,
        @Query("goodsTypesStr") goodsTypes: String,
        @Query("isDisintegrated") isDisintegrated: Int,
        @Query("isSend") isSend: Boolean,
    ): Result<BaseBean<Map<Int, List<PackageInfoPurBean>>>>

    /**
     * Sends the same paging values as getFocusTargets, plus otherId.
     */
    @GET
    suspend fun getOtherFocusTargets(
        @Url url: String,
        @Query("otherId") otherId: Int,
        @Query("type") type: Int,
        @Query("category") category: Int,
        @Query("size") size: Int,
        @Query("page") page: Int,
    ): Result<BaseBean<List<FocusTargetInfo>>>

}
