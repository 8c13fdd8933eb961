/*
 * Callbacks the two present-send presenters report to. On success, onPresentSent or onPackageSent
 * echoes the item and count with the returned goods data. On failure, onSendError gets goodsType 1
 * for presents and 2 for packages.
 */
package com.jalvetor.mutter.gift.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

public interface PresentSendView extends BaseView {
    void onPresentSent(PresentInfo presentInfo, int num, boolean iGoodsUpdate, GoodsNumInfoPerBean goodsInfo);
    void onPackageSent(PackageInfoPurBean packageInfo, int num, boolean iGoodsUpdate, GoodsNumInfoPerBean goodsInfo);
    void onSendError(int code, int goodsType, String message);
}
