/*
 * Turns each rank result into a LiveData value: a bean is posted as is, and a null result posts
 * the Int 1, which the list shows as the empty row.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.superstar

import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean
import io.reactivex.functions.Consumer

class RankDataConsumer<T>(private val data: MutableLiveData<Any>) : Consumer<SuperStarRankIteamBean?> {
    override fun accept(t: SuperStarRankIteamBean?) {
        if (t != null) {
            data.value = t
        } else {
            data.value = 1
        }
    }
}
