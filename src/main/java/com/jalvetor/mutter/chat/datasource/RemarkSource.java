/*
 * Sends the two strings from a StringRequester call to MessageApi.rollbackUserMessage in the same
 * order, with the observer passed through.
 */
package com.jalvetor.mutter.chat.datasource;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.MessageApi;
import com.jalvetor.mutter.mvp.contract.StringRequester;

public class RemarkSource implements StringRequester {
    @Override
    public void request(String name, String level, BaseObserver observer) {
        MessageApi.rollbackUserMessage(name, level, observer);
    }
}
