/*
 * Lifecycle hooks that the application object calls on each feature module it loads.
 */
package ai.zile.app.base;

import android.app.Application;

public interface AppModule {
    void onCreateModule(Application application);
    void onAttachModule(Application application);
}
