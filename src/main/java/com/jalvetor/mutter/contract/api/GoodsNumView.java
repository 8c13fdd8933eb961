/*
 * Shows an int total and, separately, a list of GoodsNumInfoPerBean, the same type that
 * GoodsNumApi delivers.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

public interface GoodsNumView extends BaseView {
    void showGoodsTotal(int size);
    void showGoodsNum(List<GoodsNumInfoPerBean> list);
}
