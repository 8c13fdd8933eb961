/*
 * Reports a block result for each int id, and a block count.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface BlockView extends BaseView {
    void showBlockResult(int id, int result);
    void showBlockCount(int count);
}
