/*
 * Sends one behavior-log entry per upload call to the SLS service through the SDK's LOGClient. The
 * constructor builds the client and starts an asynchronous public-IP lookup whose answer arrives
 * later on the handler and is stored in ip. Uploads made before that use "noip" as the log group
 * source. Each upload builds base fields (uid, channel, platform, a fixed version, OS release),
 * then adds the caller's map and posts asynchronously. The SDK callbacks hand the outcome back to
 * the same handler, which only writes it to the app log. getInstance keeps one shared instance.
 */
package com.jalvetor.mutter.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.LOGClient;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SLS日志采集器
 * 通过阿里云日志服务（SLS）上传应用行为事件日志。
 *
 * - 构造日志参数（uid、渠道、版本号、系统版本等）
 * - 异步上传日志
 * - 通过 Handler 处理成功/失败回调并记录日志
 */
public class SlsLogger {

    /**
     * 通过 api.ipify.org 获取的本机公网 IP。
     */
    public String ip;

    /**
     * SLS 客户端实例。
     */
    private LOGClient client;

    /**
     * 日志上传异步回调 Handler。
     *
     * 消息类型：
     * - what=1530101：获取到 IP，obj 为 IP 字符串，存入 ip 字段
     * - what=9：日志上传失败，obj 为错误信息
     * - what=10：日志上传成功，obj 为日志组内容
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 9 and 10 come from the upload callbacks in upload; the remaining code carries
            // the IP string, so ip stays null until that message is handled.
            switch (msg.what) {
                case 1530101:
                    // 获取到 IP 地址
                    ip = (String) msg.obj;
                    break;
                case 9:
                    // 日志上传失败
                    LogUtils.log("alilog", "upload faile: " + msg.obj);
                    break;
                case 10:
                    // 日志上传成功
                    LogUtils.log("alilog", "upload success:" + msg.obj);
                    break;
                // Unknown codes go to the base Handler, whose default handleMessage does nothing.
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Building the client here means every caller of getInstance shares one LOGClient and one IP
     * lookup.
     */
    public SlsLogger(Context context) {
        initClient(context);
    }

    /**
     * 单例实例
     */
    private static SlsLogger instance;

    /**
     * 构建日志参数。
     * 每次上传日志都携带的基础字段：
     * - uid：用户ID
     * - channel：渠道标识
     * - appFrom：来源（android）
     * - version：版本号（固定值）
     * - os：操作系统版本
     *
     * debugMode 为 true 时额外携带设备标识（deviceId、imei、ip、oaid）。
     *
     * @return SLS 日志参数对象
     */
    private com.aliyun.sls.android.sdk.model.Log buildLogParams() {
        com.aliyun.sls.android.sdk.model.Log logParams = new com.aliyun.sls.android.sdk.model.Log();
        logParams.PutContent("uid", ""+LoginManager.getInstance().getUid());
        logParams.PutContent("channel", ChannelUtils.getChannel());
        logParams.PutContent("appFrom", "android");
        // The version is a constant, so it does not follow the installed app version.
        logParams.PutContent("version", String.valueOf(15100));
        logParams.PutContent("os", Build.VERSION.RELEASE);

        // Device identifiers go out only in debug mode, and ip can still be null here if the
        // lookup has not answered yet.
        if (ChannelUtils.debugMode) {
            logParams.PutContent("deviceId", DeviceInfo.getAndroidId());
            logParams.PutContent("imei", DeviceInfo.getImei());
            logParams.PutContent("ip", ip);
            logParams.PutContent("oaid", NanApplication.oaid);
        }

        return logParams;
    }

    /**
     * 获取 SlsLogger 单例实例
     *
     * @param context 应用上下文
     * @return SlsLogger 实例
     */
    public static SlsLogger getInstance(Context context) {
        // Lazy creation: only the first context passed is used, and later contexts are ignored.
        if (instance == null) {
            instance = new SlsLogger(context);
        }
        return instance;
    }

    /**
     * 初始化阿里云 SLS 客户端。
     *
     * - 通过 IP 服务获取本机公网 IP
     * - 设置阿里云凭证（AccessKey ID/Secret）
     * - endpoint：阿里云北京日志服务
     *
     * @param context 应用上下文
     */
    private void initClient(Context context) {
        // 获取公网 IP 地址
        try {
            // The lookup runs asynchronously, and a failure to start it is only printed, so
            // construction goes on and uploads fall back to "noip".
            com.aliyun.sls.android.sdk.utils.IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 阿里云凭证配置
        com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider credentialProvider = new com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

        // 客户端配置
        com.aliyun.sls.android.sdk.ClientConfiguration config = new com.aliyun.sls.android.sdk.ClientConfiguration();
        // 15 s connect and socket timeouts, at most 5 concurrent requests and 2 retries for a
        // failed request.
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);
        config.setCachable(true);
        config.setConnectType(com.aliyun.sls.android.sdk.ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI); // 任意网络均可上传
        com.aliyun.sls.android.sdk.SLSLog.enableLog();

        // 创建客户端实例，endpoint 为阿里云北京日志服务
        client = new LOGClient(context,
                "https://cn-beijing.log.aliyuncs.com", credentialProvider, config);
    }

    /**
     * 上传日志到阿里云 SLS 服务。
     *
     * 处理流程：
     * 1. 创建日志组（"android"，IP 或 "noip"）
     * 2. 构建基础日志参数
     * 3. 合并调用方传入的自定义键值对
     * 4. 构造上传请求（logStore：behavior-log）
     * 5. 异步发起上传，通过 Handler 处理成功/失败回调
     *
     * @param params 自定义日志字段键值对，可为 null 或空
     */
    public void upload(HashMap<String, String> params) {
        // The topic is "android"; the source is the looked-up IP once it has arrived, otherwise
        // "noip".
        com.aliyun.sls.android.sdk.model.LogGroup logGroup = new com.aliyun.sls.android.sdk.model.LogGroup("android", TextUtils.isEmpty(ip) ? "noip" : ip);

        // 构建基础参数（uid、渠道、版本等）
        com.aliyun.sls.android.sdk.model.Log logParams = buildLogParams();

        // 合并调用方传入的自定义字段
        if (params != null && params.size() > 0) {
            // Caller fields are written after the base fields, so EventTracker's "action", the
            // event's own key and "feedid" travel in the same log entry as uid and channel.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                logParams.PutContent(entry.getKey(), entry.getValue());
            }
        }

        // 添加日志条目
        logGroup.PutLog(logParams);

        // Only a LogException raised while building or posting the request is caught; it is
        // printed and the event is not sent.
        try {
            com.aliyun.sls.android.sdk.request.PostLogRequest request =
                    new com.aliyun.sls.android.sdk.request.PostLogRequest("YOUR_SLS_PROJECT", "behavior-log", logGroup);

            // 异步上传，回调通过 Handler 处理结果
            client.asyncPostLog(request, new com.aliyun.sls.android.sdk.core.callback.CompletedCallback<com.aliyun.sls.android.sdk.request.PostLogRequest, com.aliyun.sls.android.sdk.result.PostLogResult>() {
                @Override
                public void onFailure(com.aliyun.sls.android.sdk.request.PostLogRequest request, com.aliyun.sls.android.sdk.LogException exception) {
                    // 上传失败：将错误信息通过 Handler 传递
                    Message obtain = Message.obtain(handler);
                    // 9 is the failure code the handler logs with the exception message.
                    obtain.what = 9;
                    obtain.obj = exception.getMessage();
                    obtain.sendToTarget();
                }

                @Override
                public void onSuccess(com.aliyun.sls.android.sdk.request.PostLogRequest request, com.aliyun.sls.android.sdk.result.PostLogResult result) {
                    // 上传成功：将日志组内容通过 Handler 传递
                    Message obtain = Message.obtain(handler);
                    obtain.what = 10;
                    // Without a log group the success message keeps a null obj, which the handler
                    // logs as "null".
                    if (request != null && request.mlogGroup != null) {
                        obtain.obj = request.mlogGroup.LogGroupToJsonString();
                    }
                    obtain.sendToTarget();
                }
            });
        } catch (com.aliyun.sls.android.sdk.LogException e) {
            e.printStackTrace();
        }
    }
}
