/*
 * Mutable holder for a single public integer count set at construction.
 */
package com.jalvetor.mutter.model;

public class CountBean {

    public CountBean(int count) {
        this.count = count;
    }

    public int count;
}
