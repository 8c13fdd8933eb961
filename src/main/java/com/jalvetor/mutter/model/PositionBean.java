/*
 * Public mutable integer position, given once through the only constructor.
 */
package com.jalvetor.mutter.model;

public class PositionBean {

    public PositionBean(int position) {
        this.position = position;
    }

    public int position;
}
