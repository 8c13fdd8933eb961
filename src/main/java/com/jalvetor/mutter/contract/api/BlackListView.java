/*
 * Shows the black list size and each BlackListPerBean item, on top of BaseView.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

public interface BlackListView extends BaseView {

    void showBlackCount(int size);

    void showBlackItem(BlackListPerBean itemBean);
}
