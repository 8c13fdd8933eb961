package com.jalvetor.mutter.ui.personalcenter.activity

import android.view.View
import com.jalvetor.mutter.logic.user.UserManger
import com.jalvetor.mutter.utils.SmsUtils
import g.a.c0.Consumer

/**
 * Sends the verification code to the logged-in user's phone; does nothing when there is no user.
 */
object PhoneCopyListener : Consumer<View> {
    override fun accept(t: View) {
        if (UserManger.getInstance() != null && UserManger.getInstance().user != null) {
            SmsUtils.sendVerificationCode(UserManger.getInstance().user.phone)
        }
    }
}
