/*
 * Display callbacks for goods and package screens, extending BaseView. They cover goods and
 * package counts, paged goods lists with page and page size, per-item status updates keyed by
 * content id, and package lists.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

import java.util.List;

public interface PackageView extends BaseView {
    void showGoodsCount(int count);

    void showPackageCount(int count);

    void showGoodsList(List<GoodsNumInfoPerBean> goodsList, int page, int pageSize);

    void showGoodsUpdate(int contentId, int status);

    void showPackageStatus(int status);

    void showPackageList(List<PackageInfoPurBean> packageList);
}
