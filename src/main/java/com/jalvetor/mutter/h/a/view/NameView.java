/*
 * Callbacks delivering a name operation's result message or error text to a view.
 */
package com.jalvetor.mutter.h.a.view;

public interface NameView {

    void onNameResult(String message);

    void onNameError(String error);
}
