/*
 * Caches one square banner. The constructor restores it as JSON from the default MMKV store under
 * SQUARE_BANNER, and fetchSquareBanner requests a fresh one. setSquareBanner persists a banner,
 * replaces the in-memory copy and posts it on the EventBus. The singleton is created lazily on the
 * first getLazyInstance call, which is when the stored copy is read.
 */
package com.jalvetor.mutter.room

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.room.bean.SquareBanner
import com.jalvetor.mutter.utils.JsonUtils
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SquareBannerManager private constructor() {
    private var cachedBanner: SquareBanner? = null

    init {
        // A read or parse error is printed, and the cache starts as null.
        try {
            val banner: String? = MMKV.defaultMMKV().decodeString("SQUARE_BANNER")
            if (banner != null) {
                cachedBanner = JsonUtils.fromJson(banner, SquareBanner::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val squareBanner: SquareBanner?
        get() = cachedBanner

    fun fetchSquareBanner() {
        val url: String = UrlResolver.getUrl("square_banner")
        HttpManager.getInstance().getExtendedApiService().getSquareBanner(url)
            .enqueue(object : Callback<BaseBean<SquareBanner>> {
                override fun onResponse(
                    call: Call<BaseBean<SquareBanner>>,
                    response: Response<BaseBean<SquareBanner>>
                ) {
                    val body = response.body()
                    if (body != null && response.isSuccessful()) {
                        // A null dataInfo reaches setSquareBanner and is dropped there, keeping
                        // the current banner.
                        this@SquareBannerManager.setSquareBanner(body.dataInfo)
                    }
                }

                override fun onFailure(call: Call<BaseBean<SquareBanner>>, t: Throwable) {}
            })
    }

    /**
     * Saves the banner to MMKV, keeps it and posts it on the EventBus; null is ignored.
     */
    fun setSquareBanner(theSquareBanner: SquareBanner?) {
        if (theSquareBanner == null) {
            return
        }
        // A failure while saving is only printed. The in-memory copy and the event still follow,
        // so they can differ from what is stored.
        try {
            val kv = MMKV.defaultMMKV()
            val json = JsonUtils.toJson(theSquareBanner)
            // When toJson returns null, the stored copy is left as it was.
            if (json != null) {
                kv.encode("SQUARE_BANNER", json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        this.cachedBanner = theSquareBanner
        EventBus.getDefault().post(theSquareBanner)
    }

    companion object {
        private val holder: Lazy<SquareBannerManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SquareBannerManager() }

        /**
         * 获取单例实例
         */
        @JvmStatic
        fun getLazyInstance(): SquareBannerManager = holder.value
    }
}
