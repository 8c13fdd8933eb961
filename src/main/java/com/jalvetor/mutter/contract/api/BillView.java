/*
 * Bill view: either an empty state with no data, or a fetched BillRespBean.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;

public interface BillView extends BaseView {

    void showBillEmpty();

    void showBill(BillRespBean billRespBean);

}
