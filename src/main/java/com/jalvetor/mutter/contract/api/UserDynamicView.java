/*
 * Adds or shows a UserDynamicBean, shows an empty state and displays several int values;
 * showDynamicTotal's parameter is named memberUid, and showDynamicPage and showDynamicCount take a
 * dynamicId.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;

public interface UserDynamicView extends BaseView {
    void showDynamicTotal(int memberUid);

    void showDynamicEmpty();

    void addDynamic(UserDynamicBean dynamicBean);

    void showDynamicPage(int dynamicId);

    void showDynamicComments(int count);

    void showDynamicLikes(int count);

    void showDynamicCount(int dynamicId);

    void showDynamic(UserDynamicBean dynamicBean);
}
