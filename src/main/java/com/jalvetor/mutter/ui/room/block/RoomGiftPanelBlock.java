/*
 * Runs the room's gift panel. A GiftPanelLayout callback checks each send against the free-gift
 * count, the package stock or the balance from GoodsNumManager. It then picks a GiftSender call
 * from the send type id and the number of recipients. The GiftGivePresenter reports back through
 * the GiftSendResultView methods below: success callbacks post an EnterEvent and hide the panel,
 * and error callbacks go through showGiftError. Contract gifts go through sendWithContract, which
 * checks contract caps and may show a confirmation dialog first. EventBus events show or hide the
 * panel and open a prize dialog for surprise-box results.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.LuckGoodsInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.gift.contract.GiftSendResultView;
import com.jalvetor.mutter.gift.contract.GiftSender;
import com.jalvetor.mutter.gift.presenter.GiftGivePresenter;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.event.UserSyncEvent;
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.RoomUserManager;
import com.jalvetor.mutter.room.UserAgreeManager;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.SurpriseBoxResultDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间礼物面板
 */
public class RoomGiftPanelBlock extends BaseFragment2<RoomActivity> implements GiftSendResultView {
    @BindView(R.id.gift_panel)
    GiftPanelLayout giftPanelLayout;
    @BindView(R.id.slice_room_gift)
    FrameLayout mSliceRoomGift;
    /**
     * Created in loadData; every send path in the panel callback and in sendWithContract calls it,
     * so loadData must run before any send.
     */
    GiftSender presenter;
    /**
     * Keeps the last prize dialog so that a newer result can dismiss it before showing its own.
     */
    SurpriseBoxResultDialog luckGoodsDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_gift_panel;
    }

    @Override
    protected void loadData() {
        register();
        presenter = new GiftGivePresenter(this);
        presenter.release();
        giftPanelLayout.setCallback(new GiftPanelLayout.OnGiftSendListener() {
            @Override
            public void sendLuckBox(GiftPanelPreBean luckGoodsInfo, int currentNum, int userNum, List<Integer> isHideList) {

                // The lucky box is checked against a single price, not multiplied by currentNum or
                // userNum, which go to the presenter unchanged along with the current room id.
                if(GoodsNumManager.getInstance().getType100Num() < luckGoodsInfo.getPrice()){
                    CommonUtils.showRechargePrompt(getActivity());
                    return;
                }

                presenter.sendGiftToUsers(RoomMicController.getInstance().getRoomId(), currentNum, userNum, isHideList);
            }


            @Override
            public void sendGift(GiftPanelPreBean giftPanelPreBean, int num, boolean packet, List<? extends UserInfo> userInfos, boolean isHide) {
                EventTracker.trackEvent(getActivity(), "gift_giving", "page_from", "room_in");
                // Copied to an array because the multi-recipient presenter calls take UserInfo[];
                // its length picks the multi- or single-recipient branch below.
                UserInfo[] users = userInfos.toArray(new UserInfo[0]);

                if (users.length > 1) { // 多人礼物赠送

                    // && binds tighter than ||, so this means type 1, type 5, or type 6 with a
                    // nonzero luckGoodsLevel; type 6 at level 0, and type 2 with several
                    // recipients, send nothing in this branch.
                    if (giftPanelPreBean.getGoodsSendTypeId() == 1 || giftPanelPreBean.getGoodsSendTypeId() == 5 ||
                            giftPanelPreBean.getGoodsSendTypeId() == 6 && giftPanelPreBean.luckGoodsLevel != 0) {

                        if (giftPanelPreBean.isFreeGift) {
                            // Free gifts must cover every recipient from the free count: 3
                            // recipients with num 2 need isFreeGiftNum of at least 6.
                            if (giftPanelPreBean.isFreeGiftNum < users.length * num) {
                                ToastHelper.showShort("礼物数量不足");
                                return;
                            }
                        } else {
                            // Paid gifts need price × num × recipients in the balance, e.g. price
                            // 10, num 3 and 2 users need 60; a shortfall opens the recharge prompt
                            // and nothing is sent.
                            if (GoodsNumManager.getInstance().getType100Num() < giftPanelPreBean.getPrice() * num * users.length) {
                                CommonUtils.showRechargePrompt(getActivity());
                                return;
                            }
                        }

                        // Changes the PresentInfo returned by getGiftInfo, so the presenter
                        // receives it marked as send type 6.
                        if (giftPanelPreBean.getGoodsSendTypeId() == 6 && giftPanelPreBean.luckGoodsLevel != 0) {//幸运等级不为0时标记发送类型
                            ((PresentInfo) giftPanelPreBean.getGiftInfo()).setGoodsSendTypeId(6);
                        }
                        presenter.sendPresentToUsers(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), (PresentInfo) giftPanelPreBean.getGiftInfo(), num, packet, users, isHide);
                    }
                    // Type -1 carries a PackageInfoPurBean; with several recipients only packages
                    // whose getType() is 2 are sent, and any other package type ends with no send
                    // and no message.
                    if (giftPanelPreBean.getGoodsSendTypeId() == -1) {
                        PackageInfoPurBean info = (PackageInfoPurBean) giftPanelPreBean.getGiftInfo();
                        if (info.getType() == 2) {
                            // Package stock must cover every recipient: 4 users with num 2 need at
                            // least 8.
                            if (info.getNum() < users.length * num) {
                                ToastHelper.showResShort(R.string.package_limit);
                                return;
                            }
                            presenter.sendPackageToUsers(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), (PackageInfoPurBean) giftPanelPreBean.getGiftInfo(), num, packet, users, isHide);
                        }
                    }

                } else {

                    // 单个礼物赠送

                    if (giftPanelPreBean.getGoodsSendTypeId() != -1) { //普通礼物判断余额
                        // Both checks apply to non-package gifts here, so a free gift needs
                        // isFreeGiftNum of at least num and must then also pass the balance check,
                        // while the multi-recipient branch uses only one of the two.
                        if (giftPanelPreBean.isFreeGift && giftPanelPreBean.isFreeGiftNum < num) {
                            ToastHelper.showShort("礼物数量不足");
                            return;
                        }
                        if (GoodsNumManager.getInstance().getType100Num() < giftPanelPreBean.getPrice() * num) {
                            CommonUtils.showRechargePrompt(getActivity());
                            return;
                        }
                    }

                    // Same precedence as the multi-recipient condition: type 1, type 5, or type 6
                    // with a nonzero luckGoodsLevel.
                    if (giftPanelPreBean.getGoodsSendTypeId() == 1 || giftPanelPreBean.getGoodsSendTypeId() == 5 ||
                            giftPanelPreBean.getGoodsSendTypeId() == 6 && giftPanelPreBean.luckGoodsLevel != 0) {
                        if (giftPanelPreBean.getGoodsSendTypeId() == 6 && giftPanelPreBean.luckGoodsLevel != 0) {//幸运等级不为0时标记发送类型
                            ((PresentInfo) giftPanelPreBean.getGiftInfo()).setGoodsSendTypeId(6);
                        }

                        presenter.sendPresentToUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), (PresentInfo) giftPanelPreBean.getGiftInfo(), num, packet, users[0]);
                    }
                    // Type 2 is a contract gift with no package, so sendWithContract receives null
                    // and ends in sendAgreement.
                    if (giftPanelPreBean.getGoodsSendTypeId() == 2) {
                        sendWithContract(users[0], (AgreementInfo) giftPanelPreBean.getGiftInfo(), packet, null);
                    }
                    if (giftPanelPreBean.getGoodsSendTypeId() == -1) {
                        PackageInfoPurBean info = (PackageInfoPurBean) giftPanelPreBean.getGiftInfo();
                        if (info.getNum() < num) {
                            ToastHelper.showResShort(R.string.package_limit);
                            return;
                        }

                        // A package whose goods id maps to an agreement goes through the contract
                        // path, which always sends a quantity of 1 whatever num is; other packages
                        // send the full num through sendPackageToUser.
                        AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(info.getGoodsId());
                        if (agreementInfo != null) {
                            sendWithContract(users[0], agreementInfo, packet, info);
                        } else {
                            presenter.sendPackageToUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), (PackageInfoPurBean) giftPanelPreBean.getGiftInfo(), num, packet, users[0]);
                        }
                    }
                }

            }


        });

        ViewClickUtils.setThrottledClick(mSliceRoomGift, this::onGiftSliceClick);
    }

    /**
     * Runs the same two steps as the success callbacks, so subscribers to EnterEvent see a tap on
     * the slice area the same way as a finished send.
     */
    private void onGiftSliceClick(View view) throws Exception {
        hideAnimated();
        EventBus.getDefault().post(new EnterEvent());
    }

    @Override
    public void hideAnimated() {
        super.hideAnimated();
        // The binding class sets this field to null on unbind, so the guard keeps hideAnimated and
        // showAnimated from failing after that.
        if (giftPanelLayout != null) {
            giftPanelLayout.cancelTimer();
        }
    }

    @Override
    public void showAnimated() {
        super.showAnimated();
        if (giftPanelLayout != null) {
            giftPanelLayout.loadRechargeWindow();
        }
    }


    /**
     * Turns a result code into a toast or the recharge prompt. The type argument matters only for
     * code 60003: 1 opens the recharge prompt and 2 shows package_limit. Unlisted codes show
     * errorInfo when it is non-empty, or else request_failed_s formatted with the code. Every
     * caller except onSendError passes an empty string, so the others always use the formatted
     * text.
     */
    private void showGiftError(int error, int type, String errorInfo) {
        switch (error) {
            case 60003:
                if (type == 1) {
                    CommonUtils.showRechargePrompt(getActivity());
                } else {
                    ToastHelper.showResShort(R.string.package_limit);
                }
                break;
            case 40036:
                ToastHelper.showResShort(R.string.room_pk_gift_limit);
                break;
            case 130011:
                ToastHelper.showResShort(R.string.contract_limit_expand);
                break;
            case 130012:
                ToastHelper.showResShort(R.string.contract_limit_opposite_expand);
                break;
            case 130003:
                ToastHelper.showResShort(R.string.contract_limit_s);
                break;
            case 130004:
                ToastHelper.showResShort(R.string.contract_limit_opposite_s);
                break;
            case 40015:
                ToastHelper.showResShort(R.string.text_user_not_in_room_s);
                break;
            case 40099:
                ToastHelper.showResShort(R.string.room_pk_gift_red);
                break;
            default:
                if (errorInfo != null && errorInfo.length() > 0) {
                    ToastHelper.showShort(errorInfo);
                } else {
                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), error));
                }
                break;
        }
    }

    @Override
    public void onCountUpdated(int code, int value) {
        // Passes type 1, so code 60003 here opens the recharge prompt; the rank and points
        // callbacks pass 2 instead.
        showGiftError(code, 1, "");
    }

    @Override
    public void onRankChanged(int code, int value) {
        showGiftError(code, 2, "");
    }

    @Override
    public void onLevelProgress(LevelProgressBean progress) {
        // Updates the layout's level progress and leaves the panel open, unlike the give
        // callbacks.
        giftPanelLayout.setLevelProgress(progress);
    }

    @Override
    public void onPointsUpdated(int code, int value) {
        showGiftError(code, 2, "");
    }

    @Override
    public void onSendError(int code, int value, String errorInfo) {
        showGiftError(code, 1, errorInfo);
    }

    @Override
    public void onTipShown(int code) {
        showGiftError(code, 1, "");
    }

    @Override
    public void onPackageGiven(UserInfo user, PackageInfoPurBean packageInfo, int num, int value) {
        // Package sends use up stock, so the package tab is refreshed before the panel closes; the
        // present and contract callbacks skip this step.
        giftPanelLayout.refreshPackageTab();
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
    }

    @Override
    public void onPresentGiven(UserInfo user, PresentInfo present, int num, int value) {
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
    }

    @Override
    public void onPresentGivenToUsers(UserInfo[] users, PresentInfo present, int num, int value) {
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
    }

    @Override
    public void onPackageGivenToUsers(UserInfo[] users, PackageInfoPurBean packageInfo, int num, int value) {
        giftPanelLayout.refreshPackageTab();
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
    }

    @Override
    public void onGiftCountChanged(int code, int value) {
        showGiftError(code, 1, "");
    }

    @Override
    public void onAgreementSent(UserInfo user, AgreementInfo agreement, int value) {
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
    }

    // 发送合约礼物，对方已有不同合约时先确认
    private void sendWithContract(UserInfo userInfo, final AgreementInfo agreement, final boolean isHideList, final PackageInfoPurBean packageInfo) {
        // Looks up the contract the user already holds with this recipient. When there is none,
        // only the two caps are checked before sending. The packet flag arrives here as isHideList
        // and is forwarded unchanged.
        UserAgreeBean agoBean = UserAgreeManager.getInstance().getUserAgree(userInfo.getUid());
        if (agoBean == null) {
            // 合约用户已达上限
            if (UserAgreeManager.getInstance().getUserAgreeList().size() >= 12) {
                ToastHelper.showResShort(R.string.contract_limit_s);
                return;
            }
            // 对方合约已达上限
            List<CacheUserAgreeBean> mList = RoomUserManager.getInstance().getContactList(userInfo.getUid());
            // A null list from RoomUserManager skips the recipient's cap, and the send goes ahead.
            if (mList != null && mList.size() >= 12) {
                ToastHelper.showResShort(R.string.contract_limit_opposite_s);
                return;
            }

            // A non-null packageInfo means the call came from the type -1 package path, so one
            // package item is sent instead of calling sendAgreement.
            if (packageInfo != null) {
                presenter.sendPackageToUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), packageInfo, 1, isHideList, userInfo);
            } else {
                presenter.sendAgreement(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), agreement, isHideList, userInfo);
            }
        }
        // For an existing contract that equals the requested agreement, the send goes ahead
        // without the caps; a different contract goes through the confirmation dialog.
        if (agoBean != null) {
            if (agoBean.getContractInfo().equals(agreement)) {
                if (packageInfo != null) {
                    presenter.sendPackageToUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), packageInfo, 1, isHideList, userInfo);
                } else {
                    presenter.sendAgreement(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), agreement, isHideList, userInfo);
                }
            } else {
                final ConfirmDialog dialog = new ConfirmDialog(getActivity()).setContentText(R.string.change_contract_confirm_s);
                // The only listener set on the dialog is the cancel listener, so that callback is
                // the one place this branch sends.
                dialog.setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        if (packageInfo != null) {
                            presenter.sendPackageToUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), packageInfo, 1, isHideList, userInfo);
                        } else {
                            presenter.sendAgreement(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), agreement, isHideList, userInfo);
                        }
                    }
                });
                dialog.show();
            }

        }
    }

    /**
     * StartEvent closes the panel, and the UserSyncEvent handler below opens it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent event) {
        hideAnimated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSyncEvent event) {
        showAnimated();
    }

    /**
     * Left empty; each per-result callback above closes the panel itself.
     */
    @Override
    public void onSendFinished() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SurpriseBoxResultMessageBean luckGoodsMsg) {
        // Only results for the current room and the logged-in user open a dialog, and none open
        // once the activity is finishing.
        if (luckGoodsMsg.getRoomId() == RoomMicController.getInstance().getRoomId() && LoginManager.getInstance().getUid() ==
                luckGoodsMsg.getUserId()) {
            if (ActivityUtils.isFinishing(getActivity())){
                return;
            }
            // Each entry with gift type 100 replaces the previous dialog, so when several entries
            // match only the last one stays on screen.
            for (LuckGoodsInfo luckGoodsInfo : luckGoodsMsg.getLuckGoodsInfo()) {
                if (luckGoodsInfo.getGiftType()==100 && !ActivityUtils.isFinishing(getActivity())){

                    if (luckGoodsDialog != null){
                        luckGoodsDialog.dismiss();
                    }

                    luckGoodsDialog = new SurpriseBoxResultDialog(getActivity());
                    luckGoodsDialog.setPrize(luckGoodsInfo.getGiftNum());
                    luckGoodsDialog.show();
                }
            }
        }
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(),R.anim.num_anim_show_0073);
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(),R.anim.num_anim_hide_0075);
    }
}
