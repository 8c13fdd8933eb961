/*
 * Static wrappers for gift, goods, red packet and luck box requests. Every public method resolves
 * an endpoint with UrlResolver.resolveHost, calls the API service from HttpManager, maps the
 * response through HttpManager.BeanUnwrapper, applies MainThreadTransformer's transformer and
 * subscribes the given observer. The voice gift calls first serialize the sender and receivers
 * into a JSON array with buildUserInfoJson. The multi-recipient and luck box calls also join ids
 * into comma-separated strings. sendUserGift, sendGroupGift and sendGoods share the sendGift
 * service method and differ only in URL key and in what they put in each argument slot.
 */
package com.jalvetor.mutter.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.present.bean.FreeGiftInfo;
import com.jalvetor.mutter.ui.present.bean.SurpriseBoxInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftApi {
    /**
     * 赠送礼物
     *
     * @param uid 礼物接收者用户编号
     * @param gid 礼物编号
     * @param num 礼物数量
     */
    public static void sendUserGift(String uid,
                                    int gid,
                                    int num,
                                    int wpc,
                                    int gt,
                                    String qb,
                                    BaseObserver<GoodsNumInfoPerBean> observer) {
        // Posts under the user_gift key; sendUserGiftIm uses the same key but calls the
        // sendGiftFrom service method instead.
        String url = UrlResolver.resolveHost("user_gift");
        HttpManager.getInstance().getApiService()
                .sendGift(url, uid, gid, num, wpc, gt, qb)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void sendUserGiftIm(String uid,
                                      int gid,
                                      int num,
                                      int wpc,
                                      int gt,
                                      String qb,
                                      BaseObserver<GoodsNumInfoPerBean> observer) {
        String url = UrlResolver.resolveHost("user_gift");
        // Same arguments as sendUserGift, plus the literal "im" as the final argument to
        // sendGiftFrom.
        HttpManager.getInstance().getApiService()
                .sendGiftFrom(url, uid, gid, num, wpc, gt, qb, "im")
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Builds one JSON object per UserInfo, in array order, with twelve fields copied from its
     * getters, and returns the array's text. An empty input yields "[]".
     */
    private static String buildUserInfoJson(UserInfo[] users) {
        JSONArray jsonArray = new JSONArray();
        // The try wraps the whole loop, so if any put throws JSONException the stack trace is
        // printed and only the users already appended are returned; the partly filled object is
        // not appended, because jsonArray.put runs last.
        try {
            for (UserInfo userInfo : users) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", userInfo.getUid());
                jsonObject.put("surfing", userInfo.getNid());
                jsonObject.put("nickName", userInfo.getUserName());
                jsonObject.put("headPic", userInfo.getAvatar());
                jsonObject.put("wealth", userInfo.getWealth());
                jsonObject.put("charm", userInfo.getCharm());
                jsonObject.put("birthday", userInfo.getBirthday());
                jsonObject.put("sex", userInfo.getSex());
                jsonObject.put("car", userInfo.getCarId());
                jsonObject.put("headgearId", userInfo.getHeadGearId());
                jsonObject.put("intro", userInfo.getIntro());
                jsonObject.put("newUser", userInfo.isNewUser());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public static void getGiftPanelInfo(int type, BaseObserver<List<GiftPanelInfo>> observer) {
        String url = UrlResolver.resolveHost("get_gift_info");
        // type is forwarded as given, and the panel list arrives as a List of GiftPanelInfo.
        HttpManager.getInstance().getApiService().getGiftPanelInfo(url, type)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void openRedPacket(String redPacket, BaseObserver<RedPacketBean> observer) {
        String url = UrlResolver.resolveHost("im_open_red_pack");
        // The redPacket string is passed to openRedPacket unchanged.
        HttpManager.getInstance().getApiService()
                .openRedPacket(url,redPacket)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void getRoomStayReward(BaseObserver<FreeGiftInfo> observer) {
        String url = UrlResolver.resolveHost("room_stay_reward");
        HttpManager.getInstance().getApiService().getRoomStayReward(url)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void getLuckBoxDesc( BaseObserver<List<SurpriseBoxInfo>> observer) {
        String url = UrlResolver.resolveHost("luck_box_desc");
        // The user id comes from LoginManager.getInstance().getUid() rather than from a parameter.
        HttpManager.getInstance().getApiService().getLuckBoxDesc(url, LoginManager.getInstance().getUid())
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Reuses sendGift under the group_send_gift key: gid takes the slot that sendUserGift fills
     * with uid, giftid the gift-id slot, and email the slot that sendUserGift fills with qb.
     */
    public static void sendGroupGift(String gid,
                                     int giftid,
                                     int num,
                                     int wpc,
                                     int gt,
                                     String email,
                                     BaseObserver<GoodsNumInfoPerBean> observer) {
        String url = UrlResolver.resolveHost("group_send_gift");
        HttpManager.getInstance().getApiService()
                .sendGift(url, gid, giftid, num, wpc, gt, email)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void getRedPacketStatus(String redPacketId, BaseObserver<IsGetRedPacketBean> observer) {
        String url = UrlResolver.resolveHost("im_get_red_pack");
        // Passes redPacketId unchanged; the status arrives as IsGetRedPacketBean.
        HttpManager.getInstance().getApiService()
                .getRedPacketStatus(url, redPacketId)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void getRedPacketShow(BaseObserver<Integer> observer) {
        String url = UrlResolver.resolveHost("im_red_pack_show");
        // Only the URL is sent, and the result arrives as an Integer.
        HttpManager.getInstance().getApiService().getRedPacketShow(url)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);

    }

    /**
     * 赠送礼物给用户
     * @param user                发送者用户的信息
     * @param to                  礼物接收者
     */
    public static void sendVoiceGift(int gud, int rid, UserInfo user,UserInfo to, int num, int wpc,
                                     long sendRuid, int gt, boolean votingType, BaseObserver<GiftGiveRespBean> observer){
        String url = UrlResolver.resolveHost("voice_gift");
        // Only to's uid is sent as the recipient id, while both user and to go into the JSON
        // array, in that order; votingType is sent as 1 for true and 0 for false.
        HttpManager.getInstance().getApiService().sendVoiceGift(url,gud,rid,to.getUid(),num,wpc,sendRuid,gt,votingType?1:0,buildUserInfoJson(new UserInfo[]{user,to}))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * 赠送礼物给多人
     */
    public static void sendVoiceGifts(int gud, int rid,UserInfo u,UserInfo[] oUser, int num, int wpc,
                                      long sendRuid, int gt, boolean votingType,boolean colHost, BaseObserver<GiftGiveRespBean> observer){
        // Expects at least one recipient in oUser. all holds u at index 0, followed by the
        // recipients in their original order.
        String url = UrlResolver.resolveHost("voice_gifts");
        StringBuffer buffer = new StringBuffer();
        UserInfo[] all = new UserInfo[oUser.length+1];
        all[0]=u;
        // i starts at 1 because index 0 already holds the sender.
        int i = 1;
        // Each uid is appended with a trailing comma, so uids 12 and 34 give "12,34," and are sent
        // as "12,34". With an empty oUser the buffer stays empty and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        for (UserInfo user:oUser){
            buffer.append(user.getUid()+",");
            all[i++]=user;
        }
        // 去掉末尾的逗号
        String users=buffer.toString().substring(0,buffer.length()-1);
        // colHost is passed as a boolean, while votingType is converted to 1 or 0.
        HttpManager.getInstance().getApiService().sendVoiceGifts(url,gud,rid,users,num,wpc,sendRuid,gt,votingType?1:0,buildUserInfoJson(all),colHost)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void sendRedPacket(int totalMoney, int totalNum, BaseObserver<RedPacketBean> observer) {
        String url = UrlResolver.resolveHost("im_send_red_pack");
        // totalMoney and totalNum are forwarded unchanged.
        HttpManager.getInstance().getApiService()
                .sendRedPacket(url, totalMoney, totalNum)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void sendLuckBox(int price, int factor,int num, List<Integer> giftIds, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("luck_send_box");
        // Joins giftIds with commas and no trailing comma, so [3, 7, 9] becomes "3,7,9"; an empty
        // list sends an empty string.
        StringBuilder giftContent = new StringBuilder("");
        for (int i = 0; i < giftIds.size(); i++) {
            giftContent.append(giftIds.get(i));
            if (i != giftIds.size() - 1) {
                giftContent.append(",");
            }
        }
        // The second argument is the fixed value 1, followed by price, factor, num and the joined
        // ids.
        HttpManager.getInstance().getApiService()
                .sendLuckBox(url, 1, price, factor, num, giftContent.toString())
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static void sendGoods(String uid,
                                 int gid,
                                 int num,
                                 int pkg,
                                 int type,
                                 String isGlobal,
                                 BaseObserver<GoodsNumInfoPerBean> observer) {
        // Also reuses sendGift, under the goods_send key: pkg and type take the slots that
        // sendUserGift fills with wpc and gt, and isGlobal takes the qb slot.
        String url = UrlResolver.resolveHost("goods_send");
        HttpManager.getInstance().getApiService()
                .sendGift(url, uid, gid, num, pkg, type, isGlobal)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }
}
