/*
 * Publishes a type list to the LiveData only when it is non-empty. Null or empty results leave the
 * LiveData without a value.
 */
package com.jalvetor.mutter.ui.room.dialog

import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean
import io.reactivex.functions.Consumer

class TeamTypeListObserver(private val data: MutableLiveData<List<TeamTypeBean>>) : Consumer<List<TeamTypeBean>> {
    override fun accept(list: List<TeamTypeBean>?) {
        if (list != null && list.isNotEmpty()) {
            data.value = list
        }
    }
}
