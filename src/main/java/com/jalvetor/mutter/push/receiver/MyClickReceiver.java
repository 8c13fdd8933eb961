/*
 * Handles taps on app push notifications that arrive as broadcasts. A "topPush" message ID is
 * saved and reported first. Then, for the RECEIVER_APP_PUSH_CLICK action, the incoming intent
 * itself is retargeted to an activity, so all of its extras travel to the opened screen. When the
 * app is neither alive nor in the foreground the tap opens SplashActivity; otherwise it opens the
 * activity class carried in the ROUTER_PAGE extra.
 */
package com.jalvetor.mutter.push.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

public class MyClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log("RongYun", "Push的点击回调触发");
        // The action is compared with equals below, so broadcasts without one are dropped here.
        if (intent == null || intent.getAction() == null){
            return;
        }
        if (intent.hasExtra("topPush")){

            String msgId = intent.getStringExtra("msgId");
            // The ID is stored before tracking. A null msgId is stored as null but is tracked as
            // the text "null", because it is concatenated with an empty string.
            SharedPrefsHelper.getInstance().putString("TOP_PUSH_MSG_ID", msgId);
            EventParams params = new EventParams();
            params.put("taskid", msgId+"");
            EventTracker.trackEventWithParams(NanApplication.context, "click_superpush", null, null, params);

        }

        if(intent.getAction().equals("RECEIVER_APP_PUSH_CLICK")) {
            if (!AppActivityTracker.getInstance().isAppAlive() && !AppActivityTracker.getInstance().isAppForeground()) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an
                // activity, starts the screen.
                intent.setClass(NanApplication.context, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NanApplication.context.startActivity(intent);
            } else {
                Class<? extends Activity> activityClass = (Class<? extends Activity>) intent.getSerializableExtra("ROUTER_PAGE");
                if (activityClass != null) {
                    intent.setClass(NanApplication.context, activityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NanApplication.context.startActivity(intent);
                } else {
                    // While the app is running, a click that carries no ROUTER_PAGE class opens
                    // nothing.
                    return;
                }

            }
        }
    }
}
