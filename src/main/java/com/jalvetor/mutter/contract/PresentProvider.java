/*
 * Supplies present data by int index: a count, and the PresentInfo at that index.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.manage.bean.PresentInfo;

public interface PresentProvider {

    /**
     * 礼物总数
     */
    int getPresentCount(int index);

    /**
     * 礼物信息
     */
    PresentInfo getPresent(int index);
}
