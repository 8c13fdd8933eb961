package com.jalvetor.mutter.wxapi.wechat;

import android.content.Context;

import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat entry: login, payment and link sharing through the WeChat open SDK. Results
 * come back through the SDK's callback activity.
 */
public class WeChatHelper {

    /** The app id registered with WeChat. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI api;

    /** Creates the API for the app id and registers the app with WeChat. */
    public static void initApi(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static IWXAPI getApi() {
        return api;
    }

    public static void release() {
        if (api != null) {
            api.detach();
            api = null;
        }
    }

    /** Asks WeChat for an authorization code for the user's profile. */
    public static void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    /** Opens WeChat Pay for an order the server prepared. */
    public static void pay(PayOrderPerBean order) {
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = order.sign;
        api.sendReq(req);
    }

    /** Shares a link to a WeChat chat; thumb is the compressed preview image or null. */
    public static void sendSessionMessage(String title, String desc, String url, byte[] thumb) {
        sendWebpage(title, desc, url, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    /** Shares a link to the WeChat moments timeline. */
    public static void sendTimelineMessage(String title, String desc, String url, byte[] thumb) {
        sendWebpage(title, desc, url, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Shares a web page's link to a WeChat chat; the icon is a remote URL, so no preview is attached. */
    public static void shareUrlToSession(Context context, String title, String desc, String url, String icon) {
        ensureApi(context);
        sendSessionMessage(title, desc, url, null);
    }

    public static void shareUrlToTimeline(Context context, String title, String desc, String url, String icon) {
        ensureApi(context);
        sendTimelineMessage(title, desc, url, null);
    }

    private static void ensureApi(Context context) {
        if (api == null) {
            initApi(context);
        }
    }

    private static void sendWebpage(String title, String desc, String url, byte[] thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;
        if (thumb != null) {
            message.thumbData = thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
