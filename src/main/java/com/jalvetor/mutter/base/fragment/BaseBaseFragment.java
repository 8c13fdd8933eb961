/*
 * Adds a presenter to the base fragment: each view creation builds an instance of the class given
 * as the subclass's generic argument and attaches the fragment to it as its view. This happens
 * before the base class's onViewCreated, so onFirstLoad and initViews can already use the
 * presenter.
 */
package com.jalvetor.mutter.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.contract.presenter.BaseModelPresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseBaseFragment<T extends BaseModelPresenter> extends BaseFragment {
    public T presenter;

    // Creates the presenter from the subclass's type argument and attaches this fragment to it.
    private void initPresenter() {
        // Only the direct superclass is read, so the subclass must extend this class itself with a
        // plain class as the argument; otherwise no presenter is made and the field stays null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Class<T> classType = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
                // A missing public no-argument constructor, or a fragment that is not a BaseView,
                // ends in the empty catch, leaving the presenter null or unattached.
                this.presenter = classType.getConstructor(new Class[0]).newInstance(new Object[0]);
                this.presenter.attachView((BaseView) this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation, so a recreated view gets a new presenter.
        initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
