/*
 * Static wrappers for the voice-room HTTP calls, and the builders of the user JSON those calls
 * carry. Most methods resolve a key through UrlResolver.resolveHost and call the matching method
 * of HttpManager's API service with that URL. They then map the response through
 * HttpManager.BeanUnwrapper, compose MainThreadTransformer's transformer and subscribe the
 * caller's observer. Three methods instead return the service's Flowable of BaseResult untouched.
 * User details travel as JSON text built by toUserJson, and uploads go as multipart form bodies
 * with ProgressRequestBody around the file. The class keeps no state of its own; it reads the room
 * type and id from RoomMicController, a count from UnreadCounter and the signed-in user from
 * LoginManager.
 */
package com.jalvetor.mutter.api;

import ai.zile.app.base.retrofit.BaseResult;

import android.text.TextUtils;

import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.net.upload.ProgressRequestBody;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.manage.api.bean.StayAliveRespBean;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.UnreadCounter;
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean;
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.NobleHotBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomHourBean;
import com.jalvetor.mutter.ui.room.bean.resp.MikeInfoListSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

import java.io.File;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomApi {

    /**
     * Shows the chain the other void methods repeat: resolve the URL, call the service, map,
     * compose, subscribe. The map comes before compose, so the observer's element type is whatever
     * the map yields; here the BaseObserver<List<Integer>> parameter fixes it as a list of
     * integers. The request starts at subscribe, and the result or error reaches only this
     * observer.
     */
    public static void getRankWeekGoodsList(BaseObserver<List<Integer>> observer) {
        String url = UrlResolver.resolveHost("rank_week_goods_list");
        HttpManager.getInstance()
                .getApiService()
                .rankWeekGoodsList(url)
                .map(new HttpManager.BeanUnwrapper<>()) //List<Integer>
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The inviting user goes as the toUserJsonString text, so user must be non-null: toUserJson
     * dereferences it, and only JSONException is caught there.
     */
    public static void inviteToRoom(int inviteUserId, String remark, String spm, UserInfo user, BaseObserver<Room> observer) {
        String url = UrlResolver.resolveHost("voice_invitation");
        HttpManager.getInstance().getApiService()
                .voiceInvitation(url, inviteUserId, remark, spm, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The user's uid is sent twice, once as its own argument and once inside the user JSON. The
     * observer is raw, so its element type is not checked against what the map yields.
     */
    public static void inviteToMicrophone(int roomNo, int micIndex, UserInfo user, int roomType, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_invite");
        HttpManager.getInstance().getApiService()
                .microphoneInvite(url, roomNo, micIndex, user.getUid(), roomType, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Both psw and spm are handed to the service as given, with no check for null or empty text.
     */
    public static void joinRoom(int roomNo, int pv, String psw, String spm, UserInfo user, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("voice_join");
        HttpManager.getInstance().getApiService()
                .joinVoiceRoom(url, roomNo, pv, psw, spm, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The last argument is an empty string, not a built user JSON. Nothing is added here for uid,
     * which is already passed on its own.
     */
    public static void keepRoomAlive(int num, int roomType, int uid, BaseObserver<StayAliveRespBean> observer) {
        String url = UrlResolver.resolveHost("voice_keep");
        HttpManager.getInstance().getApiService()
                .keepVoiceRoom(url, num, roomType, uid, "")
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The user goes through toUserArrayJson, so the server gets a one-element JSON array, not the
     * single object most other calls send.
     */
    public static void kickFromMicrophone(int roomNo, int mikeIndex, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_kick");
        HttpManager.getInstance().getApiService()
                .kickMicrophone(url, roomNo, mikeIndex, user.getUid(), toUserArrayJson(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * duration is a long passed through unchanged. The user is sent as a one-element array, as in
     * kickFromMicrophone.
     */
    public static void kickFromRoom(int roomNo, int roomType, UserInfo user, long duration, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_kick");
        HttpManager.getInstance().getApiService()
                .kickUser(url, roomNo, roomType, user.getUid(), duration, toUserArrayJson(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The user JSON is built at call time from the given UserInfo, so later changes to that object
     * do not reach the request.
     */
    public static void leaveRoom(int uid, int roomNo, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_out");
        HttpManager.getInstance().getApiService()
                .leaveVoiceRoom(url, uid, roomNo, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * ts is a long passed through as given; the observer gets a list of UserInfoSfBean.
     */
    public static void getUserBlackList(int id, String spm, long ts, int roomNo, BaseObserver<List<UserInfoSfBean>> observer) {
        String url = UrlResolver.resolveHost("voice_user_black_list");
        HttpManager.getInstance().getApiService()
                .userBlackList(url, id, spm, ts, roomNo)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The key string is passed to the resolver exactly as written, so it must match the resolver's
     * entry character for character.
     */
    public static void getPlayList(int id, String spm, BaseObserver<List<RoomStartInfo>> observer) {
        String url = UrlResolver.resolveHost("voice_paly_list");
        HttpManager.getInstance().getApiService()
                .playList(url, id, spm)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * id and roomType are passed through unchanged; the observer receives a list of
     * TalkGroupInfoBean.
     */
    public static void getTalkGroupList(int id, int roomType, BaseObserver<List<TalkGroupInfoBean>> observer) {
        String url = UrlResolver.resolveHost("voice_talk_list");
        HttpManager.getInstance().getApiService()
                .talkList(url, id, roomType)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * micNum picks the seat. As in keepRoomAlive, the last argument is an empty string.
     */
    public static void lockMicrophone(int id, int roomType, int micNum, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_lock");
        HttpManager.getInstance().getApiService()
                .lockMicrophone(url, id, roomType, micNum, "")
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * isDraw is an int passed through as given; the result arrives as a UserGiftTimesInfoBean.
     */
    public static void getLuckTimes(int isDraw, BaseObserver<UserGiftTimesInfoBean> observer) {
        String url = String.format(UrlResolver.resolveHost("luck_times"));
        HttpManager.getInstance().getApiService()
                .luckTimes(url, isDraw)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Paging goes by start and pageSize, and the observer gets one PageInfoBean page of
     * LuckGoodsInfoPerBean.
     */
    public static void getLuckUserHistory(int start, int id, int pageSize, BaseObserver<PageInfoBean<LuckGoodsInfoPerBean>> observer) {
        String url = String.format(UrlResolver.resolveHost("luck_user_history"));
        HttpManager.getInstance().getApiService()
                .luckUserHistory(url, start, id, pageSize)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * toUserArrayJson keeps argument order, so the array is [user JSON, targetUser JSON]. Both
     * users must be non-null.
     */
    public static void banMessage(int uid, int roomNo, int type, long duration, UserInfo user, UserInfo targetUser, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_message_ban");
        HttpManager.getInstance().getApiService()
                .banMessage(url, uid, roomNo, type, duration, toUserArrayJson(user, targetUser))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Same two-element array as banMessage, in the same order, without a duration.
     */
    public static void unbanMessage(int uid, int roomNo, int type, UserInfo user, UserInfo targetUser, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_message_unban");
        HttpManager.getInstance().getApiService()
                .unbanMessage(url, uid, roomNo, type, toUserArrayJson(user, targetUser))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The seat is named by micIndex; the last argument is an empty string.
     */
    public static void banMicrophoneVoice(int uid, int roomNo, int micIndex, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_voice_ban");
        HttpManager.getInstance().getApiService()
                .banMicrophoneVoice(url, uid, roomNo, micIndex, "")
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * time and name are handed to the service alongside musicId and roomId, unchanged.
     */
    public static void playMusic(int musicId, int roomId, int time, String name, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_music");
        HttpManager.getInstance().getApiService()
                .playMusic(url, musicId, roomId, time, name)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Only the refusing user's JSON is sent; roomId and uid go as separate arguments.
     */
    public static void refuseMicrophoneInvite(int uid, int roomId, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_invite_refuse");
        HttpManager.getInstance().getApiService()
                .refuseMicrophoneInvite(url, uid, roomId, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Unlike kickFromRoom, the user goes as a single JSON object, not an array.
     */
    public static void unkickFromRoom(int roomNo, String spm, String remark, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_unkick");
        HttpManager.getInstance().getApiService()
                .unkickUser(url, roomNo, spm, remark, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Both room numbers are passed as given; the observer's element type is Object, so no result
     * shape is assumed.
     */
    public static void beginRoomPk(int roomId, int otherRoomNo, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("room_exter_pk_begin");
        HttpManager.getInstance().getApiService()
                .beginExterPk(url, roomId, otherRoomNo)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * num is a String and is passed as given, with no conversion from a seat index.
     */
    public static void clearMicrophonePic(int roomId, String num, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("voice_clean_microphone_pic");
        HttpManager.getInstance().getApiService()
                .cleanMicrophonePic(url, roomId, num)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * mikeId is a String passed through unchanged; compare clearMicrophonePic, which names its
     * seat argument num.
     */
    public static void clearMicrophoneName(int roomNo, String mikeId, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("voice_clean_microphone_name");
        HttpManager.getInstance().getApiService()
                .cleanMicrophoneName(url, roomNo, mikeId)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Counterpart of banMicrophoneVoice with the same argument order and the same empty last
     * string.
     */
    public static void unbanMicrophoneVoice(int uid, int roomNo, int micIndex, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_voice_unban");
        HttpManager.getInstance().getApiService()
                .unbanMicrophoneVoice(url, uid, roomNo, micIndex, "")
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * bgId is presumably taken from an entry of getRoomBackgroundList, though nothing here checks
     * it.
     */
    public static void chooseBackground(int roomId, int roomType, int bgId, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("voice_background_choice");
        HttpManager.getInstance().getApiService()
                .chooseBackground(url, roomId, roomType, bgId)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The user given here goes as JSON beside the seat index micIndex.
     */
    public static void selectTalker(int roomNo, int roomType, int micIndex, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_talk_select");
        HttpManager.getInstance().getApiService()
                .selectTalk(url, roomNo, roomType, micIndex, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The remark is a small JSON object with two names, built here rather than through toUserJson.
     * Both user and toUser must be non-null.
     */
    public static void receiveContract(UserInfo user, String contractType, String uid, UserInfo toUser, BaseObserver observer) {
        String url = UrlResolver.resolveHost("user_relation_contract_receive");
        JSONObject remark = new JSONObject();
        try {
            // Under "n" goes toUser's name and under "tn" the name of user, the caller passed
            // first. Example: user named A and toUser named B give {"n":"B","tn":"A"}.
            remark.put("n", toUser.getUserName());
            remark.put("tn", user.getUserName());
        } catch (JSONException e) {
            // A JSONException only logs; the request still goes out with whatever keys were put
            // before it.
            e.printStackTrace();
        }
        HttpManager.getInstance().getApiService()
                .receiveContract(url, user.getUid(), contractType, uid, remark.toString())
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Returned without the BeanUnwrapper map or the transformer, so the caller gets the raw
     * BaseResult and picks threads and subscription itself. It shares its URL key with
     * sendChatRoomMessage.
     */
    public static Flowable<BaseResult<Object>> getChatRoomMessage(int roomNo, String spm) {
        String url = UrlResolver.resolveHost("chat_room_message");
        return HttpManager.getInstance().getApiService()
                .getChatRoomMessage(url, roomNo, spm);
    }

    /**
     * Same endpoint and remark as receiveContract, but through receiveContractWithSource:
     * messageId takes the place of uid, and the fixed source "im" is added last.
     */
    public static void receiveContractIm(UserInfo user, String contractType, String messageId, UserInfo toUser, BaseObserver observer) {
        String url = UrlResolver.resolveHost("user_relation_contract_receive");
        JSONObject remark = new JSONObject();
        try {
            remark.put("n", toUser.getUserName());
            remark.put("tn", user.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().getApiService()
                .receiveContractWithSource(url, user.getUid(), contractType, messageId, remark.toString(), "im")
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * content goes as a plain argument, not inside a multipart body as in sendVoiceMessage.
     */
    public static void sendChatRoomMessage(int roomNo, String content, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("chat_room_message");
        HttpManager.getInstance().getApiService()
                .sendChatRoomMessage(url, roomNo, content)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The request carries the plain user JSON; buildApplyMessageJson, which adds an applyMessage
     * key, is not used here.
     */
    public static void applyForTalk(int roomNo, int roomType, int mikeIndex, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_talk_apply");
        HttpManager.getInstance().getApiService()
                .applyTalk(url, roomNo, roomType, mikeIndex, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The observer expects an Integer result from the map.
     */
    public static void sendNobleHot(int id, int num, BaseObserver<Integer> observer) {
        String url = UrlResolver.resolveHost("send_noble_hot");
        HttpManager.getInstance().getApiService()
                .sendNobleHot(url, num, id)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * startTime is a String and mellisPerSecond a long, both passed as given alongside time.
     */
    public static void disableMicrophone(int time, long mellisPerSecond, String startTime, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("voice_disable_microphone");
        HttpManager.getInstance().getApiService()
                .disableMicrophone(url, time, mellisPerSecond, startTime)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Sends one text message as a multipart form with six text parts. extern is expected to be a
     * JSON text such as toUserJsonString gives, and sendVoiceMessageWithBadge delegates here.
     */
    public static void sendVoiceMessage(int roomNo, int roomType, int uid, int type, String content, String extern, BaseObserver<String> observer) {
        String url = UrlResolver.resolveHost("voice_message");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Numbers are appended to "" so each part carries its decimal text; roomNo 12 becomes
        // "12".
        builder.addFormDataPart("roomNo", roomNo + "");
        builder.addFormDataPart("roomType", roomType + "");
        builder.addFormDataPart("uid", uid + "");
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("type", type + "");
        builder.addFormDataPart("extern", extern);
        // Without FORM, OkHttp's builder would default to multipart/mixed rather than
        // multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        HttpManager.getInstance().getApiService()
                .sendVoiceMessage(url, requestBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Like getChatRoomMessage, returns the service's Flowable unmapped and unsubscribed, leaving
     * error handling to the caller.
     */
    public static Flowable<BaseResult<ChatroomRedPackSendBean>> sendRedPack(int roomNo, int uid, int amount, String content) {
        String url = UrlResolver.resolveHost("chatroom_red_pack_send");
        return HttpManager.getInstance().getApiService()
                .sendRedPack(url, roomNo, uid, amount, content);
    }

    /**
     * Builds the user JSON, may add a badge field, then hands it to sendVoiceMessage as the extern
     * text. userInfo must be non-null.
     */
    public static void sendVoiceMessageWithBadge(int roomNo, int roomType, UserInfo userInfo, int uid, int type, String content, BaseObserver<String> observer) {
        JSONObject userJson = toUserJson(userInfo);
        // The badge key is added only when RoomMicController reports room type 6. Its value is
        // UnreadCounter's current count, read at send time.
        if (RoomMicController.getInstance().getRoomType() == 6) {
            try {
                userJson.put("radioGuardBadgeType", UnreadCounter.INSTANCE.getCount());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // uid is sent as its own form part as well as inside the user JSON, which holds userInfo's
        // uid; nothing here compares the two.
        sendVoiceMessage(roomNo, roomType, uid, type, content, userJson.toString(), observer);
    }

    /**
     * Seat by micNum plus mikeId; both are handed to the service unchanged.
     */
    public static void cleanMicrophoneFire(int roomId, int roomType, int micNum, String mikeId, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_clean_fire");
        HttpManager.getInstance().getApiService()
                .cleanMicrophoneFire(url, roomId, roomType, micNum, mikeId)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Sends an image as a message to the same URL key as sendVoiceMessage. The file goes as the
     * multipart part "img", and the other values go as separate service arguments, including the
     * constant 3.
     */
    public static void sendVoiceImage(int id, int serial, UserInfo user, int length, int countNum, File file, ApiObserver<String> observer) {
        String url = UrlResolver.resolveHost("voice_message");
        // The media type is image/jpg whatever the file holds. The body reads the file when the
        // request is written, so the file must still exist then.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The same observer is given both to ProgressRequestBody and to subscribe, so one object
        // sees the upload and the result.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("img", file.getName(), progressRequestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        HttpManager.getInstance().getApiService()
                .sendVoiceImage(url, id, serial, length, 3, toUserJsonString(user), requestBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Builds the room attributes as JSON with numeric-string keys and sends them in the
     * "attributes" part, plus an optional "tagIds" part.
     */
    public static void addRoom(String title, int layoutType, String tagIds, String voiceType, int speak1, int speak2, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("voice_add");

        JSONObject json = new JSONObject();
        try {
            // Numbers go in as strings. Example: title "Chill", layoutType 2, empty voiceType,
            // speak1 1, speak2 0 give {"1":"Chill","2":"2","112":"1","113":"0"}.
            json.put("1", title);
            json.put("2", layoutType + "");
            // An empty or null voiceType leaves key "51" out instead of sending an empty value.
            if (!TextUtils.isEmpty(voiceType))
                json.put("51", voiceType);
            json.put("112", speak1 + "");
            json.put("113", speak2 + "");
        } catch (JSONException e) {
            // A failed put only logs, and the room is still created with the keys put so far.
            e.printStackTrace();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("attributes", json.toString());
        // The tagIds part is left out entirely when empty, rather than sent blank.
        if (!TextUtils.isEmpty(tagIds)) {
            builder.addFormDataPart("tagIds", tagIds);
        }
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpManager.getInstance().getApiService()
                .addVoiceRoom(url, requestBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Stops room music by room number and type; the last argument is an empty string.
     */
    public static void stopMusic(int num, int roomType, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_music_stop");
        HttpManager.getInstance().getApiService()
                .stopMusic(url, num, roomType, "")
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The image goes in the "roomImg" part with a progress-reporting body; no other form fields
     * are sent.
     */
    public static void updateRoomBackground(File file, ApiObserver<Object> observer) {
        String url = UrlResolver.resolveHost("voice_update_background");
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("roomImg", file.getName(), progressRequestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        HttpManager.getInstance().getApiService()
                .updateBackground(url, requestBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Leaving a seat needs only the room id, its type and the user JSON, with no seat index.
     */
    public static void moveMicrophoneDown(int id, int roomType, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_down");
        HttpManager.getInstance().getApiService()
                .microphoneDown(url, id, roomType, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Argument order is roomNo then uid, the reverse of unfollowUser.
     */
    public static void followUser(int roomNo, int uid, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_follow");
        HttpManager.getInstance().getApiService()
                .followVoiceRoom(url, roomNo, uid, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * num picks the seat to take; the user goes as JSON.
     */
    public static void moveMicrophoneUp(int id, int roomType, int num, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_up");
        HttpManager.getInstance().getApiService()
                .microphoneUp(url, id, roomType, num, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The third call that hands back the raw Flowable; nothing is requested until the caller
     * subscribes.
     */
    public static Flowable<BaseResult<ChatRoomHomeInfo>> getChatRoomMessageList(int roomNo) {
        String url = UrlResolver.resolveHost("chat_room_message_list");
        return HttpManager.getInstance().getApiService()
                .chatRoomMessageList(url, roomNo);
    }

    /**
     * Takes uid before roomNo, the reverse of followUser's order.
     */
    public static void unfollowUser(int uid, int roomNo, UserInfo user, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_unfollow");
        HttpManager.getInstance().getApiService()
                .unfollowVoiceRoom(url, uid, roomNo, toUserJsonString(user))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Adds applyMessage to the full toUserJson object. Example: message "hi" yields the user's
     * keys plus "applyMessage":"hi". A null message puts nothing, as JSONObject.put with null
     * removes the key.
     */
    public static String buildApplyMessageJson(UserInfo user, String message) {
        JSONObject object = toUserJson(user);
        try {
            object.put("applyMessage", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Counterpart of lockMicrophone, with the same empty last string.
     */
    public static void unlockMicrophone(int roomNo, int roomType, int micIndex, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_unlock");
        HttpManager.getInstance().getApiService()
                .unlockMicrophone(url, roomNo, roomType, micIndex, "")
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The one place that turns a UserInfo into the JSON the room calls send. The caller's object
     * is only read, never changed. A JSONException stops filling at that key, and the partly
     * filled object is still returned.
     */
    private static JSONObject toUserJson(UserInfo userInfo) {
        JSONObject remark = new JSONObject();
        try {
            remark.put("userId", userInfo.getUid());
            remark.put("surfing", userInfo.getNid());
            remark.put("nickName", userInfo.getUserName());
            remark.put("headPic", userInfo.getAvatar());
            remark.put("wealth", userInfo.getWealth());
            remark.put("charm", userInfo.getCharm());
            remark.put("birthday", userInfo.getBirthday());
            remark.put("sex", userInfo.getSex());
            remark.put("car", userInfo.getCarId());
            remark.put("headgearId", userInfo.getHeadGearId());
            remark.put("intro", userInfo.getIntro());
            remark.put("userType", userInfo.getRoleType());
            remark.put("newUser", userInfo.isNewUser());
            remark.put("userLevel", userInfo.getUserLevel());
            remark.put("riskLevel", userInfo.getRiskLevel());
            remark.put("experience", userInfo.getExperience());
            remark.put("entranceId", userInfo.getEntranceId());
            remark.put("chatBubbleUrl", userInfo.getChatBubbleUrl());
            // Only a positive duration is sent; zero or negative leaves the key out.
            if (userInfo.getDuration() > 0) {
                remark.put("duration", userInfo.getDuration());
            }
            // With no contact list, "cl" is omitted, not sent as an empty array. An empty list
            // gives "cl":[].
            if (userInfo.getContactInfoList() != null) {
                List<CacheUserAgreeBean> contactInfoList = userInfo.getContactInfoList();
                JSONArray array = new JSONArray();
                for (CacheUserAgreeBean bean : contactInfoList) {
                    JSONObject objectChild = new JSONObject();
                    // Each entry keeps the other party's id. Example: for user 7, an entry with
                    // uid 7 and toUid 9 gives 9, and one with uid 5 and toUid 7 gives 5.
                    if (bean.getUid() != userInfo.getUid()) {
                        objectChild.put("uid", bean.getUid());
                    } else {
                        objectChild.put("uid", bean.getToUid());
                    }
                    objectChild.put("t", bean.getRelationType());
                    objectChild.put("l", bean.getRelationLevel());
                    objectChild.put("ct", bean.getCreateTime());
                    objectChild.put("defaultContract", bean.getDefaultContract());
                    objectChild.put("heartbeatValue", bean.getHeartbeatValue());
                    array.put(objectChild);
                }
                remark.put("cl", array);
            }
            // Noble data is sent only when its icon is non-empty, so a noble record without an
            // icon is dropped.
            if (userInfo.getNobleInfo() != null && !TextUtils.isEmpty(userInfo.getNobleInfo().nobleIcon)) {
                JSONObject nobleJson = new JSONObject();
                nobleJson.put("id", userInfo.getNobleInfo().id);
                nobleJson.put("userId", userInfo.getNobleInfo().userId);
                nobleJson.put("nobleType", userInfo.getNobleInfo().nobleType);
                nobleJson.put("nobleName", userInfo.getNobleInfo().nobleName);
                nobleJson.put("nobleIcon", userInfo.getNobleInfo().nobleIcon);
                nobleJson.put("goodsId", userInfo.getNobleInfo().goodsId);
                remark.put("nobleInfo", nobleJson);
            }
            // The title object is sent only when bgImage is non-empty; otherwise "userTitle" is
            // absent.
            if (userInfo.getUserTitle() != null && !TextUtils.isEmpty(userInfo.getUserTitle().bgImage)) {
                JSONObject titleJson = new JSONObject();
                titleJson.put("bgImage", userInfo.getUserTitle().bgImage);
                titleJson.put("condition", userInfo.getUserTitle().condition);
                titleJson.put("height", userInfo.getUserTitle().height);
                titleJson.put("id", userInfo.getUserTitle().id);
                titleJson.put("isWear", userInfo.getUserTitle().isWear);
                titleJson.put("name", userInfo.getUserTitle().name);
                titleJson.put("nickName", userInfo.getUserTitle().nickName);
                titleJson.put("surfId", userInfo.getUserTitle().surfId);
                titleJson.put("width", userInfo.getUserTitle().width);
                remark.put("userTitle", titleJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return remark;
    }

    /**
     * Updates room settings by multipart form. The room number comes from RoomMicController's
     * current room, not from a parameter, so it must be set before this call.
     */
    public static void updateRoomAdmin(String pwd, UserInfo user, JSONObject roomAdminInfo, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_admin_update");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("roomNo", RoomMicController.getInstance().getRoomId() + "");
        // With a null roomAdminInfo the "attributes" part is left out rather than sent empty.
        if (roomAdminInfo != null)
            builder.addFormDataPart("attributes", roomAdminInfo.toString());
        builder.addFormDataPart("extern", toUserJsonString(user));
        // The pwd value is sent in the part named "tagIds", and only when non-empty.
        if (!TextUtils.isEmpty(pwd))
            builder.addFormDataPart("tagIds", pwd);

        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        HttpManager.getInstance().getApiService()
                .updateVoiceAdmin(url, multipartBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Same content as toUserJson, but as text ready to pass as a form value or service argument.
     */
    public static String toUserJsonString(UserInfo userInfo) {
        return toUserJson(userInfo).toString();
    }

    /**
     * Same endpoint and fields as updateRoomAdmin, without the pwd part, and with an optional
     * cover image.
     */
    public static void updateRoomAdminWithCover(File file, UserInfo user, JSONObject roomAdminInfo, ApiObserver<Object> observer) {
        String url = UrlResolver.resolveHost("voice_admin_update");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("roomNo", RoomMicController.getInstance().getRoomId() + "");
        if (roomAdminInfo != null)
            builder.addFormDataPart("attributes", roomAdminInfo.toString());
        builder.addFormDataPart("extern", toUserJsonString(user));
        // Without a file, the request goes out with the text parts only; the observer is then used
        // only for the result.
        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, observer);
            builder.addFormDataPart("roomCover", file.getName(), progressRequestBody);
        }
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        HttpManager.getInstance().getApiService()
                .updateVoiceAdmin(url, multipartBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Builds the JSON sent with a chat message. It shares many keys with toUserJson but has no
     * userType, entranceId or "cl", and adds "atUsers", an optional contract "c" and the
     * room-type-6 badge. user and atUserList must be non-null.
     */
    public static String buildMessageJson(UserInfo user, List<AtUser> atUserList, RoomContract contract) {
        JSONObject remark = new JSONObject();
        try {
            remark.put("userId", user.getUid());
            remark.put("surfing", user.getNid());
            remark.put("nickName", user.getUserName());
            remark.put("headPic", user.getAvatar());
            remark.put("wealth", user.getWealth());
            remark.put("charm", user.getCharm());
            remark.put("birthday", user.getBirthday());
            remark.put("sex", user.getSex());
            remark.put("car", user.getCarId());
            remark.put("headgearId", user.getHeadGearId());
            remark.put("intro", user.getIntro());
            remark.put("newUser", user.isNewUser());
            remark.put("userLevel", user.getUserLevel());
            remark.put("riskLevel", user.getRiskLevel());
            remark.put("experience", user.getExperience());
            remark.put("chatBubbleUrl", user.getChatBubbleUrl());
            JSONArray atUsers = new JSONArray();
            // An empty list still puts "atUsers":[]. Each entry keeps its position, length, id and
            // name.
            for (AtUser item : atUserList) {
                JSONObject object = new JSONObject();
                object.put("position", item.position);
                object.put("len", item.length);
                object.put("userId", item.userId);
                object.put("userName", item.userName);
                atUsers.put(object);
            }
            remark.put("atUsers", atUsers);
            if (user.getDuration() > 0) {
                remark.put("duration", user.getDuration());
            }
            if (contract != null) {
                JSONObject contractJson = new JSONObject();
                UserInfo toUserInfo;
                // Picks the party who is not the signed-in user. Example: signed-in uid 7 and a
                // contract whose toUser has uid 7 give contract.getUserInfo(); a toUser with uid 9
                // is used itself.
                if (contract.getToUser().getUid() == LoginManager.getInstance().getUser().uid) {
                    toUserInfo = contract.getUserInfo();
                } else {
                    toUserInfo = contract.getToUser();
                }
                // With no such user the "c" key is left out, while the rest of the JSON is still
                // sent.
                if (toUserInfo != null) {
                    contractJson.put("n", toUserInfo.getUserName());
                    contractJson.put("h", toUserInfo.getAvatar());
                    contractJson.put("t", contract.getContractType());
                    remark.put("c", contractJson);
                }
            }
            if (user.getNobleInfo() != null && !TextUtils.isEmpty(user.getNobleInfo().nobleIcon)) {
                JSONObject nobleJson = new JSONObject();
                nobleJson.put("id", user.getNobleInfo().id);
                nobleJson.put("userId", user.getNobleInfo().userId);
                nobleJson.put("nobleType", user.getNobleInfo().nobleType);
                nobleJson.put("nobleName", user.getNobleInfo().nobleName);
                nobleJson.put("nobleIcon", user.getNobleInfo().nobleIcon);
                nobleJson.put("goodsId", user.getNobleInfo().goodsId);
                remark.put("nobleInfo", nobleJson);
            }
            if (user.getUserTitle() != null && !TextUtils.isEmpty(user.getUserTitle().bgImage)) {
                JSONObject titleJson = new JSONObject();
                titleJson.put("bgImage", user.getUserTitle().bgImage);
                titleJson.put("condition", user.getUserTitle().condition);
                titleJson.put("height", user.getUserTitle().height);
                titleJson.put("id", user.getUserTitle().id);
                titleJson.put("isWear", user.getUserTitle().isWear);
                titleJson.put("name", user.getUserTitle().name);
                titleJson.put("nickName", user.getUserTitle().nickName);
                titleJson.put("surfId", user.getUserTitle().surfId);
                titleJson.put("width", user.getUserTitle().width);
                remark.put("userTitle", titleJson);
            }
            // Same rule as sendVoiceMessageWithBadge, so a message built here gets the badge count
            // only in room type 6.
            if (RoomMicController.getInstance().getRoomType() == 6) {
                remark.put("radioGuardBadgeType", UnreadCounter.INSTANCE.getCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return remark.toString();
    }

    /**
     * uid is sent as a String. The extern JSON describes UserInfo.BuildSelf(), not a user passed
     * in.
     */
    public static void setMicrophoneName(int roomNo, int uid, int id, String mikeName, BaseObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_name");
        HttpManager.getInstance().getApiService()
                .updateMicrophoneName(url, roomNo, String.valueOf(uid), id, mikeName, toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Builds one JSON object per user, in argument order. Example: (a, b) gives "[{a's keys},{b's
     * keys}]", and no arguments give "[]".
     */
    private static String toUserArrayJson(UserInfo... userInfos) {
        JSONArray array = new JSONArray();
        for (UserInfo user : userInfos) {
            array.put(toUserJson(user));
        }
        return array.toString();
    }

    /**
     * The image part is optional and added first when there is a file. roomType is already a
     * String, and extern is built from UserInfo.BuildSelf().
     */
    public static void uploadMicrophonePic(int roomNo, String roomType, int micIndex, File file, ApiObserver observer) {
        String url = UrlResolver.resolveHost("voice_microphone_pic");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, observer);
            builder.addFormDataPart("mikeImg", file.getName(), progressRequestBody);
        }
        builder.addFormDataPart("roomNo", String.valueOf(roomNo));
        builder.addFormDataPart("roomType", roomType);
        builder.addFormDataPart("mikeIndex", String.valueOf(micIndex));
        builder.addFormDataPart("extern", toUserJsonString(UserInfo.BuildSelf()));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        HttpManager.getInstance().getApiService()
                .updateMicrophonePic(url, requestBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Admin list for a room; the observer gets UserInfoSfBean items, the same type as the black
     * list.
     */
    public static void getRoomAdminList(int uid, int roomNo, BaseObserver<List<UserInfoSfBean>> observer) {
        String url = UrlResolver.resolveHost("voice_user_admin_list");
        HttpManager.getInstance().getApiService()
                .userAdminList(url, uid, roomNo)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Sends only the music id; the result type is left as Object.
     */
    public static void reportMusicDownload(int id, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("music_info_download_report");
        HttpManager.getInstance().getApiService()
                .reportMusicDownload(url, id)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The observer gets one MikeInfoListSfBean per seat entry the server returns.
     */
    public static void getMicrophoneList(int uid, int roomNo, BaseObserver<List<MikeInfoListSfBean>> observer) {
        String url = UrlResolver.resolveHost("voice_microphone_list");
        HttpManager.getInstance().getApiService()
                .microphoneList(url, uid, roomNo)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Uploads a local song file and sends its name, singer, duration and size as separate service
     * arguments. The file is read from songInfo.getPath() when the body is written.
     */
    public static void uploadMusic(SongInfo songInfo, ApiObserver<Object> observer) {
        //去上传文件
        String url = UrlResolver.resolveHost("music_info_save");
        MediaType type = MediaType.parse("application/octet-stream");
        File file = new File(songInfo.getPath());
        RequestBody fileBody = RequestBody.create(type, file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, observer);
        // The upload name is the current millisecond count plus an extension; ".mp3" is used when
        // the local name gives none.
        String fileName = System.currentTimeMillis() + ".mp3";
        String name = file.getName();
        if (!TextUtils.isEmpty(name)) {
            int index = name.lastIndexOf(".");
            // The extension is taken only when a dot exists and is not last. Example: "song.flac"
            // has its dot at 4, less than 8, so ".flac" is used; "song." and "README" keep ".mp3".
            if (index > -1 && index < name.length() - 1) {
                String append = name.substring(index);
                if (!TextUtils.isEmpty(append) && append.length() > 1) {
                    fileName = System.currentTimeMillis() + append;
                }
            }
        }

        // The file is the only multipart part, under "musicFiles", with the built name and not the
        // local one.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .addFormDataPart("musicFiles", fileName, progressRequestBody)
                .setType(MultipartBody.FORM)
                .build();
        HttpManager.getInstance().getApiService()
                .saveMusic(url, songInfo.getName(), songInfo.getSinger(), songInfo.getDuration(), songInfo.getSize(), multipartBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * isSimpleSearch is passed as an int; the result is a list of MusicBean.
     */
    public static void searchMusic(String name, int isSimpleSearch, BaseObserver<List<MusicBean>> observer) {
        String url = UrlResolver.resolveHost("music_info_search");
        HttpManager.getInstance().getApiService()
                .searchMusic(url, name, isSimpleSearch)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Reads by uid; the result arrives as a NobleHotBean.
     */
    public static void getNobleHot(int uid, BaseObserver<NobleHotBean> observer) {
        String url = UrlResolver.resolveHost("get_noble_hot");
        HttpManager.getInstance().getApiService()
                .getNobleHot(url, uid)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The key "roomExterPkHistory" differs in style from the underscore keys and must match the
     * resolver's entry exactly.
     */
    public static void getRoomPkHistory(int roomNo, BaseObserver<RoomsInfo> observer) {
        String url = UrlResolver.resolveHost("roomExterPkHistory");
        HttpManager.getInstance().getApiService()
                .exterPkHistory(url, roomNo)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Argument order is roomType then roomId, the reverse of chooseBackground.
     */
    public static void getRoomBackgroundList(int roomType, int roomId, BaseObserver<List<RoomBglListBean>> observer) {
        String url = UrlResolver.resolveHost("voice_background_list");
        HttpManager.getInstance().getApiService()
                .backgroundList(url, roomType, roomId)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * The observer expects a String result.
     */
    public static void getRoomHot(int roomNo, BaseObserver<String> observer) {
        String url = UrlResolver.resolveHost("get_room_hot");
        HttpManager.getInstance().getApiService()
                .getRoomHot(url, roomNo)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Room number only; the result is a RoomHourBean.
     */
    public static void getRoomHourData(int roomNo, BaseObserver<RoomHourBean> observer) {
        String url = UrlResolver.resolveHost("getRoomHourData");
        HttpManager.getInstance().getApiService()
                .getRoomHourData(url, roomNo)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Fetches a room by number for the given uid; the observer gets a Room.
     */
    public static void getRoomInfo(int roomNo, int uid, BaseObserver<Room> observer) {
        String url = UrlResolver.resolveHost("voice_info");
        HttpManager.getInstance().getApiService()
                .voiceInfo(url, roomNo, uid)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * pv is passed as in joinRoom; the observer gets one UserInfoSfBean.
     */
    public static void getRoomUser(int roomNo, int pv, int uid, BaseObserver<UserInfoSfBean> observer) {
        String url = UrlResolver.resolveHost("voice_user");
        HttpManager.getInstance().getApiService()
                .voiceUser(url, roomNo, pv, uid)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Paging by start and page; the observer gets one UserInfoPageSfBean page.
     */
    public static void getRoomUserList(int roomNo, int pv, int start, int page, BaseObserver<UserInfoPageSfBean> observer) {
        String url = UrlResolver.resolveHost("voice_user_list");
        HttpManager.getInstance().getApiService()
                .voiceUserList(url, roomNo, pv, start, page)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }
}
