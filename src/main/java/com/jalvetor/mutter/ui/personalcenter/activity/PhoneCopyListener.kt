/*
 * Click consumer that sends a verification code through SmsUtils to the logged-in user's stored
 * phone number.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.view.View
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.SmsUtils
import io.reactivex.functions.Consumer

object PhoneCopyListener : Consumer<View> {
    override fun accept(t: View) {
        // If there is no login instance or no user, the click does nothing.
        if (LoginManager.getInstance() != null && LoginManager.getInstance().user != null) {
            SmsUtils.sendVerificationCode(LoginManager.getInstance().user.phone)
        }
    }
}
