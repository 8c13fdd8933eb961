/*
 * A source of the chat token, which delivers the token asynchronously through the given observer.
 */
package com.jalvetor.mutter.im.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface TokenSource {

    void requestToken(BaseObserver<String> observer);

}
