/*
 * Presenter for sending presents and packages to a target id and for red-packet lookups, all
 * through one RedPacketRepository. Each send wraps its request in an anonymous BaseObserver.
 * Failure maps to onSendError with 1 for presents or 2 for packages, and success maps to
 * onPresentSent or onPackageSent with iGoodsUpdate false. Present successes also refresh
 * LevelDataLoader's level config first. The fetch methods hand the caller's observer straight to
 * the repository, so their results never reach the view.
 */
package com.jalvetor.mutter.gift.presenter;

import com.jalvetor.mutter.balance.LevelDataLoader;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.gift.contract.PresentSendView;
import com.jalvetor.mutter.gift.contract.PresentSender;
import com.jalvetor.mutter.gift.data.RedPacketRepository;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;

public class GiftSendPresenter extends BasePresenter<PresentSendView> implements PresentSender {

    /**
     * The field is typed as the concrete class, not GoodsNumRequester, because the red-packet and
     * extra send methods below exist only on RedPacketRepository.
     */
    private RedPacketRepository repository;

    public GiftSendPresenter(PresentSendView view) {
        super(view);
        repository = new RedPacketRepository();
    }

    @Override
    public void sendPresent(String targetId, PresentInfo presentInfo, int num, int i, String typeId) {
        // The request goes to GiftApi.sendGoods through requestGoodsNum; the arguments and
        // callbacks match GiftSendFallbackPresenter.sendPresent.
        repository.requestGoodsNum(targetId, presentInfo.getGoodsSendId(), num, 1, i, typeId, new BaseObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> {
                    view.onSendError(e.getCode(), 1, e.getDetail());
                });
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean goodsNumInfoPerBean) {
                // Every present path in this class runs this refresh before notifyViews, and
                // neither package path calls it.
                LevelDataLoader.instance.fetchLevelConfig();
                notifyViews(view -> {
                    view.onPresentSent(presentInfo, num, false,goodsNumInfoPerBean);
                });
            }
        });
    }

    @Override
    public void sendPackage(String targetId, PackageInfoPurBean packageInfo, int num, int i, String typeId) {
        // Packages send getGoodsId rather than getGoodsSendId, tagged 2. For example,
        // sendPackage(t, k, 5, 1, x) requests 5 of k.getGoodsId() with values 2, 1, x.
        repository.requestGoodsNum(targetId, packageInfo.getGoodsId(), num, 2, i, typeId, new BaseObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> {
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

    /**
     * This fetch, the status fetch and the count fetch pass the caller's observer through
     * unchanged, so outcomes reach only that observer and never the view.
     */
    public void fetchRedPacket(String redPacketId, BaseObserver<RedPacketBean> observer) {
        repository.requestRedPacket(redPacketId, observer);
    }

    public void fetchRedPacketStatus(String redPacketId, BaseObserver<IsGetRedPacketBean> observer) {
        repository.requestRedPacketStatus(redPacketId, observer);
    }

    public void fetchRedPacketCount(BaseObserver<Integer> observer) {
        repository.requestRedPacketCount(observer);
    }

    /**
     * Same shape as sendPresent but routed to requestGoodsNumForGift (GiftApi.sendUserGift).
     * Failure still reports goodsType 1, and success still refreshes the level config.
     */
    public void sendPresentWithCost(String targetId, PresentInfo presentInfo, int num, int i, String typeId) {
        repository.requestGoodsNumForGift(targetId, presentInfo.getGoodsSendId(), num, 1, i, typeId, new BaseObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> {
                    view.onSendError(e.getCode(), 1, e.getDetail());
                });
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean goodsNumInfoPerBean) {
                LevelDataLoader.instance.fetchLevelConfig();
                notifyViews(view -> {
                    view.onPresentSent(presentInfo, num, false,goodsNumInfoPerBean);
                });
            }
        });
    }

    /**
     * Routed to requestGoodsNumForPackage (GiftApi.sendUserGiftIm). It sends a present's
     * goodsSendId with tag 1 and reports success through onPresentSent.
     */
    public void sendPresentFree(String targetId, PresentInfo presentInfo, int num, int i, String typeId) {
        repository.requestGoodsNumForPackage(targetId, presentInfo.getGoodsSendId(), num, 1, i, typeId, new BaseObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> {
                    view.onSendError(e.getCode(), 1, e.getDetail());
                });
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean goodsNumInfoPerBean) {
                LevelDataLoader.instance.fetchLevelConfig();
                notifyViews(view -> {
                    view.onPresentSent(presentInfo, num, false,goodsNumInfoPerBean);
                });
            }
        });
    }

    /**
     * Package counterpart of sendPresentWithCost: it uses the same sendUserGift endpoint with
     * getGoodsId and tag 2, skips the level refresh and reports through onPackageSent.
     */
    public void sendPackageWithCost(String targetId, PackageInfoPurBean packageInfo, int num, int i, String typeId) {
        repository.requestGoodsNumForGift(targetId, packageInfo.getGoodsId(), num, 2, i, typeId, new BaseObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> {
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

    /**
     * Forwards typeId and state to GiftApi.sendRedPacket with the caller's observer; unlike the
     * send methods, it reports nothing to the view.
     */
    public void fetchRedPacketDetail(int typeId, int state, BaseObserver<RedPacketBean> observer) {
        repository.requestRedPacketDetail(typeId,state,observer);
    }
}
