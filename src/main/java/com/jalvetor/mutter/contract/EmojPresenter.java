/*
 * Queries and toggles whether messages are turned off.
 */
package com.jalvetor.mutter.contract;

public interface EmojPresenter {

    boolean isMessageClosed();

    void enableMessage();

    void disableMessage();
}
