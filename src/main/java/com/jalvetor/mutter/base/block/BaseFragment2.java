/*
 * Defines a reusable UI block hosted by a DebrisActivity rather than an Android Fragment. It
 * inflates its own layout, binds views with ButterKnife, and shows or hides its root view,
 * optionally animated. The activity must be set before onCreateView, because the navigator is
 * built from it there. Event-bus registration is explicit through register, while onDestroyView
 * both unbinds and unregisters. Subclasses supply the layout id and loadData, which a retry click
 * reruns.
 */
package com.jalvetor.mutter.base.block;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetor.mutter.base.activity.ActivityNavigator;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.utils.EventBusUtils;

public abstract class BaseFragment2<T extends DebrisActivity> {

    protected View rootView;
    private T activity;
    private Unbinder unbinder;
    private ActivityNavigator helper;

    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

        // The view is not attached here (attachToRoot is false), so the host must add the returned
        // view to the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The navigator takes whatever activity is set at this moment, so setActivity must be
        // called before this method.
        helper = new ActivityNavigator(getActivity());

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    protected abstract int getLayoutId();


    public void register() {
        EventBusUtils.register(this);
    }

    public void setActivity(T activity) {
        this.activity = activity;
    }

    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBusUtils.unregister(this);
    }

    public boolean useEventBus() {
        return true;
    }


    public void onVisible() {

    }

    public void onPause() {

    }

    protected abstract void loadData();

    protected T getActivity() {
        return activity;
    }

    public void showAnimated() {
        show(true);
    }

    public void hideAnimated() {
        hide(true);
    }

    protected Animation getShowAnimation() {
        return null;
    }

    protected Animation getHideAnimation() {
        return null;
    }

    public void show(boolean isAnimation) {
        // Only acts when the root exists and is not already visible, so repeated calls do not
        // restart the show animation.
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
            if (getShowAnimation() != null && isAnimation) {
                rootView.startAnimation(getShowAnimation());
            }
        }
    }

    public void hide(boolean isAnimation) {
        if (rootView != null && rootView.getVisibility() != View.GONE) {
            // With an animation, the view stays visible until the animation ends, so isVisible
            // still returns true while it plays.
            if (getHideAnimation() != null && isAnimation) {
                Animation animation = getHideAnimation();
                rootView.startAnimation(animation);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The view is hidden only at this point, once the hide animation has
                        // finished.
                        rootView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    public int getRootId() {
        // This assumes onCreateView has already run, because unlike isVisible it does not check
        // for a null root.
        return rootView.getId();
    }

    public boolean isVisible() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    /**
     * 重新刷新数据
     */
    public void onRetryClick(View view) {
        // Retrying simply reruns the subclass's loadData.
        loadData();
    }

    protected ActivityNavigator getHelper() {
        return helper;
    }

}
