/*
 * Every launch and read method funnels into three paths: startActivity(cls, bundle) for plain
 * launches, startForResult or the fragment overloads for launches with a request code, and
 * getBundle for reading. Each launch builds its Intent through intent(), so the Bundle always sits
 * under the same key, and a null Bundle adds no extra at all. Once release() has cleared the
 * activity, every launch does nothing and getBundle returns null, so callers need no checks of
 * their own after teardown.
 */
package com.jalvetor.mutter.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Starts screens from one activity and reads the arguments it was started with. Arguments travel
 * as a Bundle under the extra "route_data", where the receiving screens read them.
 */
public class ActivityNavigator {

    /**
     * getBundle reads the same key that intent() writes, so changing it changes both the sending
     * and the receiving side at once.
     */
    public static final String ROUTE_DATA = "route_data";

    /**
     * Not final because release() sets it to null; every method checks it before use.
     */
    private Activity activity;

    public ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds an explicit Intent for cls. With a null bundle the Intent carries no route_data
     * extra, and getBundle on the started screen then returns null.
     */
    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtra(ROUTE_DATA, bundle);
        }
        return intent;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * The one path for plain starts: each alias below without a request code ends here, so a
     * change to how screens launch belongs in this method.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        if (activity != null) {
            activity.startActivity(intent(cls, bundle));
        }
    }

    /**
     * From here to launchActivity the methods only forward to startActivity; the one-argument
     * forms pass a null bundle.
     */
    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void startActivityWithData(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void open(Class<?> cls) {
        startActivity(cls, null);
    }

    public void open(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void openActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void openWithExtras(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void navigateTo(Class<?> cls) {
        startActivity(cls, null);
    }

    public void navigateTo(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void navigate(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void start(Class<?> cls) {
        startActivity(cls, null);
    }

    public void toActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void launchActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startForResult(Class<?> cls, int requestCode) {
        startForResult(cls, null, requestCode);
    }

    /**
     * The result comes back to this activity's onActivityResult with the same requestCode.
     */
    public void startForResult(Class<?> cls, Bundle bundle, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent(cls, bundle), requestCode);
        }
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startForResult(cls, null, requestCode);
    }

    /** Started from a fragment, so the result comes back to that fragment. */
    public void startActivityForResult(Fragment fragment, Class<?> cls, int requestCode) {
        startActivityForResult(fragment, cls, null, requestCode);
    }

    /**
     * The activity check only covers a released navigator; the launch itself goes through the
     * fragment, so the result returns to that fragment's onActivityResult.
     */
    public void startActivityForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        if (activity != null) {
            fragment.startActivityForResult(intent(cls, bundle), requestCode);
        }
    }

    /** The arguments this activity was started with, or null. */
    public Bundle getBundle() {
        // Returns null after release() or when there is no intent, and also when the screen was
        // started without a bundle, since getBundleExtra then finds no key.
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        return activity.getIntent().getBundleExtra(ROUTE_DATA);
    }

    /**
     * getExtras, getIntentData, getArgs and getComponent all return getBundle's result unchanged.
     */
    public Bundle getExtras() {
        return getBundle();
    }

    public Bundle getIntentData() {
        return getBundle();
    }

    public Bundle getArgs() {
        return getBundle();
    }

    public Bundle getComponent() {
        return getBundle();
    }

    /** Drops the activity, so a finished screen is not kept. */
    public void release() {
        // After this, launches do nothing and getBundle returns null, and no method sets a new
        // activity.
        activity = null;
    }
}
