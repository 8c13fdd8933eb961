/*
 * Fetches the user's platform level from the server and, on success, caches it in shared
 * preferences and posts an event so listeners can refresh. Failures are ignored.
 */
package com.jalvetor.mutter.balance

import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.event.PkEndEvent
import com.jalvetor.mutter.manage.bean.LevelProgressBean
import com.jalvetor.mutter.utils.SharedPrefsHelper
import org.greenrobot.eventbus.EventBus

/**
 * 等级配置加载器
 *
 * 请求用户等级数据并缓存到本地
 */
object LevelDataLoader {
    /** The loader itself, for the Java callers (LevelDataLoader.instance.fetchLevelConfig()). */
    @JvmField
    val instance = this

    fun fetchLevelConfig() {
        RequestApi.getUserPlatformLevel(object : BaseObserver<LevelProgressBean?>() {
            override fun onSuccess(data: LevelProgressBean?) {
                // A null body does nothing: nothing is cached and no event is posted.
                data?.let {
                    SharedPrefsHelper.getInstance().putObject("LEVEL_LEVEL_INFO", it)
                    // The right list is stored only when it is non-empty, so an empty or null list
                    // leaves any earlier cached value under that key untouched.
                    if (!it.rightList.isNullOrEmpty()) {
                        SharedPrefsHelper.getInstance().putObject("LEVEL_RIGHT_CONFIG", it.rightList)
                    }
                    // 发一个事件，通知等级数据更新
                    EventBus.getDefault().post(PkEndEvent())
                }
            }

            override fun onFailure(e: ApiException) {

            }
        })
    }
}
