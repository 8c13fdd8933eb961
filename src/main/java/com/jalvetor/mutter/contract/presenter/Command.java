package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;

/**
 * A step that a presenter runs on each of its views through notifyViews.
 */
public abstract class Command<T> implements BasePresenter.ViewAction<T> {

    public abstract void execute(T view);

    @Override
    public void apply(T view) {
        execute(view);
    }
}
