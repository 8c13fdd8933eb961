/*
 * Shows a GiftWallPerBean list or an empty state; it does not extend BaseView.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;

import java.util.List;

public interface GiftWallView {

    void showGiftWall(List<GiftWallPerBean> list);

    void showGiftWallEmpty();

}
