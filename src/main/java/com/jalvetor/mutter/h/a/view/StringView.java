/*
 * Single callback that hands a string result to the view implementing it.
 */
package com.jalvetor.mutter.h.a.view;

public interface StringView {

    void onStringResult(String value);
}
