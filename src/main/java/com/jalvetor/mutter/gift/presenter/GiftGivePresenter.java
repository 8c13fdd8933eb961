/*
 * Sends gifts, agreements and packages to one or several users through a GiftGiveRequester, and
 * turns each asynchronous response into local updates and view callbacks. Five of the six send
 * methods build the sender with UserInfo.BuildSelf and pass a kind argument to the repository: 1
 * for presents and agreements, 2 for packages. On success they refresh goods counts, call
 * LevelDataLoader.fetchLevelConfig, post an EventBus event, add integral through FriendManager2,
 * and last of all notify the views through notifyViews. Failures and null response bodies reach
 * the views as codes, and -9 stands for a null body. sendGiftToUsers takes a shorter path through
 * queryGiftUsers.
 */
package com.jalvetor.mutter.gift.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.balance.LevelDataLoader;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.GoodsManager;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.gift.contract.GiftGiveRequester;
import com.jalvetor.mutter.gift.contract.GiftSendResultView;
import com.jalvetor.mutter.gift.contract.GiftSender;
import com.jalvetor.mutter.gift.data.GiftGiveRepository;
import com.jalvetor.mutter.event.AgreementEvent;
import com.jalvetor.mutter.event.BagGiftEvent;
import com.jalvetor.mutter.event.GiftSentEvent2;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class GiftGivePresenter extends BasePresenter<GiftSendResultView> implements GiftSender {

    /**
     * All requests from this presenter go through this one repository, which is created together
     * with the presenter.
     */
    private GiftGiveRequester giftService = new GiftGiveRepository();

    public GiftGivePresenter(GiftSendResultView view) {
        super(view);
    }

    /**
     * Requests level progress. On success it caches the right list and forwards the bean to the
     * views; a failure is dropped, and no view callback fires.
     */
    @Override
    public void release() {
        giftService.requestLevelProgress(new BaseObserver<LevelProgressBean>() {
            @Override
            public void onSuccess(LevelProgressBean levelProgressBean) {
                // 缓存LEVEL_RIGHT_CONFIG
                if (levelProgressBean != null && levelProgressBean.getRightList() != null) {
                    // A null or empty right list skips the write, so any LEVEL_RIGHT_CONFIG cached
                    // earlier stays as it was.
                    if (!levelProgressBean.getRightList().isEmpty()) {
                        SharedPrefsHelper.getInstance().putObject("LEVEL_RIGHT_CONFIG", levelProgressBean.getRightList());
                    }
                }
                // Views are notified even when the bean is null, so onLevelProgress must accept
                // null.
                notifyViews(view -> view.onLevelProgress(levelProgressBean));
            }

            @Override
            public void onFailure(ApiException apiException) {

            }
        });
    }

    /**
     * Sends the raw uid list and price through queryGiftUsers. It touches no goods counts and
     * posts no events; it only refreshes the level config and signals onSendFinished. A failure
     * passes just the error code to onTipShown.
     */
    @Override
    public void sendGiftToUsers(int roomId, int giftId, int price, List<Integer> uids) {
        giftService.queryGiftUsers(roomId, giftId, price, uids, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException apiException) {
                notifyViews(view -> view.onTipShown(apiException.getCode()));
            }

            @Override
            public void onSuccess(Object o) {
                // 更新等级数据
                LevelDataLoader.instance.fetchLevelConfig();
                notifyViews(GiftSendResultView::onSendFinished);
            }
        });
    }


    /**
     * Gives a single agreement: the count is fixed at 1 and the kind argument is 1. agreementInfo
     * must be non-null, because its goods-send id is read before the request starts.
     */
    @Override
    public void sendAgreement(int roomId, int giftId, AgreementInfo agreementInfo, boolean fromBag, UserInfo targetUser) {
        UserInfo sendUser = UserInfo.BuildSelf();
        giftService.giveGiftToUser(roomId, giftId, agreementInfo.getGoodsSendId(), 1, 1, fromBag, sendUser, targetUser,
                new BaseObserver<GiftGiveRespBean>() {
                    @Override
                    public void onFailure(ApiException apiException) {
                        notifyViews(view -> view.onSendError(apiException.getCode(), 0, apiException.getDetail()));
                    }

                    @Override
                    public void onSuccess(GiftGiveRespBean giftGiveRespBean) {
                        if (giftGiveRespBean != null) {
                            // Only goods-num info of type 100 updates GoodsNumManager; any other
                            // type leaves that count untouched here.
                            if (giftGiveRespBean.getGoodsNumInfo() != null && giftGiveRespBean.getGoodsNumInfo().getType() == 100) {
                                GoodsNumManager.getInstance().setType100Num(giftGiveRespBean.getGoodsNumInfo().getNum());
                            }
                            // 更新等级数据
                            LevelDataLoader.instance.fetchLevelConfig();
                            // The event gets a fresh UserInfo from BuildSelf, built when the
                            // response arrives, and not the one sent with the request.
                            UserInfo sendUser = UserInfo.BuildSelf();
                            EventBus.getDefault().post(new AgreementEvent(sendUser, targetUser, agreementInfo));
                            // Integral rises by the agreement price exactly once, because the
                            // count is always 1.
                            FriendManager2.getInstance().addIntegral(targetUser.getUid(), agreementInfo.getPrice());
                            // A response lacking getGoodsNumInfo reports a count of 0 to the
                            // views.
                            notifyViews(view -> view.onAgreementSent(targetUser, agreementInfo, giftGiveRespBean.getGoodsNumInfo() != null ? giftGiveRespBean.getGoodsNumInfo().getNum() : 0));
                        } else {
                            // A null body reports code -9 through onGiftCountChanged, whereas
                            // sendPresentToUser uses onSendError.
                            notifyViews(view -> view.onGiftCountChanged(-9, 0));
                        }
                    }
                });
    }

    /**
     * Gives amount copies of a present by its goods-send id, with kind 1. The success path follows
     * sendAgreement but posts a BagGiftEvent that carries the server's send-times id and send
     * count.
     */
    @Override
    public void sendPresentToUser(int roomId, int giftId, PresentInfo presentInfo, int amount, boolean fromBag, UserInfo targetUser) {
        UserInfo sendUser = UserInfo.BuildSelf();
        giftService.giveGiftToUser(roomId, giftId, presentInfo.getGoodsSendId(), amount, 1, fromBag, sendUser, targetUser,
                new BaseObserver<GiftGiveRespBean>() {
                    @Override
                    public void onFailure(ApiException apiException) {
                        notifyViews(view -> view.onSendError(apiException.getCode(), 0, apiException.getDetail()));
                    }

                    @Override
                    public void onSuccess(GiftGiveRespBean giftGiveRespBean) {
                        if (giftGiveRespBean != null) {
                            if (giftGiveRespBean.getGoodsNumInfo() != null && giftGiveRespBean.getGoodsNumInfo().getType() == 100) {
                                GoodsNumManager.getInstance().setType100Num(giftGiveRespBean.getGoodsNumInfo().getNum());
                            }
                            // 更新等级数据
                            LevelDataLoader.instance.fetchLevelConfig();
                            UserInfo sendUser = UserInfo.BuildSelf();
                            // The sender object goes through BuildSelfGiftInvisible before the
                            // event is built, so the event carries the adjusted object.
                            UserInfo.BuildSelfGiftInvisible(sendUser);
                            EventBus.getDefault().post(new BagGiftEvent(sendUser, targetUser, presentInfo, amount, 1, fromBag, giftGiveRespBean.getSendTimesId(), giftGiveRespBean.getSendTimes()));
                            // Integral is amount times unit price; for example, 3 presents priced
                            // 50 add 150.
                            FriendManager2.getInstance().addIntegral(targetUser.getUid(), amount * presentInfo.getPrice());
                            // If the response has no goods-num info, the views get 0 as the count.
                            notifyViews(view -> view.onPresentGiven(targetUser, presentInfo, amount, giftGiveRespBean.getGoodsNumInfo() != null ? giftGiveRespBean.getGoodsNumInfo().getNum() : 0));
                        } else {
                            // A null body reports code -9 with an empty detail string.
                            notifyViews(view -> view.onSendError(-9, 0, ""));
                        }
                    }
                });
    }


    /**
     * Gives from a purchased package using its goods id, with kind 2. Errors and a null body go to
     * onPointsUpdated, not onSendError.
     */
    @Override
    public void sendPackageToUser(int roomId, int giftId, PackageInfoPurBean packageInfoPurBean, int amount, boolean fromBag, UserInfo targetUser) {
        UserInfo sendUser = UserInfo.BuildSelf();
        giftService.giveGiftToUser(roomId, giftId, packageInfoPurBean.getGoodsId(), amount, 2, fromBag, sendUser, targetUser,
                new BaseObserver<GiftGiveRespBean>() {
                    @Override
                    public void onFailure(ApiException apiException) {
                        notifyViews(view -> view.onPointsUpdated(apiException.getCode(), 0));
                    }

                    @Override
                    public void onSuccess(GiftGiveRespBean giftGiveRespBean) {
                        if (giftGiveRespBean != null) {
                            // Stores the id and count from the response's goods-num info in
                            // GoodsManager; unlike the present paths, there is no type check.
                            GoodsManager.getInstance().updateGoodsNum(giftGiveRespBean.getGoodsNumInfo().getId(),giftGiveRespBean.getGoodsNumInfo().getNum());
                            UserInfo sendUser = UserInfo.BuildSelf();
                            LevelDataLoader.instance.fetchLevelConfig();
                            // The event depends on what the goods id resolves to. A known present
                            // posts a BagGiftEvent with kind 2; otherwise a matching agreement
                            // posts an AgreementEvent. If neither matches, no event is posted, but
                            // integral and the views are still updated.
                            PresentInfo presentInfo = PresentManager.getInstance().getPresent(packageInfoPurBean.getGoodsId());
                            if (presentInfo != null) {
                                UserInfo.BuildSelfGiftInvisible(sendUser);
                                EventBus.getDefault().post(new BagGiftEvent(sendUser, targetUser, presentInfo, amount, 2, fromBag, giftGiveRespBean.getSendTimesId(), giftGiveRespBean.getSendTimes()));
                            } else {
                                AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(packageInfoPurBean.getGoodsId());
                                if (agreementInfo != null) {
                                    EventBus.getDefault().post(new AgreementEvent(sendUser, targetUser, agreementInfo));
                                }
                            }
                            // Integral uses the package's goods worth; for example, worth 20 and
                            // amount 2 add 40.
                            FriendManager2.getInstance().addIntegral(targetUser.getUid(), packageInfoPurBean.getGoodsWorth() * amount);
                            notifyViews(view -> view.onPackageGiven(targetUser, packageInfoPurBean, amount, giftGiveRespBean.getGoodsNumInfo().getNum()));
                        } else {
                            notifyViews(view -> view.onPointsUpdated(-9, 0));
                        }
                    }
                });
    }

    /**
     * Multi-target version of sendPackageToUser. isComboBox goes to both the request and the
     * event, and errors and a null body go to onRankChanged.
     */
    @Override
    public void sendPackageToUsers(int roomId, int giftId, PackageInfoPurBean packageInfoPurBean, int amount, boolean fromBag, UserInfo[] targetUsers, boolean isComboBox) {
        UserInfo sendUser = UserInfo.BuildSelf();
        giftService.giveGiftToUsers(roomId, giftId, packageInfoPurBean.getGoodsId(), amount, 2, fromBag, sendUser, targetUsers, isComboBox,
                new BaseObserver<GiftGiveRespBean>() {
                    @Override
                    public void onFailure(ApiException apiException) {
                        notifyViews(view -> view.onRankChanged(apiException.getCode(), 0));
                    }

                    @Override
                    public void onSuccess(GiftGiveRespBean giftGiveRespBean) {
                        if (giftGiveRespBean != null) {
                            GoodsManager.getInstance().updateGoodsNum(giftGiveRespBean.getGoodsNumInfo().getId(),giftGiveRespBean.getGoodsNumInfo().getNum());
                            UserInfo sendUser = UserInfo.BuildSelf();
                            PresentInfo presentInfo = PresentManager.getInstance().getPresent(packageInfoPurBean.getGoodsId());
                            LevelDataLoader.instance.fetchLevelConfig();
                            // A GiftSentEvent2 is posted only when PresentManager knows the goods
                            // id. Unlike the single-target path, there is no agreement fallback.
                            if (presentInfo != null) {
                                UserInfo.BuildSelfGiftInvisible(sendUser);
                                EventBus.getDefault().post(new GiftSentEvent2(sendUser, Arrays.asList(targetUsers), presentInfo, amount, 2, fromBag, giftGiveRespBean.getSendTimesId(), giftGiveRespBean.getSendTimes(), isComboBox));
                            }
                            // Each target receives the full worth times amount. For example, 2
                            // targets with worth 10 and amount 3 add 30 to each, 60 in total.
                            for (UserInfo targetUser : targetUsers) {
                                FriendManager2.getInstance().addIntegral(targetUser.getUid(), packageInfoPurBean.getGoodsWorth() * amount);
                            }
                            notifyViews(view -> view.onPackageGivenToUsers(targetUsers, packageInfoPurBean, amount, giftGiveRespBean.getGoodsNumInfo().getNum()));
                        } else {
                            notifyViews(view -> view.onRankChanged(-9, 0));
                        }
                    }
                });
    }

    /**
     * Multi-target present send with kind 1. The GiftSentEvent2 is always posted, then the level
     * config is refreshed and each target's integral rises by price times amount. Errors and a
     * null body go to onCountUpdated.
     */
    @Override
    public void sendPresentToUsers(int roomId, int giftId, PresentInfo presentInfo, int amount, boolean fromBag, UserInfo[] targetUsers, boolean isComboBox) {
        UserInfo sendUser = UserInfo.BuildSelf();
        giftService.giveGiftToUsers(roomId, giftId, presentInfo.getGoodsSendId(), amount, 1, fromBag, sendUser, targetUsers, isComboBox,
                new BaseObserver<GiftGiveRespBean>() {
                    @Override
                    public void onFailure(ApiException apiException) {
                        notifyViews(view -> view.onCountUpdated(apiException.getCode(), 0));
                    }

                    @Override
                    public void onSuccess(GiftGiveRespBean giftGiveRespBean) {
                        if (giftGiveRespBean != null) {
                            if (giftGiveRespBean.getGoodsNumInfo() != null && giftGiveRespBean.getGoodsNumInfo().getType() == 100) {
                                GoodsNumManager.getInstance().setType100Num(giftGiveRespBean.getGoodsNumInfo().getNum());
                            }
                            UserInfo sendUser = UserInfo.BuildSelf();
                            UserInfo.BuildSelfGiftInvisible(sendUser);
                            EventBus.getDefault().post(new GiftSentEvent2(sendUser, Arrays.asList(targetUsers), presentInfo, amount, 1, fromBag,
                                    giftGiveRespBean.getSendTimesId(), giftGiveRespBean.getSendTimes(), isComboBox));
                            // 更新等级数据
                            LevelDataLoader.instance.fetchLevelConfig();
                            for (UserInfo targetUser : targetUsers) {
                                FriendManager2.getInstance().addIntegral(targetUser.getUid(), presentInfo.getPrice() * amount);
                            }
                            notifyViews(view -> view.onPresentGivenToUsers(targetUsers, presentInfo, amount, giftGiveRespBean.getGoodsNumInfo() != null ? giftGiveRespBean.getGoodsNumInfo().getNum() : 0));
                        } else {
                            notifyViews(view -> view.onCountUpdated(-9, 0));
                        }
                    }
                });
    }
}
