package com.jalvetor.mutter.base.app;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.core.BaseView;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application (named in the manifest). It holds the application context for code that
 * has none, registers the activity tracker, starts the libraries that need no consent, keeps one
 * shared presenter per class for the screens, and starts the rest once the user has agreed to the
 * privacy policy.
 */
public class NanApplication extends BaseApplication {

    public static Context context;
    public static Context appContext;
    public static NanApplication instance;
    /** Sent with the account requests; filled from the device once the user has agreed. */
    public static String clientInfo = "";
    /** The advertising id, when the device gives one. */
    public static String oaid = "";

    private final Map<Class<?>, BasePresenter> presenters = new HashMap<>();
    private boolean consentInitDone;

    public static NanApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        instance = this;
        context = this;
        appContext = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(AppActivityTracker.getInstance());
        MMKV.initialize(this);
        AppRoutes.registerArouterServices();
        ARouter.init(this);
        AppRoutes.register();
        // The splash screen asks for consent only once; on later starts it calls neither
        // onPrivacyAgreed nor initAfterPrivacyAgreed, so the consent-gated start-up runs here.
        if (com.jalvetor.mutter.utils.SharedPrefsHelper.getInstance()
                .getBooleanOrDefault("SPLASH_DIALOG_AGREE", false)) {
            initAfterPrivacyAgreed();
        }
    }

    /** Called once the user accepts the privacy policy on the splash screen. */
    public void onPrivacyAgreed() {
        initAfterPrivacyAgreed();
    }

    /** Starts what may only run after consent; a second call does nothing. */
    public void initAfterPrivacyAgreed() {
        if (consentInitDone) {
            return;
        }
        consentInitDone = true;
        clientInfo = android.os.Build.MANUFACTURER + ";" + android.os.Build.MODEL + ";"
                + android.os.Build.VERSION.RELEASE;
        // Event tracking drops every event until it has its log uploader.
        com.jalvetor.mutter.analytics.EventTracker.init(this);
        // The Mob SDKs (push, one-key login) work only once the consent is on record.
        com.mob.MobSDK.submitPolicyGrantResult(true, null);
    }

    /**
     * The shared presenter of the given class, made on first use with its no-argument
     * constructor; the view is attached to it, so all screens that share it are told.
     */
    @SuppressWarnings("unchecked")
    public synchronized BasePresenter obtainPresenter(Class<?> presenterClass, Object view) {
        BasePresenter presenter = presenters.get(presenterClass);
        if (presenter == null) {
            try {
                presenter = (BasePresenter) presenterClass.getConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + presenterClass, e);
            }
            presenters.put(presenterClass, presenter);
        }
        if (view instanceof BaseView) {
            presenter.attachView((BaseView) view);
        }
        return presenter;
    }

    public BasePresenter createPresenter(Class<?> presenterClass, Object view) {
        return obtainPresenter(presenterClass, view);
    }

    public BasePresenter getPresenter(Class<?> presenterClass, Object view) {
        return obtainPresenter(presenterClass, view);
    }
}
