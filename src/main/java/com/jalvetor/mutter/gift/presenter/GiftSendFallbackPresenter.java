/*
 * Presenter that sends a present or a package to a target id through GoodsNumRepository and
 * reports the outcome to its PresentSendView. For each send, an anonymous BaseObserver turns
 * failure into onSendError and success into onPresentSent or onPackageSent. It matches
 * GiftSendPresenter's two PresentSender methods, but its requests go to GiftApi.sendGroupGift
 * instead of sendGoods.
 */
package com.jalvetor.mutter.gift.presenter;

import com.jalvetor.mutter.balance.LevelDataLoader;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.gift.contract.GoodsNumRequester;
import com.jalvetor.mutter.gift.contract.PresentSendView;
import com.jalvetor.mutter.gift.contract.PresentSender;
import com.jalvetor.mutter.gift.data.GoodsNumRepository;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

public class GiftSendFallbackPresenter extends BasePresenter<PresentSendView> implements PresentSender {
    private GoodsNumRequester repository;

    public GiftSendFallbackPresenter(PresentSendView view) {
        super(view);
        repository = new GoodsNumRepository();
    }

    @Override
    public void sendPresent(String targetId, PresentInfo presentInfo, int num, int i, String typeId) {
        // Presents are identified by getGoodsSendId and tagged 1 in the fourth argument, and the
        // parameter i goes fifth. For example, sendPresent(t, p, 3, 2, x) requests 3 of
        // p.getGoodsSendId() with values 1, 2, x.
        repository.requestGoodsNum(targetId, presentInfo.getGoodsSendId(), num, 1, i, typeId, new BaseObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> {
                    view.onSendError(e.getCode(), 1, e.getDetail());
                });
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean goodsNumInfoPerBean) {
                // The level config is refreshed before the view is told, and only on the present
                // path. The iGoodsUpdate argument is always false here.
                LevelDataLoader.instance.fetchLevelConfig();
                notifyViews(view -> {
                    view.onPresentSent(presentInfo, num, false,goodsNumInfoPerBean);
                });
            }
        });
    }

    @Override
    public void sendPackage(String targetId, PackageInfoPurBean packageInfo, int num, int i, String typeId) {
        repository.requestGoodsNum(targetId, packageInfo.getGoodsId(), num, 2, i, typeId, new BaseObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> {
                    // The 2 reported as goodsType matches the tag sent with the package request,
                    // which lets the view tell a failed package from a failed present (1).
                    view.onSendError(e.getCode(), 2, e.getDetail());
                });
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean goodsNumInfoPerBean) {
                notifyViews(view -> {
                    view.onPackageSent(packageInfo, num,false, goodsNumInfoPerBean);
                });
            }
        });
    }
}
