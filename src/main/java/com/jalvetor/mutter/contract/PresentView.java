/*
 * View callback, on top of BaseView, told of a sent present with an int infoType.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.manage.bean.PresentInfo;

public interface PresentView extends BaseView {

    /**
     * 礼物赠送
     */
    void onPresentSent(int infoType, PresentInfo present);
}
