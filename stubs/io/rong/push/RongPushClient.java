// Stand-in for RongCloud Push (io.rong.push, not served): notification bookkeeping. No push
// service runs here; opened notifications are written to the log and shown ones are cleared.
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
