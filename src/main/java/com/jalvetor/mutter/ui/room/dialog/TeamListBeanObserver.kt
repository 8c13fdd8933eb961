/*
 * Pushes a team list response into the LiveData, storing an empty list when the response or its
 * team list is null.
 */
package com.jalvetor.mutter.ui.room.dialog

import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.TeamInfo
import com.jalvetor.mutter.ui.room.bean.TeamListBean
import io.reactivex.functions.Consumer

class TeamListBeanObserver(private val data: MutableLiveData<List<TeamInfo>>) : Consumer<TeamListBean> {
    override fun accept(bean: TeamListBean?) {
        if (bean != null && bean.teamList != null) {
            data.value = bean.teamList
        } else {
            // Observers get an empty list rather than no update.
            data.value = ArrayList<TeamInfo>()
        }
    }
}
