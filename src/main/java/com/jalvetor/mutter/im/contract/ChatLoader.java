/*
 * A contract for starting a chat load; ChatPresenter implements it by requesting a token.
 */
package com.jalvetor.mutter.im.contract;

public interface ChatLoader {

    void loadChat();
}
