/*
 * Empty interface bounding the view type that BasePresenter accepts and notifies.
 */
package com.jalvetor.mutter.core;

public interface BaseView {

}
