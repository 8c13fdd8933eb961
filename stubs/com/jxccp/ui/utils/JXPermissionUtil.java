// Stand-in for the JX customer-service SDK (com.jxccp.*, vendor aar, not served): asks for runtime permissions and reports whether all were granted.
package com.jxccp.ui.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

public class JXPermissionUtil {
    public interface OnPermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static final String TAG = "jx_permission_request";

    public void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        boolean all = true;
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                all = false;
                break;
            }
        }
        if (all || Build.VERSION.SDK_INT < 23) {
            callback.onGranted();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment f = new RequestFragment();
        f.permissions = permissions;
        f.requestCode = requestCode;
        f.callback = callback;
        fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
    }

    /** A view-less fragment that asks and passes the answer on. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        int requestCode;
        OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
            boolean granted = results.length > 0;
            for (int r : results) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            if (callback != null) {
                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
