/*
 * Operations a gift screen calls to send presents, packages or an agreement, either to the current
 * user or to an array of target users, plus a send keyed by a mode list that names no recipient.
 * The multi-recipient variants take an isBatch flag, and release() is the one method that sends
 * nothing.
 */
package com.jalvetor.mutter.gift.contract;

import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface GiftSender {
    void sendGiftToUsers(int typeId, int num, int giftPrice, List<Integer> giftMode);
    void sendAgreement(int typeId, int num, AgreementInfo agreementInfo, boolean giftType, UserInfo currentUser);
    void sendPresentToUser(int typeId, int num, PresentInfo presentInfo, int modeType, boolean useGiftBag, UserInfo currentUser);
    void sendPackageToUser(int roomId, int typeId, PackageInfoPurBean packageInfo, int num, boolean isPlatform, UserInfo currentUser);
    void sendPackageToUsers(int roomId, int typeId, PackageInfoPurBean packageInfo, int num, boolean isPlatform, UserInfo[] targetUsers, boolean isBatch);
    void sendPresentToUsers(int roomId, int typeId, PresentInfo presentInfo, int num, boolean isPlatform, UserInfo[] targetUsers, boolean isBatch);
    void release();
}
