/*
 * View that can show and hide a loading indicator.
 */
package com.jalvetor.mutter.ui.callback;

import com.jalvetor.mutter.core.BaseView;

public interface ShopView extends BaseView {
    void showLoading();
    void hideLoading();
}
