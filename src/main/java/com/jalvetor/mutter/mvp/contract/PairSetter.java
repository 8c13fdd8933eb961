/*
 * Contract that sets a string value under a string key.
 */
package com.jalvetor.mutter.mvp.contract;

public interface PairSetter {
    void setPair(String key, String value);
}
