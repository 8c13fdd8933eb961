/*
 * Wraps many server calls in stateless static methods that share the HttpManager singleton's API
 * service and the UrlResolver lookup, so nothing here caches results or keeps fields. Each call
 * turns a fixed key string into the request URL, then forwards its arguments in the same order to
 * the matching service method. Two calling styles sit side by side: most methods return the
 * pending stream for the caller to compose, while the observer-taking ones subscribe at once and
 * return nothing. One method also reads the current room from the RoomMicController singleton, so
 * its request depends on that controller's state when it is called.
 */
package com.jalvetor.mutter.api;

import ai.zile.app.base.retrofit.BaseResult;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.net.schedulers.IoThreadTransformer;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
import com.jalvetor.mutter.ui.home.bean.FirstRechargeState;
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean;
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean;
import com.jalvetor.mutter.ui.home.bean.RankBannerInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanInfoBean;
import com.jalvetor.mutter.ui.present.bean.RechargeWindowBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean;
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean;
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean;
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean;
import com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean;
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean;
import com.jalvetor.mutter.ui.room.bean.RoomGameUserListBean;
import com.jalvetor.mutter.ui.room.bean.RoomQRCodeBean;
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean;
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;
import com.jalvetor.mutter.ui.room.bean.TeamListBean;
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean;
import com.jalvetor.mutter.ui.room.bean.UserGiftGoodsListBean;

import java.util.List;

/**
 * Static request helpers for room, clan, team and recommendation endpoints. Each method resolves
 * an endpoint key to a URL with UrlResolver before calling the API service. Methods returning
 * io.reactivex.Flowable hand back the raw BaseResult stream unsubscribed, leaving threading and unwrapping to
 * the caller. Methods taking a BaseObserver unwrap the bean with HttpManager.BeanUnwrapper, apply
 * a thread transformer and subscribe immediately.
 */
public class RoomRequests {

    /**
     * Nothing here looks at the result's code or data, and roomId is sent unchanged, including
     * zero or negative values, so all checks belong to the caller.
     */
    public static io.reactivex.Flowable<BaseResult<RoomGameUserListBean>> fetchRoomGameUsers(int roomId) {
        String url = UrlResolver.resolveHost("getRoomGameUserList");
        return HttpManager.getInstance().getApiService().getRoomGameUserList(url, roomId);
    }

    /**
     * The key is a plain string literal, so a mistyped key still compiles and only fails when
     * UrlResolver looks it up; the same holds for every helper in this class.
     */
    public static io.reactivex.Flowable<BaseResult<RoomQRCodeBean>> fetchRoomQrCode(int roomId) {
        String url = UrlResolver.resolveHost("room_rqcode_info");
        return HttpManager.getInstance().getApiService().getRoomQrCodeInfo(url, roomId);
    }

    /**
     * This code does not check whether the returned list is empty or null; callers must handle
     * either case themselves.
     */
    public static io.reactivex.Flowable<BaseResult<List<RoomCooperativeCombatBean>>> fetchCooperativeCombatTeams(int roomId) {
        String url = UrlResolver.resolveHost("voice_show_play_team");
        return HttpManager.getInstance().getApiService().getShowPlayTeams(url, roomId);
    }

    // The given value is passed to the request as is, without resolving it first.
    public static void loadStaticResource(String typeCode, BaseObserver<StaticStateResourceBean> observer) {
        // The unwrapped bean is composed with IoThreadTransformer rather than
        // MainThreadTransformer, so the observer's callbacks run on whatever scheduler that
        // transformer picks; UI work there needs its own thread switch.
        HttpManager.getInstance().getApiService().getStaticStateResource(typeCode).map(new HttpManager.BeanUnwrapper<>()).compose(IoThreadTransformer.getIoTransformer()).subscribe(observer);
    }

    public static io.reactivex.Flowable<BaseResult<SwindlePopUpBean>> fetchSwindlePopUp(int roomId) {
        String url = UrlResolver.resolveHost("getSwindlePopUp");
        return HttpManager.getInstance().getApiService().getSwindlePopUp(url, roomId);
    }

    /**
     * Sends only the resolved URL and no id; restartTarotRoom below has the same shape and return
     * type and differs only in its key.
     */
    public static io.reactivex.Flowable<BaseResult<List<TarotUserDetail>>> beginTarotReading() {
        String url = UrlResolver.resolveHost("room_tarot_begin");
        return HttpManager.getInstance().getApiService().beginTarot(url);
    }

    /**
     * Uses the same roomId as fetchVoicePlayTeamInfo but a different key and type: a single
     * TeamListBean here, a list of TeamTypeBean in the next method.
     */
    public static io.reactivex.Flowable<BaseResult<TeamListBean>> fetchVoicePlayTeamList(int roomId) {
        String url = UrlResolver.resolveHost("voice_play_team_list");
        return HttpManager.getInstance().getApiService().getPlayTeamList(url, roomId);
    }

    public static io.reactivex.Flowable<BaseResult<List<TeamTypeBean>>> fetchVoicePlayTeamInfo(int roomId) {
        String url = UrlResolver.resolveHost("voice_play_team_info");
        return HttpManager.getInstance().getApiService().getPlayTeamInfo(url, roomId);
    }

    /**
     * index is forwarded without any range check, so bounds and paging are left to the server.
     */
    public static io.reactivex.Flowable<BaseResult<List<UserGiftGoodsListBean>>> fetchUserGiftGoodsList(int index) {
        String url = UrlResolver.resolveHost("user_gift_goods_list");
        return HttpManager.getInstance().getApiService().getUserGiftGoodsList(url, index);
    }

    /**
     * voiceId comes first and teamType second, the order the service expects; both are int, so
     * swapped arguments compile and send the wrong values.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> joinVoicePlayTeam(int voiceId, int teamType) {
        String url = UrlResolver.resolveHost("voice_join_play_team");
        return HttpManager.getInstance().getApiService().joinPlayTeam(url, voiceId, teamType);
    }

    /**
     * uid is a long here, while most other helpers take int ids. The request starts inside this
     * call, and since Flowable.subscribe with a subscriber returns nothing, the caller gets no
     * handle from here and controls the request only through the observer.
     */
    public static void fetchVoiceFollowList(long uid, BaseObserver<RoomsInfo> subscriber) {
        String url = UrlResolver.resolveHost("voice_follow_list");
        HttpManager.getInstance().getApiService().getFollowRooms(url, uid).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    /**
     * status is forwarded as given; the payload is typed Object, so callers can rely on the result
     * wrapper but not on a typed body.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> updateTarotStatus(int roomId, int status) {
        String url = UrlResolver.resolveHost("room_tarot_status");
        return HttpManager.getInstance().getApiService().setTarotStatus(url, roomId, status);
    }

    public static io.reactivex.Flowable<BaseResult<OpenReedPack2Bean>> openRedPack(int roomId) {
        String url = UrlResolver.resolveHost("chatroom_red_pack_open");
        return HttpManager.getInstance().getApiService().openRedPack(url, roomId);
    }

    /**
     * roundId is a long here, while exitRoomGame and updateRoomStay take roundId as int; a round
     * above 2147483647 could be opened but not passed to those two.
     */
    public static io.reactivex.Flowable<BaseResult<OpenRoomGameBean>> openRoomGame(int roomId, int type, long roundId) {
        String url = UrlResolver.resolveHost("openRoomGame");
        return HttpManager.getInstance().getApiService().openRoomGame(url, roomId, type, roundId);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> exitRoomGame(int roundId) {
        String url = UrlResolver.resolveHost("outRoomGame");
        return HttpManager.getInstance().getApiService().exitRoomGame(url, roundId);
    }

    /**
     * Takes only the observer; the unwrapped list of strings is delivered through
     * MainThreadTransformer, like most other observer helpers.
     */
    public static void searchVoiceHosts(BaseObserver<List<String>> subscriber) {
        String url = UrlResolver.resolveHost("voice_search_host");
        HttpManager.getInstance().getApiService().getSearchHosts(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> recommendMatchUser(int uid) {
        String url = UrlResolver.resolveHost("recommend_match_user");
        return HttpManager.getInstance().getApiService().recommendMatchUser(url, uid);
    }

    /**
     * Same pattern as searchVoiceHosts, but unwraps to a list of RoomsInfo.AudioRoomInfo.
     */
    public static void searchRecommendRooms(BaseObserver<List<RoomsInfo.AudioRoomInfo>> subscriber) {
        String url = UrlResolver.resolveHost("voice_search_recommend");
        HttpManager.getInstance().getApiService().getSearchRecommend(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    public static io.reactivex.Flowable<BaseResult<List<TarotUserDetail>>> restartTarotRoom() {
        String url = UrlResolver.resolveHost("room_tarot_restart");
        return HttpManager.getInstance().getApiService().restartTarot(url);
    }

    /**
     * clanId comes before uid; both are int, so the order at the call site must match or the ids
     * are sent swapped.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> requestClanMember(int clanId, int uid) {
        String url = UrlResolver.resolveHost("request_clan_member");
        return HttpManager.getInstance().getApiService().requestClanMember(url, clanId, uid);
    }

    /**
     * After nick the service always receives three fixed values: an empty string, 0 and 50. A
     * caller needing other values must add a new helper, since these cannot be passed in.
     */
    public static void searchData(String nick, BaseObserver<RoomsInfo> subscriber) {
        String url = UrlResolver.resolveHost("data_search");
        HttpManager.getInstance().getApiService().dataSearch(url, nick, "", 0, 50).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    /**
     * Sends the fixed values 0 and 50 after nick, the same last two literals searchData uses; nick
     * is passed with no trimming or null check.
     */
    public static io.reactivex.Flowable<BaseResult<SearchClanInfoBean>> searchClan(String nick) {
        String url = UrlResolver.resolveHost("search_clan");
        return HttpManager.getInstance().getApiService().searchClan(url, nick, 0, 50);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> createNewUserIm(int uid) {
        String url = UrlResolver.resolveHost("new_user_im");
        return HttpManager.getInstance().getApiService().sendNewUserIm(url, uid);
    }

    /**
     * process is a byte, so an int must be cast at the call site, and values outside -128 to 127
     * wrap on that cast; the payload comes back as a String.
     */
    public static io.reactivex.Flowable<BaseResult<String>> getBlindDateAdvanceProcess(int blindDateId, byte process) {
        String url = UrlResolver.resolveHost("voice_blind_date_advance_process");
        return HttpManager.getInstance().getApiService().advanceBlindDateProcess(url, blindDateId, process);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> startVoiceGame(int roomId) {
        String url = UrlResolver.resolveHost("voice_game_start_play");
        return HttpManager.getInstance().getApiService().startGamePlay(url, roomId);
    }

    /**
     * cover, name and slogan are forwarded with no null or length check; createClan takes the same
     * three strings in the same order, but its leading int is a type rather than a uid.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> updateClan(int uid, String cover, String name, String slogan) {
        String url = UrlResolver.resolveHost("update_clan");
        return HttpManager.getInstance().getApiService().updateClan(url, uid, cover, name, slogan);
    }

    /**
     * type is a String here, unlike the int type parameters elsewhere; this method and
     * finishTeamPk both take roomId first and roundId second.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> startTeamPk(int roomId, int roundId, String type) {
        String url = UrlResolver.resolveHost("room_team_begin_pk");
        return HttpManager.getInstance().getApiService().beginTeamPk(url, roomId, roundId, type);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> updateRoomStay(int roundId) {
        String url = UrlResolver.resolveHost("updateStayRoom");
        return HttpManager.getInstance().getApiService().updateStayRoom(url, roundId);
    }

    /**
     * num is forwarded with no check for zero or negative values; the result is a
     * GameTicketNumBean, the same type getGameTicketNum returns.
     */
    public static io.reactivex.Flowable<BaseResult<GameTicketNumBean>> buyGameTicket(int num) {
        String url = UrlResolver.resolveHost("buyGameTicket");
        return HttpManager.getInstance().getApiService().buyGameTicket(url, num);
    }

    /**
     * id is a String while count is an int, and neither is validated before sending.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> buyGiftGoods(String id, int count) {
        String url = UrlResolver.resolveHost("user_gift_goods_buy");
        return HttpManager.getInstance().getApiService().buyUserGiftGoods(url, id, count);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> createClan(int type, String cover, String name, String slogan) {
        String url = UrlResolver.resolveHost("create_clan");
        return HttpManager.getInstance().getApiService().createClan(url, type, cover, name, slogan);
    }

    /**
     * Six values go out in a fixed order: voiceId, typeId, typeName, typeCover, name, slogan. The
     * four strings are easy to swap at a call site, since the compiler cannot tell them apart.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> createVoicePlayTeam(int voiceId, int typeId, String typeName, String typeCover, String name, String slogan) {
        String url = UrlResolver.resolveHost("voice_create_play_team");
        return HttpManager.getInstance().getApiService().createPlayTeam(url, voiceId, typeId, typeName, typeCover, name, slogan);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> disbandClan(int clanId) {
        String url = UrlResolver.resolveHost("disband_clan");
        return HttpManager.getInstance().getApiService().disbandClan(url, clanId);
    }

    /**
     * Takes teamId before roomId, the reverse of exitVoicePlayTeam just below; both are int, so a
     * call copied from one to the other compiles and sends the ids swapped.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> disbandVoicePlayTeam(int teamId, int roomId) {
        String url = UrlResolver.resolveHost("voice_disband_play_team");
        return HttpManager.getInstance().getApiService().disbandPlayTeam(url, teamId, roomId);
    }

    /**
     * roomId comes first and teamId second here, matching this service method's order.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> exitVoicePlayTeam(int roomId, int teamId) {
        String url = UrlResolver.resolveHost("voice_exit_play_team");
        return HttpManager.getInstance().getApiService().exitPlayTeam(url, roomId, teamId);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> finishTeamPk(int roomId, int roundId) {
        String url = UrlResolver.resolveHost("room_team_finish_pk");
        return HttpManager.getInstance().getApiService().finishTeamPk(url, roomId, roundId);
    }

    /**
     * Takes no parameters but reads roomId and roomType from the RoomMicController singleton when
     * this method runs, not when the stream is subscribed. It must therefore be called after the
     * controller holds the current room, and a stored stream keeps the ids read at creation.
     */
    public static io.reactivex.Flowable<BaseResult<List<RoomToolbarListBean>>> getToolbarPlayList() {
        String url = UrlResolver.resolveHost("toolbar_play_list");
        return HttpManager.getInstance().getApiService().getToolbarPlayList(url, RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType());
    }

    /**
     * The order is uid, cover, clanId, type; uid, clanId and type are all int, so their positions
     * must match the service signature exactly.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> inviteToClan(int uid, String cover, int clanId, int type) {
        String url = UrlResolver.resolveHost("clan_invite");
        return HttpManager.getInstance().getApiService().inviteToClan(url, uid, cover, clanId, type);
    }

    /**
     * Three int ids go in the fixed order uid, typeId, clanId; none is checked, so a zero or
     * negative value is sent as is.
     */
    public static io.reactivex.Flowable<BaseResult<ClanListBean>> getClanList(int uid, int typeId, int clanId) {
        String url = UrlResolver.resolveHost("clan_list");
        return HttpManager.getInstance().getApiService().getClanList(url, uid, typeId, clanId);
    }

    /**
     * Delivers the unwrapped FirstRechargeState through MainThreadTransformer, starting the
     * request before this method returns.
     */
    public static void getFirstRechargeState(BaseObserver<FirstRechargeState> subscriber) {
        String url = UrlResolver.resolveHost("goods_user_first_recharge");
        HttpManager.getInstance().getApiService().getFirstRechargeState(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    public static io.reactivex.Flowable<BaseResult<GameTicketNumBean>> getGameTicketNum() {
        String url = UrlResolver.resolveHost("getGameTicketNum");
        return HttpManager.getInstance().getApiService().getGameTicketNum(url);
    }

    /**
     * blindDateId is the same id used by the other blind date helpers; the payload is a list of
     * HeartBeatValueBean that this code does not check for null or empty.
     */
    public static io.reactivex.Flowable<BaseResult<List<HeartBeatValueBean>>> getBlindDateHeartBeatValues(int blindDateId) {
        String url = UrlResolver.resolveHost("voice_blind_date_heart_beat_value");
        return HttpManager.getInstance().getApiService().getHeartBeatValues(url, blindDateId);
    }

    public static void getDailyRankingInfo(BaseObserver<RankBannerInfo> subscriber) {
        String url = UrlResolver.resolveHost("daily_ranking_info");
        HttpManager.getInstance().getApiService().getDailyRankingInfo(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    /**
     * Seven values are forwarded in order. lat and lon are strings here, while
     * getRecommendFriendList sends a longitude as a double, so coordinates need converting between
     * the two.
     */
    public static void getRecommendedVoiceRooms(int page, int pageSize, boolean requestRef, String lat, String lon, int refreshFlag, BaseObserver<RoomsInfo> subscriber) {
        String url = UrlResolver.resolveHost("voice_recommend");
        HttpManager.getInstance().getApiService().getVoiceRecommend(url, page, pageSize, requestRef, lat, lon, refreshFlag).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    /**
     * uid is sent unchanged, and the unwrapped list of OnlineFriendsBean reaches the observer
     * through MainThreadTransformer.
     */
    public static void getRecommendMoreFriends(int uid, BaseObserver<List<OnlineFriendsBean>> subscriber) {
        String url = UrlResolver.resolveHost("recommendMore");
        HttpManager.getInstance().getApiService().getRecommendMore(url, uid).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    /** The user's friends who are online now. */
    public static io.reactivex.Flowable<BaseResult<List<UserInfo>>> getOnlineFriendList() {
        String url = UrlResolver.resolveHost("online_friend_list");
        return HttpManager.getInstance().getApiService().getOnlineFriendList(url);
    }

    public static io.reactivex.Flowable<BaseResult<List<UserInfo>>> getNewUserList() {
        String url = UrlResolver.resolveHost("new_user_list");
        return HttpManager.getInstance().getApiService().getNewUserList(url);
    }

    /**
     * Same list type as getRecommendMoreFriends but sends no uid, only the resolved URL.
     */
    public static void getInRoomFriends(BaseObserver<List<OnlineFriendsBean>> subscriber) {
        String url = UrlResolver.resolveHost("list_in_room_friends");
        HttpManager.getInstance().getApiService().getInRoomFriends(url).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    /**
     * The payload is typed Object, so any info the server returns must be cast or parsed by the
     * caller.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> getTeamPkInfo(int roomId) {
        String url = UrlResolver.resolveHost("room_team_pk_info");
        return HttpManager.getInstance().getApiService().getTeamPkInfo(url, roomId);
    }

    /**
     * The payload is a boxed Integer, so a caller that unboxes it to an int will throw if the data
     * field is null.
     */
    public static io.reactivex.Flowable<BaseResult<Integer>> getBlindDateProcessStep(int blindDateId) {
        String url = UrlResolver.resolveHost("voice_blind_date_process_step");
        return HttpManager.getInstance().getApiService().getBlindDateProcessStep(url, blindDateId);
    }

    public static io.reactivex.Flowable<BaseResult<SuperStarRankIteamBean>> getPopularRankInfo() {
        String url = UrlResolver.resolveHost("popular_rank_info");
        return HttpManager.getInstance().getApiService().getPopularRankInfo(url);
    }

    public static void getRechargeWindow(BaseObserver<RechargeWindowBean> subscriber) {
        String url = UrlResolver.resolveHost("activity_recharge_window");
        // Like loadStaticResource this uses IoThreadTransformer, not the main-thread transformer
        // the other observer helpers use, so the observer must not assume it runs on the UI
        // thread.
        HttpManager.getInstance().getApiService().getRechargeWindow(url).map(new HttpManager.BeanUnwrapper<>()).compose(IoThreadTransformer.getIoTransformer()).subscribe(subscriber);
    }

    /**
     * Sends a longitude but no latitude, together with sex, both forwarded unchanged.
     */
    public static io.reactivex.Flowable<BaseResult<HomeSeekFriendBean>> getRecommendFriendList(double longitude, int sex) {
        String url = UrlResolver.resolveHost("recommend_friend_list");
        return HttpManager.getInstance().getApiService().getRecommendFriendList(url, longitude, sex);
    }

    /**
     * uid is an int here, unlike the long uid of fetchVoiceFollowList; the list of UserSimpleBean
     * arrives through MainThreadTransformer.
     */
    public static void getUserRecommend(int uid, BaseObserver<List<UserSimpleBean>> subscriber) {
        String url = UrlResolver.resolveHost("user_recommend");
        HttpManager.getInstance().getApiService().getUserRecommend(url, uid).map(new HttpManager.BeanUnwrapper<>()).compose(MainThreadTransformer.getMainTransformer()).subscribe(subscriber);
    }

    /**
     * type is the only argument sent, and the RoomGameInfoBean is returned inside its BaseResult
     * for the caller to unwrap.
     */
    public static io.reactivex.Flowable<BaseResult<RoomGameInfoBean>> getRoomGameInfo(int type) {
        String url = UrlResolver.resolveHost("getRoomGameInfo");
        return HttpManager.getInstance().getApiService().getRoomGameInfo(url, type);
    }
}
