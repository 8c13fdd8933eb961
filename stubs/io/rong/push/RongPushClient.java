// Stand-in for RongCloud Push (io.rong.push, not served): the IM stand-in hands it the messages for
// this device's users who are not connected, and it broadcasts each to the app's PushMessageReceiver;
// opened notifications are written to the log and shown ones are cleared.
package io.rong.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.util.Log;

public class RongPushClient {
    public enum ConversationType {
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6),
        APP_PUBLIC_SERVICE(7), PUBLIC_SERVICE(8), PUSH_SERVICE(9);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationType setValue(int code) {
            for (ConversationType t : values()) {
                if (t.value == code) {
                    return t;
                }
            }
            return NONE;
        }
    }

    /** A push for this device: broadcast (MESSAGE_ARRIVED) to the app's PushMessageReceiver with the message's fields. */
    public static void deliver(Context context, int conversationType, String targetId, String senderId, String objectName,
                               String pushId, byte[] data) {
        context.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(context.getPackageName())
                .putExtra("conversationType", conversationType).putExtra("targetId", targetId).putExtra("senderId", senderId)
                .putExtra("objectName", objectName).putExtra("pushId", pushId)
                .putExtra("pushData", new String(data, java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** Records (in the log) that the notification with this push id was opened. */
    public static void recordNotificationEvent(String pushId) {
        if (pushId != null) {
            Log.i("RongPushClient", "notification opened: " + pushId);
        }
    }

    /** Records an opened vendor (Huawei) notification by the push id its intent carries. */
    public static void recordHWNotificationEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        String id = intent.getStringExtra("rc");
        recordNotificationEvent(id != null ? id : intent.getDataString());
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
