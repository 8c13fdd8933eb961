package com.jalvetor.mutter.ui.purchase.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvetor.mutter.base.app.AppActivityTracker;

/**
 * Starts a screen from the activity on top, as the shop fragments do. A bundle travels under
 * "route_data", where the receiving screens read it.
 */
final class ActivityNavigator {

    private ActivityNavigator() {
    }

    static void startActivity(Class<? extends Activity> cls) {
        startActivityWithBundle(cls, null);
    }

    static void startActivityWithBundle(Class<? extends Activity> cls, Bundle bundle) {
        Activity activity = AppActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtra("route_data", bundle);
        }
        activity.startActivity(intent);
    }
}
