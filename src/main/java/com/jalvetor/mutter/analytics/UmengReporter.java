package com.jalvetor.mutter.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟事件上报器
 * 封装友盟统计 SDK 的事件上报调用。
 */
public class UmengReporter {

    /**
     * 简单事件上报 — 仅记录事件名称，无附加参数。
     *
     * @param context 上下文
     * @param event   事件名称
     */
    public static void onEvent(Context context, String event) {
        // 友盟事件上报
        MobclickAgent.onEvent(context, event);
    }

    /**
     * 带参数的事件上报 — 记录事件名称 + 1 对键值参数。
     *
     * @param context    上下文
     * @param event      事件名称
     * @param param_name 参数键名
     * @param value      参数值
     */
    public static void onEventWithParam(Context context, String event, String param_name, String value) {
        // 构造参数 Map
        HashMap<String, String> param = new HashMap<>();
        // Only one key-value pair reaches Umeng; other event params go to SLS alone.
        param.put(param_name, value);

        // 友盟带参数事件上报
        MobclickAgent.onEvent(context, event, param);
    }
}
