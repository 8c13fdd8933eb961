/*
 * Forwards each emitted list straight into the LiveData with no filtering; setValue must run on
 * the main thread.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself

import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import io.reactivex.functions.Consumer

internal class ListLiveDataConsumer(private val data: MutableLiveData<List<GoodsNumInfoPerBean>>) : Consumer<List<GoodsNumInfoPerBean>> {
    override fun accept(list: List<GoodsNumInfoPerBean>) {

        data.value = list
    }

}
