package com.jalvetor.mutter.contract.api;

/**
 * Requests a page of bills of one type.
 */
public interface ReportApi {

    void requestBill(int page, int pageSize, int billType);

}
