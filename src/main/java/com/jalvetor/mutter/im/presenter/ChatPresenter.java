/*
 * Loads the chat by asking a token source for a token and relaying the outcome to its views
 * through notifyViews. On success the token goes to showToken. On failure, the code of the
 * ApiException goes to showError.
 */
package com.jalvetor.mutter.im.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.im.contract.ChatLoader;
import com.jalvetor.mutter.im.contract.ChatView;
import com.jalvetor.mutter.im.contract.TokenSource;
import com.jalvetor.mutter.im.model.TokenSourceImpl;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;

public class ChatPresenter extends BasePresenter<ChatView> implements ChatLoader {

    /**
     * This is always the UserApi-backed source, since no constructor or setter replaces it.
     */
    private TokenSource tokenSource = new TokenSourceImpl();

    public ChatPresenter(ChatView view) {
        super(view);
    }

    @Override
    public void loadChat() {
        tokenSource.requestToken(new BaseObserver<String>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.showError(e.getCode()));
            }

            @Override
            public void onSuccess(String token) {
                notifyViews(view -> view.showToken(token));
            }
        });
    }
}
