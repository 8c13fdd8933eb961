/*
 * Holds the in-flight download call and a request counter that GameCoreLoader shares with each
 * CoreDownloadCallback, and copies the two core files from an extracted download into the install
 * directory.
 */
package lorrador.core.loader;

import sdk.game.platform.engine.runtime.core.counter.RequestCounter;
import sdk.game.platform.util.FileUtil;

import java.io.File;

import okhttp3.Call;

public class CoreFileCopier {
    public Call call;

    public final RequestCounter counter = new RequestCounter();

    /**
     * Copies tmpPath/soDirName/libegret.so first, then tmpPath/egret-dex.jar, deleting any old
     * target beforehand. It returns false at the first failed copy, so a failed jar copy leaves
     * the new .so in place. Example: soDirName "x86" reads tmpPath/x86/libegret.so.
     */
    public static boolean copyCoreFiles(String soDirName, String tmpPath, String corePath) {
        String tmpPath1 = tmpPath + "/";
        String corePath1 = corePath + "/";
        String src = tmpPath1 + soDirName + "/libegret.so";
        String dst = corePath1 + "libegret.so";
        File desFile = new File(dst);
        if (desFile.exists()) {
            desFile.delete();
        }
        if (!FileUtil.copyFile(src, dst)) {
            return false;
        }

        src = tmpPath1 + "egret-dex.jar";
        dst = corePath1 + "egret-dex.jar";
        desFile = new File(dst);
        if (desFile.exists()) {
            desFile.delete();
        }
        if (!FileUtil.copyFile(src, dst)) {
            return false;
        }
        return true;
    }
}
