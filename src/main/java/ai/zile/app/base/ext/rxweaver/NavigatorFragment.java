/*
 * A headless fragment that a retry condition attaches to an activity under the tag
 * "NavigatorFragment" to decide whether a failed request is retried. start creates fresh result
 * and cancel subjects and returns a Single that gives the first result, or false once cancel
 * fires. If the fragment is not yet added, subscribeAndNotify waits for onAttach before checking
 * login. A logged-in user triggers RxBus event 18, while a logged-out user causes an immediate
 * cancel. onActivityResult emits the login state on RESULT_OK and cancels on any other code.
 */
package ai.zile.app.base.ext.rxweaver;

import ai.zile.app.base.bus.RxBus;
import ai.zile.app.base.utils.TokenManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.Single;

public class NavigatorFragment extends Fragment {
    /**
     * This subject is completed in the first onAttach, and a later subscriber would only get
     * completion. For that reason it is used only while the fragment is not yet added.
     */
    private PublishSubject<Boolean> attachSubject = PublishSubject.create();
    /**
     * Replaced on every start call, so onActivityResult reports only to the most recent caller.
     */
    private PublishSubject<Boolean> resultSubject;
    private PublishSubject<Boolean> cancelSubject;

    private void onAttachReady(FragmentActivity activity, Boolean attached) throws Exception {
        notifyResult(activity);
    }

    private void notifyResult(FragmentActivity activity) {
        // The logged-in branch does not complete the returned Single. It keeps waiting for
        // onActivityResult or a cancel.
        if (TokenManager.isLoggedIn()) {
            /**
             * 已经登录了的就直接发登录事件
             */
            RxBus.getInstance().post(18, true);
        } else {
            /**
             * 没有登录，立刻发一个cancel
             */
            cancelSubject.onNext(true);
        }
    }

    @SuppressLint({"CheckResult", "AutoDispose"})
    public void subscribeAndNotify(FragmentActivity activity) {
        /**
         * 尚未添加到Activity时，等 onAttach 之后再处理
         */
        if (!isAdded()) {
            // Defers the login check until onAttach emits true.
            attachSubject.subscribe(attach -> onAttachReady(activity, attach));
        } else {
            /**
             * 已经添加过，直接处理
             */
            notifyResult(activity);
        }
    }

    /**
     * 这个 attachTo()方法是在ApiTransformers里面通过 NavigatorFragment().attachTo(activity) 调用的
     */
    public Single<Boolean> attachTo(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // An instance already in the activity under the tag is reused, and in that case this new
        // instance is simply discarded.
        Fragment instance = fragmentManager.findFragmentByTag("NavigatorFragment");
        if (instance == null) {
            /**
             * 添加 NavigatorFragment 到当前调用的Activity
             */
            fragmentManager.beginTransaction().add(this, "NavigatorFragment").commitAllowingStateLoss();
            return start(activity);
        } else {
            return ((NavigatorFragment) instance).start(activity);
        }
    }

    public Single<Boolean> start(FragmentActivity activity) {
        resultSubject = PublishSubject.create();
        cancelSubject = PublishSubject.create();
        // replay(1) with autoConnect(0) subscribes at once and keeps the last cancel. A cancel
        // fired synchronously by subscribeAndNotify, before the caller subscribes, therefore still
        // ends the result stream.
        Observable<Boolean> cancel = cancelSubject.replay(1).autoConnect(0);
        subscribeAndNotify(activity);
        /**
         * cancel 发出时结束结果流，没有结果则返回 false
         */
        return resultSubject.takeUntil(cancel).single(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the current login state is emitted and the stream completes, which gives
        // single its one value.
        if (resultCode == Activity.RESULT_OK) {
            boolean result = TokenManager.isLoggedIn();
            resultSubject.onNext(result);
            resultSubject.onComplete();
        } else {
            // Any other result code cancels, so the Single emits false.
            cancelSubject.onNext(true);
        }
    }

    /**
     * attach(Context context),附着到当前调用的Activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        /**
         * 通知 subscribeAndNotify() 中的订阅者
         */
        attachSubject.onNext(true);
        // Completing the subject releases the deferred subscription after its single notification.
        attachSubject.onComplete();
    }
}
