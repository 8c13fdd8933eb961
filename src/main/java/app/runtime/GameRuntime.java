/*
 * Process-wide holder that builds one CoreStore from the given Context and hands it to both the
 * package manager and the game core loader, so both work on the same storage. init must run before
 * getInstance, which otherwise throws IllegalStateException. Later init calls keep the first
 * instance and ignore the new Context.
 */
package app.runtime;

import android.content.Context;

import lorrador.core.api.CoreLoaderApi;
import lorrador.core.loader.GameCoreLoader;
import app.runtime.download.PackageManager;
import app.runtime.download.impl.PackageManagerImpl;
import app.runtime.store.CoreStore;

/**
 * 宿主SDK内部的单例服务容器
 */
public class GameRuntime {
    public static GameRuntime instance;

    public final PackageManagerImpl packageManager;
    public final GameCoreLoader cacheManager;

    public GameRuntime(Context context) {
        final CoreStore storage = new CoreStore(context);
        packageManager = new PackageManagerImpl(context, storage);
        cacheManager = new GameCoreLoader(context, storage);
    }

    public static void init(Context context) {
        if (null == instance) {
            instance = new GameRuntime(context);
        }
    }

    public static GameRuntime getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ETGameRuntime hasn't been initialized");
        }
        return instance;
    }

    /**
     * Exposes the loader only through its CoreLoaderApi interface.
     */
    public CoreLoaderApi getCacheManager() {
        return cacheManager;
    }

    public PackageManager getPackageManager() {
        return packageManager;
    }
}
