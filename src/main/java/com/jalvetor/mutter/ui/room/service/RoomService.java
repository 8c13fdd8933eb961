/*
 * Runs as a started, unbindable foreground service that keeps a low-importance, silent
 * notification posted. onCreate creates a JoinMessagePresenter with this service as its view and
 * posts the notification, and onStart posts it again for each start request. Tapping the
 * notification opens the system app-details settings page for this package. When the app's task is
 * removed, the service tells RoomMicController to leave the room, and onDestroy unregisters the
 * presenter from its event bus.
 */
package com.jalvetor.mutter.ui.room.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.contract.EmptyMusicListener;
import com.jalvetor.mutter.contract.UserInfoView;
import com.jalvetor.mutter.room.presenter.JoinMessagePresenter;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

public class RoomService extends Service implements UserInfoView {

    /**
     * Every startForeground call uses the same id, so repeated calls update one notification
     * instead of adding more.
     */
    private final int notificationId = 1;

    private final String channelId = "nannan";

    private final String channelName = "nannan";

    NotificationManager notificationManager;
    EmptyMusicListener presenter;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    private Notification buildNotification(){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));

        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 before
        // creating this one.
        PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);


        Notification.Builder notification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.notification_title))
                .setContentText(getResources().getString(R.string.notification_content))
                .setContentIntent(pendingIntent);
        // From API 26 a notification must name its channel; below that level the sound is cleared
        // on the notification itself.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notification.setChannelId(channelId);
        } else {
            notification.setSound(null);
        }
        return notification.build();
    }

    private void startForegroundNotification(){
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Creating a channel that already exists does not fail, so this can run on every start.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(channelId, channelName,NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null,null);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = buildNotification();
        startForeground(notificationId,notification);
    }

    @Override
    public void onCreate() {
        LogUtils.log("RoomService","onCreate");
        super.onCreate();
        // The service passes itself as the UserInfoView, and showUserInfo below ignores whatever
        // it receives.
        presenter=new JoinMessagePresenter(this);
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field's declared type has no unregisterEventBus, so it is cast to the type created
        // in onCreate.
        if (presenter != null)
            ((JoinMessagePresenter)presenter).unregisterEventBus();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        startForegroundNotification();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LogUtils.log("RoomService","用户杀进程");
        RoomMicController.getInstance().leaveRoom();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }
}
