package com.jalvetor.mutter.contract.api;

/**
 * Takes the same page, pageSize and billType arguments as the bill request, but returns nothing.
 */
public interface ReportApi {

    void reportCount(int page, int pageSize, int billType);

}
