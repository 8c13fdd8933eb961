/*
 * Turns an order given as JSON text into an OrderInfo and builds a query string for a hosted web
 * cashier page from it. The query also carries a small JSON description of the calling app, and
 * SandWebActivity is then started with that URL and the OrderInfo. Parsing runs first inside one
 * try block: a missing required key or bad JSON ends the call, with no activity started and
 * nothing reported to the caller. The app's display name and package name are then looked up, each
 * failure leaving its value null. The URL is assembled in a fixed parameter order before the
 * activity starts.
 */
package app.order;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.pay.paytypelibrary.activity.SandWebActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state, so calls to its static methods do not depend on one another.
 */
public class SandCashierLauncher {

    /**
     * Needs a live Activity, since it reads that activity's package manager and starts the cashier
     * from it. The outcome returns to the activity's onActivityResult with request code 100.
     */
    public static void launchSandCashier(Activity activity, String orderStr) {
        OrderInfo orderInfo = new OrderInfo();
        try {
            JSONObject orderJson = new JSONObject(orderStr);
            // getString throws when a key is absent, so every key from version through sign must
            // be present. The catch below then drops the whole launch.
            orderInfo.setVersion(orderJson.getString("version"));
            orderInfo.setMerNo(orderJson.getString("mer_no"));
            orderInfo.setMerKey(orderJson.getString("mer_key"));
            orderInfo.setMerOrderNo(orderJson.getString("mer_order_no"));
            orderInfo.setCreateTime(orderJson.getString("create_time"));
            orderInfo.setExpireTime(orderJson.getString("expire_time"));
            orderInfo.setOrderAmt(orderJson.getString("order_amt"));
            orderInfo.setNotifyUrl(orderJson.getString("notify_url"));
            orderInfo.setReturnUrl(orderJson.getString("return_url"));
            orderInfo.setCreateIp(orderJson.getString("create_ip"));
            orderInfo.setGoodsName(orderJson.getString("goods_name"));
            orderInfo.setStoreId(orderJson.getString("store_id"));
            orderInfo.setProductCode(orderJson.getString("product_code"));
            orderInfo.setClearCycle(orderJson.getString("clear_cycle"));
            orderInfo.setPayExtra(orderJson.getString("pay_extra"));
            orderInfo.setAccsplitFlag(orderJson.getString("accsplit_flag"));
            orderInfo.setJumpScheme(orderJson.getString("jump_scheme"));
            orderInfo.setSignType(orderJson.getString("sign_type"));
            orderInfo.setSign(orderJson.getString("sign"));
            // has() keeps an absent optional key from aborting the parse and leaves the field
            // null, which later omits its query parameter.
            if (orderJson.has("activity_no")) {
                orderInfo.setActivityNo(orderJson.getString("activity_no"));
            }
            if (orderJson.has("benefit_amount")) {
                orderInfo.setBenefitAmount(orderJson.getString("benefit_amount"));
            }
            if (orderJson.has("extend")) {
                orderInfo.setExtend(orderJson.getString("extend"));
            }
            if (orderJson.has("limit_pay")) {
                orderInfo.setLimitPay(orderJson.getString("limit_pay"));
            }
            String productCode = orderInfo.getProductCode();
            // contains matches the digits anywhere in the code, so a value such as x01010005 also
            // qualifies. For a matching code, payExtra must parse as JSON with all four keys, or
            // the launch is dropped.
            if (!TextUtils.isEmpty(productCode) && (productCode.contains("01010005") || productCode.contains("02010005"))) {
                String payExtra = orderInfo.getPayExtra();
                JSONObject jsonObject = new JSONObject(payExtra);
                orderInfo.setWxAppId(jsonObject.getString("wx_app_id"));
                orderInfo.setGhOriId(jsonObject.getString("gh_ori_id"));
                orderInfo.setPathUrl(jsonObject.getString("path_url"));
                orderInfo.setMiniProgramType(jsonObject.getString("miniProgramType"));
            }
        } catch (Exception e) {
            //参数解析失败
            return;
        }

        // Collects the meta_option entries: s is a fixed platform label, n the app name, id the
        // package name and sc the order's jump scheme.
        HashMap<String, String> map = new HashMap<>();
        map.put("s", "Android");

        //获取当前应用的名称
        String applicationName = null;
        // getIdentifier returns 0 when no app_name string exists, and getText then throws. The
        // catch leaves applicationName null, and n is still put into the map.
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            Resources resources = packageManager.getResourcesForApplication(packageInfo.packageName);
            CharSequence sequence = resources.getText(resources.getIdentifier("app_name", "string", packageInfo.packageName));
            applicationName = sequence.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String s = null;
        map.put("n", applicationName);
        //获取当前应用的包名
        try {
            // The package name is fetched in its own try, so a failure in the name lookup above
            // does not prevent it. On failure, s stays null.
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            s = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("id", s);
        map.put("sc", orderInfo.getJumpScheme());
        // The single map becomes one JSON object inside a one-element array, and that array's text
        // is URL-encoded into meta_option.
        JSONObject jsonObject = new JSONObject(map);
        JSONArray metaOption = new JSONArray();
        metaOption.put(jsonObject);

        String url;
        // Each optional fragment starts empty and gets its leading ampersand only when its field
        // is non-null, so an absent key leaves no trace. For example, activityNo A1 gives
        // &activity_no=A1.
        String activityno = "";
        if (orderInfo.getActivityNo() != null) {
            activityno = "&activity_no=" + orderInfo.getActivityNo();
        }

        String benefitamount = "";
        if (orderInfo.getBenefitAmount() != null) {
            benefitamount = "&benefit_amount=" + orderInfo.getBenefitAmount();
        }

        String encode = "";
        if (orderInfo.getExtend() != null) {
            // Decoding first and then encoding keeps an already-encoded value from being encoded
            // twice. For example, "a%20b" decodes to "a b" and encodes to "a+b". A value that
            // cannot be decoded is encoded as it is.
            String extend = orderInfo.getExtend();
            try {
                extend = URLDecoder.decode(extend);
            } catch (IllegalArgumentException e) {
                extend = orderInfo.getExtend();
            }
            encode = "&extend=" + URLEncoder.encode(extend);
        }

        String limit_pay = "";
        if (orderInfo.getLimitPay() != null) {
            limit_pay = "&limit_pay=" + orderInfo.getLimitPay();
        }

        // The query built below URL-encodes only mer_key, notify_url, return_url, goods_name,
        // pay_extra, meta_option, extend and sign. Other values, such as order_amt, activity_no
        // and limit_pay, go in as given, so a & or = inside them would split the parameter. The
        // cashier route is appended after the query as a fragment.
        Intent intent = new Intent(activity, SandWebActivity.class);

        //———————————————————————————这里拼接H5参数————————————————————————————————————————
        url = "version=" + orderInfo.getVersion() +
                "&mer_no=" + orderInfo.getMerNo() +
                "&mer_key=" + URLEncoder.encode(orderInfo.getMerKey()) +
                "&mer_order_no=" + orderInfo.getMerOrderNo() +
                "&create_time=" + orderInfo.getCreateTime() +
                "&expire_time=" + orderInfo.getExpireTime() +
                "&order_amt=" + orderInfo.getOrderAmt() +
                "&notify_url=" + URLEncoder.encode(orderInfo.getNotifyUrl()) +
                "&return_url=" + URLEncoder.encode(orderInfo.getReturnUrl()) +
                "&create_ip=" + orderInfo.getCreateIp() +
                "&goods_name=" + URLEncoder.encode(orderInfo.getGoodsName()) +
                "&store_id=" + orderInfo.getStoreId() +
                "&product_code=" + orderInfo.getProductCode() +
                "&clear_cycle=" + orderInfo.getClearCycle() +
                "&pay_extra=" + URLEncoder.encode(orderInfo.getPayExtra()) +
                "&meta_option=" + URLEncoder.encode(metaOption.toString()) +
                "&accsplit_flag=" + orderInfo.getAccsplitFlag() +
                activityno +
                benefitamount +
                encode +
                limit_pay +
                "&sign_type=" + orderInfo.getSignType() +
                "&sign=" + URLEncoder.encode(orderInfo.getSign());

        //———————————————————————————这里拼接H5的收银台————————————————————————————————————————
        url = "https://sandcash.mixienet.com.cn/h5/?" + url + "#/sandcashier";

        // The URL and the parsed OrderInfo travel together in the extras. The whole serialized
        // object, including merKey and sign, reaches SandWebActivity under the key orderInfo.
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putSerializable("orderInfo", orderInfo);
        intent.putExtras(b);

        // Request code 100 lets the calling activity tell this result apart from its other
        // results.
        activity.startActivityForResult(intent, 100);
    }

    public static void notifyPayment(Activity activity, String jsonStr) {
    }
}
