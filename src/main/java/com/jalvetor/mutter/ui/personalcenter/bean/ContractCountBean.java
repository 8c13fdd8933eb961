/*
 * Pairs a current count with a list of boxed Integer prices. Unboxing a null element would throw
 * NullPointerException.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import java.util.List;

public class ContractCountBean {

    private int currentCount;
    private List<Integer> price;

    public int getCurrentCount() {
        return currentCount;
    }

    public List<Integer> getPrice() {
        return price;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setPrice(List<Integer> price) {
        this.price = price;
    }
}
