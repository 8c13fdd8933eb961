/*
 * Turns each call-fans response into exactly one toast: a fixed success text, else the server's
 * retMsg, else the network_error2 string when retMsg is empty.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.bean.CallFansBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastHelper

object CallFansObserver : Observer<BaseBean<CallFansBean>> {
    override fun onChanged(baseBean: BaseBean<CallFansBean>) {
        if (baseBean.requestSuccess()) {
            ToastHelper.showFormat("成功")
        } else if (!TextUtils.isEmpty(baseBean.retMsg)) {
            ToastHelper.showFormat(baseBean.retMsg)
        } else {
            ToastHelper.showFormat(AppUtils.getString(R.string.network_error2))
        }
    }
}
