/*
 * Forwards each emitted result into the given LiveData, storing an empty string when the result is
 * null.
 */
package com.jalvetor.mutter.ui.room.dialog

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer

class TeamListDataObserver(private val data: MutableLiveData<Any>) : Consumer<Any> {
    override fun accept(o: Any?) {
        if (o != null) {
            data.value = o
        } else {
            data.value = ""
        }
    }
}
