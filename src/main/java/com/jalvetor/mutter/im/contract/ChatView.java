/*
 * The view side of the chat contract, which receives either the fetched token or a numeric error
 * code.
 */
package com.jalvetor.mutter.im.contract;

import com.jalvetor.mutter.core.BaseView;

public interface ChatView extends BaseView {

    void showToken(String token);

    void showError(int errorCode);

}
