package com.jalvetor.mutter.analytics;

import java.util.HashMap;

/**
 * 事件参数容器
 * 基于 HashMap 的 String 键值对，用于构造埋点事件的附加参数。
 * put 时 value 为 null 会替换为空字符串。
 */
public class EventParams extends HashMap<String, String> {

    /**
     * 重写 put 方法，value 为 null 时存储空字符串。
     *
     * @param key   参数键名
     * @param value 参数值（允许 null，自动替换为空字符串）
     * @return 先前与 key 关联的值，或 null（如果没有映射）
     */
    @Override
    public String put(String key, String value) {
        // Null values become "", so SLS log fields are never null, while keys are kept as given.
        return super.put(key, value == null ? "" : value);
    }
}
