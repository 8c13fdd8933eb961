/*
 * Callbacks a screen implements to learn how gift sends turned out. It covers success per item
 * kind for one recipient (present, package, agreement) or for an array of recipients, and level
 * progress. It also covers count, points and rank changes, a finish signal and an error.
 */
package com.jalvetor.mutter.gift.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface GiftSendResultView extends BaseView {
    void onPresentGiven(UserInfo user, PresentInfo presentInfo, int num, int points);
    void onPackageGiven(UserInfo user, PackageInfoPurBean packageInfo, int points, int num);
    void onAgreementSent(UserInfo user, AgreementInfo agreementInfo, int num);

    void onLevelProgress(LevelProgressBean progress);
    void onGiftCountChanged(int typeId, int num);
    void onPointsUpdated(int typeId, int num);
    void onRankChanged(int typeId, int num);

    /**
     * The multi-recipient present callback takes two ids, while the package variant takes typeId
     * and num.
     */
    void onPresentGivenToUsers(UserInfo[] users, PresentInfo presentInfo, int firstId, int lastId);
    void onPackageGivenToUsers(UserInfo[] users, PackageInfoPurBean packageInfo, int typeId, int num);

    void onSendFinished();
    void onTipShown(int typeId);
    void onCountUpdated(int typeId, int num);

    /**
     * The error path carries only a code, a type number and a message, with no item or recipient.
     */
    void onSendError(int code, int errorType, String errorMessage);
}
