/*
 * Gives activities a presenter built from their generic type argument, plus presenters injected
 * into fields marked with FieldBinding. Both are created before BaseActivity.onCreate runs, so
 * they exist when initViewAndData is called. initViewAndData is split into loadData followed by
 * initViews, and onDestroy detaches each injected presenter after the base cleanup.
 */
package com.jalvetor.mutter.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.core.annotation.FieldBinding;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.contract.presenter.BaseModelPresenter;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Subclasses must implement BaseView, since both presenter paths cast this to it.
 */
public abstract class BaseBaseActivity<T extends BaseModelPresenter> extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both run before super.onCreate, so this activity is attached as a view before its layout
        // is even set.
        createPresenter();
        injectFields();
        super.onCreate(savedInstanceState);
    }

    public T presenter;

    private void injectFields() {
        // getDeclaredFields covers only the concrete class, so annotated fields declared in
        // intermediate superclasses are not injected. Each presenter comes from the application's
        // obtainPresenter, keyed by the field's declared type.
        for (Field field : this.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(FieldBinding.class)) {
                try {
                    BasePresenter basePresenter = NanApplication.getInstance().obtainPresenter(field.getType(), (BaseView) this);
                    field.setAccessible(true); //设置些属性是可以访问的
                    field.set(this, basePresenter);//给变量赋值
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void createPresenter() {
        final Type superclass = getClass().getGenericSuperclass();
        // Works only when the concrete class directly extends BaseBaseActivity with a type
        // argument. Otherwise presenter stays null. A failure to construct the presenter is
        // rethrown with its cause.
        if (superclass instanceof ParameterizedType) {
            // Takes the first type argument. For example, a subclass declared as extends
            // BaseBaseActivity<LoginPresenter> gets a LoginPresenter, which needs a public no-arg
            // constructor.
            final Class<T> presenterClass = (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
            try {
                presenter = presenterClass.getConstructor().newInstance();
                presenter.attachView((BaseView) this);
            } catch (Exception e) {
                throw new RuntimeException("Cannot create presenter " + presenterClass.getName(), e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after BaseActivity.onDestroy has unbound views and cleaned up its own presenters.
        // Exceptions from reading a field or detaching are ignored.
        for (Field field : this.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(FieldBinding.class)) {
                try {
                    Object obj = field.get(this);
                    if (obj != null) {
                        ((BasePresenter) obj).detachView((BaseView) this);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Views are already bound by the time loadData starts, and initViews follows it.
        loadData();
        initViews();
    }

    /**
     * 加载数据的方法
     */
    public abstract void loadData();

    /**
     * 初始化views
     */
    public abstract void initViews();

}
