/*
 * Builds a screen from modules: on the first initViews it asks the subclass for BaseFragment2
 * modules, adds each module's view to the root ConstraintLayout, lets the subclass constrain each
 * view, then calls each module's onRetryClick. The subclass hooks run in the order beforeInit,
 * createModules, applyConstraints once per module, afterInit. Activity results and destruction are
 * passed on to each module.
 */
package com.jalvetor.mutter.base.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.base.block.BaseFragment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DebrisFragment<T extends DebrisActivity> extends BaseFragment {
    @BindView(R.id.root_view)
    ConstraintLayout mRootView;
    private List<BaseFragment2> modules;
    private Map<String, Object> params = new HashMap();
    private LayoutInflater inflater;

    protected abstract void afterInit();

    protected abstract void applyConstraints(BaseFragment2 module, ConstraintSet constraintSet, int viewId, int index);

    @NonNull
    protected abstract List<BaseFragment2> createModules();

    protected abstract void beforeInit();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_debris;
    }

    @Override
    protected void initViews() {
        // The content view is reused when the view is recreated, and its root still holds the
        // modules' views, so the modules are built once.
        if (this.modules != null) {
            return;
        }
        this.inflater = getLayoutInflater();
        beforeInit();
        this.modules = new ArrayList();
        // The list returned by createModules is copied into a new list, not kept.
        this.modules.addAll(createModules());
        // Maps each module instance to the view it created, for the two passes below.
        HashMap hashMap = new HashMap();
        // All views are added before any constraints are set, so a constraint may point at the
        // view of a later module.
        for (BaseFragment2 baseFragment2 : this.modules) {
            baseFragment2.setActivity((DebrisActivity) getActivity());
            View onCreateView = baseFragment2.onCreateView(this.inflater, this.mRootView);
            this.mRootView.addView(onCreateView);
            hashMap.put(baseFragment2, onCreateView);
        }
        int i = 0;
        for (BaseFragment2 module : this.modules) {
            View view = (View) hashMap.get(module);
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning the current root picks up the constraints applied for earlier modules, so
            // each pass adds to them instead of replacing them.
            constraintSet.clone(this.mRootView);
            // The index is the module's position in the list from 0; the third module gets 2.
            applyConstraints(module, constraintSet, view.getId(), i);
            constraintSet.applyTo(this.mRootView);
            i++;
        }
        for (BaseFragment2 module : this.modules) {
            // Each module gets its own view here, only after every constraint is in place.
            module.onRetryClick((View) hashMap.get(module));
        }
        afterInit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (BaseFragment2 baseFragment2 : this.modules) {
            baseFragment2.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public void onDestroy() {
        // Modules are torn down after the fragment's own teardown; an empty or never-built list is
        // skipped.
        super.onDestroy();
        List<BaseFragment2> list = this.modules;
        if (list != null && list.size() > 0) {
            for (BaseFragment2 baseFragment2 : this.modules) {
                baseFragment2.onDestroyView();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (BaseFragment2 baseFragment2 : this.modules) {
            baseFragment2.onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseFragment2 baseFragment2 : this.modules) {
            baseFragment2.onPause();
        }
    }
}
