/*
 * Requests one page of bills of one type; the result arrives as a BillRespBean through the
 * observer.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;

public interface BillApi {

    void requestBill(int page, int pageSize, int billType, BaseObserver<BillRespBean> baseObserver);

}
