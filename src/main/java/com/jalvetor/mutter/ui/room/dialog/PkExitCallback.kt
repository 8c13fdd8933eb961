/*
 * Handles the reply to the exit-PK status request the same way as the accept callback: only a body
 * that reports failure with a non-empty retMsg produces a toast, while HTTP errors, null bodies,
 * success and network failures show nothing.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.text.TextUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.utils.ToastHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PkExitCallback : Callback<BaseBean<Any>>{
    override fun onResponse(call: Call<BaseBean<Any>>, response: Response<BaseBean<Any>>) {
        if (response.isSuccessful) {
            if (response.body() == null) {
                return
            }
            if (response.body()!!.requestSuccess()) {
            } else if (!TextUtils.isEmpty(response.body()!!.retMsg)) {
                ToastHelper.showFormat(response.body()!!.retMsg)
            }
        }
    }

    override fun onFailure(call: Call<BaseBean<Any>>, t: Throwable) {
    }
}
