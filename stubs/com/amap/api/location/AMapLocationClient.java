// Stand-in for the AMap location SDK (com.amap.api.location, not served): the location device is
// not here, so each start reports one result without a fix (ERROR_CODE_FAILURE_LOCATION, no city)
// on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        main.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location fix", ""));
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    /** Stops and lets go of the listener. */
    public void onDestroy() {
        started = false;
        listener = null;
    }
}
