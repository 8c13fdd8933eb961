/*
 * Application subclass that installs MultiDex, stores itself as a static singleton, initializes
 * utilities and ARouter, then loads the feature modules named in applicationImplNames by
 * reflection. Each module is instantiated twice: one pass calls onCreateModule, and a second pass
 * builds fresh instances and calls onAttachModule. Instance fields set during create are therefore
 * not seen during attach.
 */
package ai.zile.app.base;

import ai.zile.app.base.utils.AppUtils;
import ai.zile.app.base.utils.LogUtils;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * 1）attach module -> 上下文
 * 2）创建后打印当前进程的信息
 * 3）创建并关联各模块
 */
public class BaseApp extends Application {
    private static final String TAG = BaseApp.class.getSimpleName();
    private static BaseApp instance;

    /**
     * Both passes walk this array in order. A name whose class cannot be loaded or constructed is
     * only logged and skipped.
     */
    private static final String[] applicationImplNames = {
            "ai.zile.app.ui.main.AppApplicationImpl", //app 模块必须先注册
            "ai.zile.app.incentive.IncentiveApplicationImpl",//激励
            "ai.zile.app.user.feedback.FeedbackApplicationImpl",//问题反馈
            "ai.zile.app.push.PushApplicationImpl"//推送
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load during the rest of
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the modules are created, so getInstance returns this object inside their
        // hooks.
        instance = this;
        AppUtils.init(this);
        int pid = android.os.Process.myPid();
        String processName = AppUtils.getProcessName(pid);
        LogUtils.log(TAG, "application onCreate in process:" + pid + " name:" + processName);
        com.alibaba.android.arouter.launcher.ARouter.init(this);
        createModules();
        // Runs only after every module's onCreateModule has finished.
        attachModules();
        if (AppUtils.isDebug()) {
            String[] progressInfo = getProcessInfo(this);
            String logo = progressInfo[0];
            String uuid = progressInfo[1];
            String info = logo + " " + uuid;
        }
    }

    public static BaseApp getInstance() {
        return instance;
    }

    private void createModules() {
        for (String moduleImpl : applicationImplNames) {
            try {
                // Needs an accessible no-arg constructor; a class that is not an AppModule is
                // ignored without error.
                Object module = Class.forName(moduleImpl).newInstance();
                if (module instanceof AppModule) {
                    ((AppModule) module).onCreateModule(this);
                }
            } catch (Exception e) {
                // Any failure, from a missing class to an exception thrown by a hook, is printed
                // and the loop moves on to the next name.
                e.printStackTrace();
            }
        }
    }

    private void attachModules() {
        for (String moduleImpl : applicationImplNames) {
            try {
                // A new instance, not the one used in createModules.
                Object module = Class.forName(moduleImpl).newInstance();
                if (module instanceof AppModule) {
                    ((AppModule) module).onAttachModule(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 进程名与进程号，两项均未填充
    public static String[] getProcessInfo(Context context) {
        return new String[2];
    }

}
