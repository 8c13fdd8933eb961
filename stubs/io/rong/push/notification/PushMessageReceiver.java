// Stand-in for RongCloud Push (io.rong.push, not served): the app's receiver of push
// notifications. The push stand-in (RongPushClient.deliver) or a test broadcasts a notification to it (action
// io.rong.push.intent.MESSAGE_ARRIVED or MESSAGE_CLICKED, with the message's fields as extras)
// is handed to the app's callbacks.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        PushNotificationMessage message = new PushNotificationMessage(
                RongPushClient.ConversationType.setValue(intent.getIntExtra("conversationType", 0)),
                intent.getStringExtra("targetId"), intent.getStringExtra("senderId"), intent.getStringExtra("objectName"),
                intent.getStringExtra("pushId"), intent.getStringExtra("pushTitle"), intent.getStringExtra("pushContent"),
                intent.getStringExtra("pushData"), intent.getStringExtra("extra"), System.currentTimeMillis());
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, PushType.RONG, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.RONG, message);
        }
    }
}
