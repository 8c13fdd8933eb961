/*
 * Contract that receives a single int state value.
 */
package com.jalvetor.mutter.mvp.contract;

public interface StateSetter {
    void setState(int state);
}
