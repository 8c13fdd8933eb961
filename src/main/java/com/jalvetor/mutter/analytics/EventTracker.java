package com.jalvetor.mutter.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 事件追踪器
 * 埋点事件的统一上报入口，发送友盟事件和 SLS 日志。
 *
 * - 初始化时获取 SlsLogger 单例，作为 SLS 上报通道
 * - 未初始化时所有上报都会被忽略
 * - 提供多种重载方法，适应不同的上报场景
 */
public class EventTracker {

    /**
     * SLS 日志上传器。
     */
    private static SlsLogger logger;

    /**
     * 初始化追踪器 — 获取 SLS 日志上传器实例。
     *
     * @param context 应用上下文
     */
    public static void init(Context context) {
        // Must run before any track call; until then every event, Umeng included, is dropped.
        logger = SlsLogger.getInstance(context);
    }

    /**
     * 简单事件上报，携带一个键值对参数 param_name。
     * 友盟使用带参数事件上报。
     *
     * @param context     上下文
     * @param event       事件名称
     * @param param_name  附加参数键名
     * @param value       附加参数值
     */
    public static void trackEvent(Context context, String event, String param_name, String value) {
        trackEventFull(context, event, param_name, value, "", true, false, null);
    }

    /**
     * 附带 EventParams 额外参数的事件上报。
     *
     * @param context     上下文
     * @param event       事件名称
     * @param param_name  附加参数键名
     * @param value       附加参数值
     * @param param       额外的 Key-Value 参数集合
     */
    public static void trackEventWithParams(Context context, String event, String param_name, String value, EventParams param) {
        trackEventFull(context, event, param_name, value, "", true, false, param);
    }

    /**
     * 完整事件上报（含 feedid、是否发送友盟、是否简单上报等全部控制参数）。
     *
     * @param context       上下文，为 null 时不发送友盟事件
     * @param event         事件名称
     * @param param_name    附加参数键名
     * @param value         附加参数值
     * @param feedid        Feed ID（如有）
     * @param bUmengCount   是否发送友盟事件
     * @param bSimpleCount  是否为简单事件（true 时使用 onEvent，false 时使用 onEventWithParam）
     * @param param         额外的 Key-Value 参数
     */
    public static void trackEventFull(Context context, String event, String param_name, String value, String feedid, boolean bUmengCount, boolean bSimpleCount, EventParams param) {
        // Returns before the Umeng report too, so nothing is recorded before init.
        if (logger == null) {
            return;
        }

        if (param == null) {
            param = new EventParams();
        }
        // "action" is set first, so a param_name of "action" overwrites the event name in the SLS
        // log.
        param.put("action", event);
        if (!TextUtils.isEmpty(param_name)) {
            param.put(param_name, value);
        }

        if (!TextUtils.isEmpty(feedid)) {
            param.put("feedid", feedid);
        }
        // A null context skips Umeng only; the SLS upload below still happens.
        if (bUmengCount && context != null) {
            // 友盟事件上报
            if (bSimpleCount) {
                // 简单事件：仅 event 名称
                UmengReporter.onEvent(context, event);
            } else if (!TextUtils.isEmpty(param_name)) {
                // 带参数事件：event + key-value
                UmengReporter.onEventWithParam(context, event, param_name, value);
            } else {
                // Covers the case of no param name: Umeng gets the bare event even though
                // bSimpleCount is false.
                UmengReporter.onEvent(context, event);
            }

        }
        // SLS 日志上传
        logger.upload(param);
    }

    /**
     * Map 批量事件上报 — 将 LinkedHashMap 转为 EventParams 后统一上报。
     * 第一个键值对作为主参数（param_name + value），
     * 其余的作为额外 params。
     *
     * @param context  上下文
     * @param event    事件名称
     * @param map      批量事件参数 LinkedHashMap
     */
    public static void trackEventMap(Context context, String event, LinkedHashMap<String, String> map) {
        // Null or empty maps send nothing to either channel.
        if (map == null || map.size() == 0) {
            return;
        }

        EventParams params = new EventParams();

        String param_name = null;
        String value = null;

        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The first entry with a non-empty key becomes the main parameter. Example:
            // {"a":"1","b":"2"} sends a=1 to Umeng, while SLS gets action, a=1 and b=2.
            if (TextUtils.isEmpty(param_name)) {
                // 首个键值对作为主参数
                param_name = entry.getKey();
                value = entry.getValue();
            } else {
                // 其余作为额外 params
                params.put(entry.getKey(), entry.getValue());
            }
        }

        trackEventFull(context, event, param_name, value, "", true, false, params);
    }

    /**
     * 带参数集合的事件上报，友盟只上报事件名称。
     *
     * @param context  上下文
     * @param event    事件名称
     * @param params   事件参数集合
     */
    public static void trackEventForced(Context context, String event, EventParams params) {
        trackEventFull(context, event, null, null, "", true, true, params);
    }

    /**
     * 简单格式的事件上报，友盟只上报事件名称。
     *
     * @param context     上下文
     * @param event       事件名称
     * @param param_name  附加参数键名
     * @param value       附加参数值
     */
    public static void trackEventSimple(Context context, String event, String param_name, String value) {
        trackEventFull(context, event, param_name, value, "", true, true, null);
    }
}
