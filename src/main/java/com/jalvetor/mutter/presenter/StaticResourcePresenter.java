/*
 * Fetches one static resource by type code through StaticResourceRepository and reports the
 * outcome to ResourceTaskCallback views. requestGoodsType starts the fetch with a
 * ResourceCallback, which asks the repository to store a non-null response, and the nested
 * ResourceUpdateCallback forwards the store result. A fetch or store failure is reported as
 * onResourceTaskAdded(type), and everything else as onResourceTaskResult(type, flag).
 */
package com.jalvetor.mutter.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.ui.callback.GoodsRequester;
import com.jalvetor.mutter.ui.callback.ResourceTaskCallback;
import com.jalvetor.mutter.ui.callback.StaticResourceCallback;
import com.jalvetor.mutter.repository.StaticResourceRepository;
import com.jalvetor.mutter.utils.LogUtils;

public class StaticResourcePresenter extends BasePresenter<ResourceTaskCallback> implements GoodsRequester {

    /**
     * Typed as the StaticResourceCallback interface; the constructor always fills it with a
     * StaticResourceRepository.
     */
    StaticResourceCallback repository;

    public StaticResourcePresenter(ResourceTaskCallback view) {
        super(view);
        this.repository = new StaticResourceRepository();
    }

    @Override
    public void requestGoodsType(int type) {
        repository.fetchResource(type,new ResourceCallback(this,type));
    }

    class ResourceCallback extends BaseObserver<StaticStateResourceBean>{

        /**
         * The presenter and type are kept so that the nested store callback can reach the views
         * and say which type finished.
         */
        final StaticResourcePresenter presenter;

        final int type;

        ResourceCallback(StaticResourcePresenter presenter,int type) {
            this.presenter = presenter;
            this.type = type;

        }

         class ResourceUpdateCallback extends BaseObserver<Boolean>{
             final ResourceCallback callback;

             ResourceUpdateCallback(ResourceCallback callback) {
                 this.callback = callback;
             }

             @Override
             public void onFailure(ApiException error) {

                 // A store failure is reported the same way as a failed fetch.
                 callback.presenter.notifyViews((view1 -> view1.onResourceTaskAdded(callback.type)));
             }

             @Override
             public void onSuccess(Boolean state) {

                 // state is true when data was written and false when updateResourceItem found
                 // nothing new.
                 callback.presenter.notifyViews((view1 -> view1.onResourceTaskResult(callback.type,state)));
             }
         }

        @Override
        public void onFailure(ApiException error) {
            LogUtils.log("StaticResourceManager__", "\u9759\u6001\u8d44\u6e90Http\u8bf7\u6c42\u5931\u8d25\uff0ctype\uff1a" + type);
            presenter.notifyViews((view -> view.onResourceTaskAdded(type)));
        }

        @Override
        public void onSuccess(StaticStateResourceBean dataInfo) {

            if (dataInfo == null) {
                LogUtils.log("StaticResourceManager__", "\u9759\u6001\u8d44\u6e90dataInfo ==null\uff0ctype\uff1a" + type);
                // A null response body counts as an unchanged result (false) rather than a
                // failure.
                presenter.notifyViews((view -> view.onResourceTaskResult(type,false)));
                return;
            }

            presenter.repository.updateResource(type, dataInfo,new ResourceUpdateCallback(this));

        }
    }
}
