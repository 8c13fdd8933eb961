/*
 * Base fragment that inflates its layout once and reuses that view whenever the view is recreated,
 * binds ButterKnife fields to it and creates a navigator for the host activity. onDestroy releases
 * all of these and unregisters the fragment from the event bus. Subclasses supply the layout id
 * and initViews; onFirstLoad runs once per instance, just before the first initViews.
 */
package com.jalvetor.mutter.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetor.mutter.base.activity.ActivityNavigator;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.LogUtils;

import me.jessyan.autosize.AutoSize;

public abstract class BaseFragment extends Fragment {
    public ActivityNavigator loadingHelper;
    protected View contentView;
    private boolean firstViewCreated = true;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void onFirstLoad() {
    }

    protected void registerBus() {
        EventBusUtils.register(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the field, so state held in it survives when the
        // fragment's view is recreated.
        if (this.contentView == null) {
            this.contentView = inflater.inflate(getLayoutId(), container, false);
        }
        // A cached view may still sit in its old container, and a view can have only one parent;
        // this call removes every child of that old parent, not only this view.
        if (this.contentView.getParent() != null) {
            ((ViewGroup) this.contentView.getParent()).removeAllViewsInLayout();
        }
        // Recomputes the activity's density so layouts are sized against a 360 dp design width.
        AutoSize.autoConvertDensity(getActivity(), 360.0f, true);
        if (this.loadingHelper == null) {
            this.loadingHelper = new ActivityNavigator((AppCompatActivity) getActivity());
        }
        // Binding runs on each call; only the latest Unbinder is kept and later released in
        // onDestroy.
        this.unbinder = ButterKnife.bind(this, this.contentView);
        return this.contentView;
    }

    @Override
    public void onDestroy() {
        if (!(this.unbinder == null || this.contentView == null)) {
            // unbind throws IllegalStateException when the bindings were already cleared; that
            // case is logged instead of stopping the rest of the teardown.
            try {
                this.unbinder.unbind();
            } catch (IllegalStateException e) {
                LogUtils.log("UnBindException:" + e.getMessage());
            }
        }
        if (this.contentView != null) {
            this.contentView = null;
        }
        ActivityNavigator activityNavigator = this.loadingHelper;
        if (activityNavigator != null) {
            activityNavigator.release();
        }
        // Unregisters whether or not registerBus was ever called.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.firstViewCreated) {
            this.firstViewCreated = false;
            onFirstLoad();
        }
        initViews();
    }
}
