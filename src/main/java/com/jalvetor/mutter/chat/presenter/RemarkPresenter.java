/*
 * Sends a key-value pair through RemarkSource and reports the outcome to FieldView: on success the
 * view shows the key it was given, and on failure it shows the ApiException code.
 */
package com.jalvetor.mutter.chat.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.mvp.contract.FieldView;
import com.jalvetor.mutter.mvp.contract.PairSetter;
import com.jalvetor.mutter.mvp.contract.StringRequester;
import com.jalvetor.mutter.chat.datasource.RemarkSource;

public class RemarkPresenter extends BasePresenter<FieldView> implements PairSetter {
    private StringRequester source = new RemarkSource();

    public RemarkPresenter(FieldView view) {
        super(view);
    }

    @Override
    public void setPair(String key, String value) {
        // key and value become the name and level arguments of RemarkSource.request.
        source.request(key, value, new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                // The key comes from the captured argument, not from the server result, which is
                // ignored.
                RemarkPresenter.this.notifyViews(view -> view.showFieldText(key));
            }

            @Override
            public void onFailure(ApiException e) {
                RemarkPresenter.this.notifyViews(view -> view.showField(e.getCode()));
            }
        });
    }
}
