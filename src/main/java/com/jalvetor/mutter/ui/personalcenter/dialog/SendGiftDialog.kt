/*
 * A plain Dialog with no content view of its own. sendGift opens the receiver's room when
 * receiverId is positive, otherwise shows a toast, and dismisses in both cases.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.app.Dialog
import android.content.Context
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ToastHelper

class SendGiftDialog constructor(context: Context, private var receiverId: Int) :
    Dialog(requireNotNull(context)) {
    fun sendGift() {
        if (receiverId.takeIf { it > 0 } != null) {
            AppRouter.enterRoom(context, receiverId, 0, "")
        } else {
            ToastHelper.showFormat("需要对方在房间内才能赠送喔")
        }
        dismiss()
    }
}
