/*
 * Contract that sets an int level and a string title.
 */
package com.jalvetor.mutter.mvp.contract;

public interface ValueSetter {
    void setLevel(int level);

    void setTitle(String title);
}
