/*
 * Gives subclasses a model object, built by reflection from their first generic type argument,
 * next to the view handling inherited from BasePresenter.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.core.PresenterMarker;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseModelPresenter<Model extends PresenterMarker, B extends BaseView> extends BasePresenter<B> {

    public Model model;

    public BaseModelPresenter() {
        final Type type = this.getClass().getGenericSuperclass();
        // Works only when the runtime class directly extends this one with concrete type
        // arguments. Otherwise the ParameterizedType cast throws before the try is reached.
        Class<Model> modelType = (Class<Model>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            model = modelType.newInstance();
        } catch (Exception e) {
            // model stays null when it cannot be instantiated
        }
    }

}
