/*
 * Keeps the room theme list, filled by an Rx request whose unwrapped result is delivered on the
 * main thread.
 */
package com.jalvetor.mutter.room

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.manage.bean.RoomThemeBean
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer

object ThemeManager {
    /**
     * The same list object is cleared and refilled, so a reference taken from getThemes sees later
     * loads.
     */
    private val themes: MutableList<RoomThemeBean?> = ArrayList<RoomThemeBean?>()

    fun getThemes(): MutableList<RoomThemeBean?> {
        return themes
    }

    fun loadThemes() {
        val urlThemes: String = UrlResolver.getUrl("get_topic_tag_type")
        HttpManager.getInstance().getExtendedApiService().getRoomThemes(urlThemes)
            .map(HttpManager.BeanUnwrapper())
            .compose(MainThreadTransformer.getMainTransformer())
            .subscribe(ThemeCallback())
    }

    fun setThemes(themes1: MutableList<RoomThemeBean?>?) {
        // A null or empty result keeps the current themes instead of clearing them.
        val list = if ((themes1 == null || themes1.isEmpty())) null else themes1
        if (list != null) {
            themes.clear()
            themes.addAll(list)
        }
    }

    private class ThemeCallback : BaseObserver<List<RoomThemeBean?>?>() {
        public override fun onSuccess(value: List<RoomThemeBean?>?) {
            onThemesLoaded(value)
        }

        fun onThemesLoaded(value: List<RoomThemeBean?>?) {
            // toMutableList copies the response into a new list before it is passed on; errors in
            // onFailure are ignored.
            setThemes(value?.toMutableList())
        }

        public override fun onFailure(e: ApiException) {
        }
    }
}
