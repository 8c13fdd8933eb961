/*
 * Receives an Integer-keyed map of info lists, the same shape GiftWallApi's second request
 * returns, and hides an item or shows a count by int.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;

import java.util.List;
import java.util.Map;

public interface GiftWallInfoView extends BaseView {
    void hideGiftItem(int code);

    void showGiftInfo(Map<Integer, List<GiftWallPerInfo>> map);

    void showGiftCount(int giftId);
}
