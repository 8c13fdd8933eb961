/*
 * Handles an exchange response by publishing the server list when the code is 0. Otherwise it
 * shows a failure toast carrying the server code and publishes the caller's fallback list, so
 * observers get a value on both branches.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself

import ai.zile.app.base.retrofit.BaseResult
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

internal class ExchangeResultConsumer(private val data: MutableLiveData<List<GoodsNumInfoPerBean>>, private val dataInfo: ArrayList<GoodsNumInfoPerBean>)  : Consumer<BaseResult<List<GoodsNumInfoPerBean>>>{
    override fun accept(result: BaseResult<List<GoodsNumInfoPerBean>>) {
        if (result.code==0) {
            data.value = result.dataInfo
        } else {
            // The raw result code is formatted into the message, for example code 3 gives the
            // request_failed text with 3 filled in.
            ToastHelper.showFormat(String.format(AppUtils.getString(R.string.request_failed_s), result.code))
            data.value = dataInfo
        }
    }


    }
