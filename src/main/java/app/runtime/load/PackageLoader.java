package app.runtime.load;

import app.runtime.download.PackageManager;

/**
 * Loading of a downloaded game package by the game SDK.
 */
public class PackageLoader {

    /**
     * The listener the game SDK hands to PackageManager.install: told when installing starts and
     * when the package is ready.
     */
    public abstract static class InstallListenerImpl implements PackageManager.InstallListener {
        public abstract void onInstallStart();

        public abstract void onSuccess();
    }
}
