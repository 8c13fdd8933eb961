/*
 * Keeps a map from tag to slogan list. The map is filled by an Rx request whose unwrapped result
 * is delivered on the main thread and copied into mutable collections before it replaces the map.
 */
package com.jalvetor.mutter.room

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer

object SloganManager {
    private var slogans: MutableMap<Int?, MutableList<String?>?> =
        mutableMapOf<Int?, MutableList<String?>?>()

    fun loadSlogans() {
        val urlSlogan: String = UrlResolver.getUrl("room_slogan_list")
        HttpManager.getInstance()!!.getExtendedApiService().getTagMap(urlSlogan)
            .map(HttpManager.BeanUnwrapper())
            .compose(MainThreadTransformer.getMainTransformer())
            .subscribe(SloganCallback())
    }

    fun getSlogan(tag: Int): MutableList<String?>? {
        // Returns null for an unknown tag; the list returned is the stored one, not a copy.
        return slogans.get(tag)
    }

    /**
     * Replaces the slogans unless the given map is null or empty.
     */
    fun setSlogans(slogans1: MutableMap<Int?, MutableList<String?>?>?) {
        val map = if ((slogans1 == null || slogans1.isEmpty())) null else slogans1
        if (map != null) {
            SloganManager.slogans = map
        }
    }

    private class SloganCallback : BaseObserver<Map<Int, List<String>>>() {
        public override fun onSuccess(value: Map<Int, List<String>>) {
            onSlogansLoaded(value)
        }

        fun onSlogansLoaded(value: Map<Int, List<String>>) {
            // mapValues copies each list, so the stored lists are separate from the response's
            // lists.
            setSlogans(value.mapValues { it.value.toMutableList<String?>() }.toMutableMap<Int?, MutableList<String?>?>())
        }

        /**
         * Errors are dropped, and the current map stays.
         */
        public override fun onFailure(e: ApiException) {
        }
    }
}
