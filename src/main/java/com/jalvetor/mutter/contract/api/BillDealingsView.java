/*
 * Bill dealings view: shows one fetched BillDealingsPerBean and, through a separate callback, an
 * int count.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;

public interface BillDealingsView extends BaseView {

    void showBillDealing(BillDealingsPerBean billRespBean);

    void showBillDealingCount(int count);
}
