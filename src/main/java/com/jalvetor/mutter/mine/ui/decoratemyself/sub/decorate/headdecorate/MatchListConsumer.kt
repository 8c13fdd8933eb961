/*
 * Turns a raw map response into list items for one type and publishes them on the supplied
 * LiveData. It looks up the entry keyed by the type's decimal string, such as "9" for type 9, and
 * turns it back into JSON. Types 3, 8, 10 and 99 are parsed as MatchItemBean and type 9 as
 * ChatItemBean.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.ChatItemBean
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.MatchItemBean
import com.jalvetor.mutter.utils.JsonUtils
import io.reactivex.functions.Consumer

internal class MatchListConsumer(private val type: Int, private val liveData: MutableLiveData<List<Any>>) :
    Consumer<HashMap<*, *>> {

    override fun accept(hashMap: HashMap<*, *>) {
        val value = hashMap[type.toString()]
        if (value != null) {
            val json = JsonUtils.toJson(value)
            if (!TextUtils.isEmpty(json)) {
                when (type) {
                    3, 8, 10, 99 -> {
                        val beans = JsonUtils.parseList(json, MatchItemBean::class.java)
                        if (beans != null) {
                            liveData.value = beans
                        }
                    }
                    9 -> {
                        val asrBeans = JsonUtils.parseList(json, ChatItemBean::class.java)
                        if (asrBeans != null) {
                            liveData.value = asrBeans
                        }
                    }
                }
            }
        }
        // Observers always get a non-null list. A missing key, empty JSON, null parse result or
        // unlisted type leaves an empty ArrayList, unless an earlier call already set a value.
        if (liveData.value == null) {
            liveData.value = ArrayList()
        }
    }
}
