/*
 * Turns the prize map response into list items for one type and publishes them on the supplied
 * LiveData. The entry keyed by the type's decimal string is turned back into JSON and parsed as
 * PrizeInfoPurBean. Each bean is then converted to a display item before the whole list is posted
 * at once.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.PrizeInfoPurBean
import com.jalvetor.mutter.utils.JsonUtils
import io.reactivex.functions.Consumer

internal class PrizeListConsumer(private val type: Int, private val liveData: MutableLiveData<List<Any>>) :
    Consumer<HashMap<*, *>> {

    override fun accept(hashMap: HashMap<*, *>) {
        val value = hashMap[type.toString()]
        if (value != null) {
            val json = JsonUtils.toJson(value)
            if (!TextUtils.isEmpty(json)) {
                when (type) {
                    3, 8, 10, 99 -> {
                        val beans = JsonUtils.parseList(json, PrizeInfoPurBean::class.java)
                        if (beans != null) {
                            // mapTo into an ArrayList<Any> lets the converted items be published
                            // as List<Any>, whatever type toMatchItem returns.
                            val shops = beans.mapTo(ArrayList<Any>()) { bean -> bean.toMatchItem() }
                            liveData.value = shops
                        }
                    }
                    // Type 9 uses toChatItem while the other types use toMatchItem; the parsed
                    // bean class is the same.
                    9 -> {
                        val beans = JsonUtils.parseList(json, PrizeInfoPurBean::class.java)
                        if (beans != null) {
                            val shops = beans.mapTo(ArrayList<Any>()) { bean -> bean.toChatItem() }
                            liveData.value = shops
                        }
                    }
                }
            }
        }
        // This is the same fallback as the match consumer: a missing key, empty JSON, null parse
        // or unlisted type yields an empty list, but only if nothing was set before.
        if (liveData.value == null) {
            liveData.value = ArrayList()
        }
    }
}
