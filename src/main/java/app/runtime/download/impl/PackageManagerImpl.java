/*
 * Forwards each PackageManager call to a LocalPackageManager built over the shared CoreStore, but
 * only when type equals 1. For any other type, onStop, install and checkInstalled do nothing and
 * never invoke the given listener or callback, and download returns 0 as its request id.
 */
package app.runtime.download.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import app.runtime.download.PackageManager;
import app.runtime.download.local.LocalPackageManager;
import app.runtime.store.CoreStore;

public class PackageManagerImpl implements PackageManager {
    private static final String TAG = "LorraDor " + PackageManagerImpl.class.getSimpleName();
    public final LocalPackageManager delegate;

    public PackageManagerImpl(Context context, CoreStore storage) {
        delegate = new LocalPackageManager(context, storage);
    }

    @Override
    public void onStop(int type, long gamePackageId) {
        if (1 == type) {
            delegate.onStop(type, gamePackageId);
        }
    }

    @Override
    public long download(int type, long gamePackageId, @NonNull String url, @NonNull String hash, @NonNull PackageManager.DownloadCallback callback) {
        // Stays 0 when type is not 1, so 0 is the request id callers get for unsupported types.
        long result = 0;
        if (1 == type) {
            return delegate.download(type, gamePackageId, url, hash, callback);
        }
        return result;
    }

    @Override
    public void install(int type, String packagePath, @NonNull PackageManager.InstallListener listener) {
        if (1 == type) {
            delegate.install(type, packagePath, listener);
        }
    }

    @Override
    public void checkInstalled(int type, long gamePackageId, String hash, PackageManager.InstalledCallback callback) {
        // For other types the callback is never called, so a caller waiting on a result gets none.
        if (1 == type) {
            delegate.checkInstalled(type, gamePackageId, hash, callback);
        }
    }
}
