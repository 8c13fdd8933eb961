package com.jalvetor.mutter.core;

import com.jalvetor.mutter.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base presenter that holds its views through weak references, so a view can be collected while
 * still attached.
 */
public class BasePresenter<T extends BaseView> {

    protected List<WeakReference<T>> viewRefs = new ArrayList<>();

    public BasePresenter(T view) {
        // The view passed to the constructor is attached like one passed to attachView.
        this.viewRefs.add(new WeakReference<>(view));
    }

    public BasePresenter() {

    }

    /**
     * 用于关联View
     */
    public void attachView(T view) {
        // No duplicate check: attaching the same view twice makes notifyViews call it twice.
        this.viewRefs.add(new WeakReference<>(view));
    }

    /**
     * 通知View执行处理
     */
    protected void notifyViews(ViewAction<T> action) {
        // Views already collected are skipped. An exception in one view's action is logged and
        // does not stop the other views; a view attached by an action waits for the next notice.
        for (WeakReference<T> ref : new ArrayList<>(viewRefs)) {
            if (ref.get() != null) {
                try {
                    action.apply(ref.get());
                } catch (Exception e) {
                    LogUtils.log("Presenter异常：" + e.getMessage());
                }
            }
        }
    }

    /**
     * 用于解除View关联，同时移除已被回收的引用
     */
    public void detachView(T view) {
        // References are gathered first and removed afterwards, because removing during the
        // for-each loop would throw ConcurrentModificationException.
        List<WeakReference<T>> list = new ArrayList<>();
        for (WeakReference<T> ref : viewRefs) {
            // Matching uses equals, and references already cleared are pruned in the same pass.
            T attached = ref.get();
            if (attached == null || attached.equals(view)) {
                list.add(ref);
            }
        }
        viewRefs.removeAll(list);
    }

    public interface ViewAction<T> {
        void apply(T view);
    }
}
