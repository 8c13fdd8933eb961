/*
 * Holds the latest beast activity info for the current room. fetchBeastStatus requests it with the
 * room id from AudioRoomManager, stores it, posts it on the EventBus and then starts downloading
 * its zip resource. beastInfo is shared state that downloadResource reads, so it must be set
 * before the download is triggered.
 */
package com.jalvetor.mutter.room

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.room.bean.BeastInfo
import com.jalvetor.mutter.utils.ZipResourceDownloader
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BeastManager private constructor() {
    var beastInfo: BeastInfo? = null

    fun downloadResource() {
        // Only a non-empty resource ending in .zip is downloaded; any other resource, or no info
        // at all, does nothing.
        if (this.beastInfo != null && !this.beastInfo!!.resource.isNullOrEmpty() && this.beastInfo != null && this.beastInfo!!.resource != null && this.beastInfo!!.resource!!.endsWith(
                ".zip"
            )
        ) {
            ZipResourceDownloader.getInstance()
                .download(UrlResolver.toImageUrl(this.beastInfo?.resource), false)
        }
    }

    fun fetchBeastStatus() {
        val url: String = UrlResolver.getUrl("activity_beast_status")
        HttpManager.getInstance().getExtendedApiService()
            .getBeastInfo(url, AudioRoomManager.getInstance().roomId)
            .enqueue(object : Callback<BaseBean<BeastInfo?>> {
                override fun onResponse(
                    call: Call<BaseBean<BeastInfo?>>,
                    response: Response<BaseBean<BeastInfo?>>
                ) {
                    if (response.isSuccessful() && response.body() != null) {
                        // A null payload returns early, so the previous beastInfo and any earlier
                        // download stay as they were; a failed request is ignored in the same way.
                        val bean = response.body()!!.dataInfo ?: return
                        this@BeastManager.beastInfo = bean
                        EventBus.getDefault().post(this@BeastManager.beastInfo)
                        this@BeastManager.downloadResource()
                    }
                }

                override fun onFailure(call: Call<BaseBean<BeastInfo?>>, t: Throwable) {}
            })
    }

    companion object {
        private val instanceHolder: Lazy<BeastManager?> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BeastManager() }

        /**
         * 获取单例实例
         */
        val lazyInstance: BeastManager?
            get() = instanceHolder.value
    }
}
