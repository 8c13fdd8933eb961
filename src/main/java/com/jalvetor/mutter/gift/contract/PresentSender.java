/*
 * Two sends to a target id, one for a PresentInfo and one for a PackageInfoPurBean; both
 * presenters implement it and answer through PresentSendView.
 */
package com.jalvetor.mutter.gift.contract;

import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

public interface PresentSender {
    void sendPresent(String targetId, PresentInfo presentInfo, int num, int roomType, String typeId);
    void sendPackage(String targetId, PackageInfoPurBean packageInfo, int num, int roomType, String typeId);
}
