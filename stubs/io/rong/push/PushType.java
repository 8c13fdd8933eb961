// Stand-in for RongCloud Push (io.rong.push, not served): the channel a notification came by.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, MEIZU, OPPO, VIVO, GOOGLE_FCM, UNKNOWN
}
