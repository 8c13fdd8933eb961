/*
 * Builds and posts system notifications for app events, each of which opens a broadcast to
 * MyClickReceiver rather than an activity. Callers go through the singleton from getInstance. The
 * intent builders put the target activity class and any tab, user or room data into extras.
 * showNotification or notifyTopPush then wraps that intent in a PendingIntent, makes sure the
 * channel exists on API 26 and up, and posts it. The requestCode counter is the only mutable state
 * and grows with every notification posted.
 */
package com.jalvetor.mutter.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.jalvetor.mutter.R;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.push.receiver.MyClickReceiver;
import com.jalvetor.mutter.ui.cp.activity.FriendRequestActivity;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.TopPushMsg;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

public class PushNotifier {
    private static final PushNotifier instance = new PushNotifier();
    /**
     * Gives every PendingIntent a distinct request code. The base intents all share one component
     * and action and differ only in extras, so equal codes would match an earlier PendingIntent,
     * and FLAG_CANCEL_CURRENT would then cancel the intent of a notification still on screen.
     */
    private int requestCode;

    private PushNotifier() {
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {

        // The id must equal the channel id passed to the builders below, or on API 26 and up the
        // notification is not shown. Creating a channel that already exists does not change its
        // importance, so calling this before every notification leaves the existing channel in
        // place.
        String id = "app_channel";
        String name = id;
        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager) NanApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    public static PushNotifier getInstance() {
        return instance;
    }

    /**
     * The app name becomes the title, and the string passed in as title becomes the content text.
     */
    private void notifyDefault(String title, Intent intent, int id) {
        showNotification(CommonUtils.getString(R.string.app_name), title, intent, id);
    }

    private void showNotification(String title, String message, Intent intent, int id) {
        String m_appchannelId = "app_channel";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        Bitmap largeIcon = BitmapFactory.decodeResource(NanApplication.context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(NanApplication.context, m_appchannelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentText(message)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true);
        // requestCode++ uses the current value and then advances it; for example, the third
        // notification posted gets code 2.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(NanApplication.context, requestCode++, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        NotificationManager mNotifyMgr = (NotificationManager) NanApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already in use replaces that notification instead of adding another
        // one.
        mNotifyMgr.notify(id, mBuilder.build());
    }

    public Intent createBaseIntent() {
        // Explicit broadcast to MyClickReceiver; the extras added by the builders below are what
        // the receiver gets.
        Intent intent = new Intent(NanApplication.context, MyClickReceiver.class);
        intent.setAction("RECEIVER_APP_PUSH_CLICK");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public void notifyNewFriendRequest() {
        // Uses the fixed id -1, so a newer friend-request notification replaces the older one.
        notifyDefault("又有人申请和你成为好友啦，快来看看吧！", newFriendRequestIntent(), -1);
    }

    public Intent newFriendRequestIntent() {
        Intent intent = createBaseIntent();
        // The activity class is stored as a Serializable extra.
        intent.putExtra("ROUTER_PAGE", FriendRequestActivity.class);
        return intent;
    }

    public Intent homeTabIntent(int position) {
        Intent intent = createBaseIntent();
        intent.putExtra("ROUTER_PAGE", HomeActivity.class);
        intent.putExtra("TAB_POSITION", position);
        return intent;
    }

    public Intent talkIntent(String targetId) {
        Intent intent = createBaseIntent();
        intent.putExtra("ROUTER_PAGE", TalkActivity.class);
        intent.putExtra("TAB_POSITION", 3);
        intent.putExtra("DATA_USER_ID", targetId);
        return intent;
    }

    public Intent roomIntent(int roomId) {
        Intent intent = createBaseIntent();
        intent.putExtra("ROUTER_PAGE", HomeActivity.class);
        intent.putExtra("DATA_ROOM_ID", roomId);
        return intent;
    }

    public void notifyTalk(String targetId, String title, String content) {
        Intent intent = talkIntent(targetId);
        // The id is the current time truncated to int, so separate chat messages get separate
        // notifications instead of replacing one another.
        showNotification(title, content, intent, (int) System.currentTimeMillis());
    }

    public void notifyTopPush(TopPushMsg topPushMsg) {
        if (topPushMsg == null) {
            return;
        }
        // A message whose id equals the value stored under TOP_PUSH_MSG_ID is not shown again.
        if (SharedPrefsHelper.getInstance().getString("TOP_PUSH_MSG_ID").equals(topPushMsg.getId())) {
            return;
        }
        String m_appchannelId = "app_channel";
        String title = topPushMsg.getTitle();
        String message = topPushMsg.getContent();
        Intent intent = createBaseIntent();
        intent.putExtra("ROUTER_PAGE", HomeActivity.class);
        intent.putExtra("topPush", true);
        // Appending an empty string makes the id a String extra whatever type getId returns.
        intent.putExtra("msgId", topPushMsg.getId()+"");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        Bitmap largeIcon = BitmapFactory.decodeResource(NanApplication.context.getResources(), R.mipmap.ic_launcher);
        // setOngoing keeps it from being swiped away, setAutoCancel removes it when tapped, and
        // setShowWhen(false) hides the timestamp.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(NanApplication.context, m_appchannelId)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setOngoing(true)
                .setShowWhen(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(NanApplication.context, requestCode++, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        NotificationManager mNotifyMgr = (NotificationManager) NanApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the fixed id 10000, so each new top push replaces the previous one.
        mNotifyMgr.notify(10000, mBuilder.build());
    }
}
