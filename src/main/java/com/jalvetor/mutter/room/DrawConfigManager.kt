/*
 * Refreshes two room draw configs: the treasure box (type 0) and the luck draw (type 1). For each,
 * it sends the locally cached config's createTime to the server and caches the reply in
 * SharedPrefsHelper. Each request gets its own callback holding the type and the local copy read
 * at request time; the callback saves the new config under the matching key and posts a
 * CountHolder with that type.
 */
package com.jalvetor.mutter.room

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.cache.count.CountHolder
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean
import com.jalvetor.mutter.utils.SharedPrefsHelper
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object DrawConfigManager {
    private fun loadDrawConfig(type: Int) {
        val urlConfig: String = UrlResolver.getUrl("get_luck_outside_config")
        val localInfo: RoomDrawConfigBean?
        if (type == 1) {
            localInfo = SharedPrefsHelper.getInstance().getObject(
                "ROOM_LUCK_DRAW_CONFIG",
                RoomDrawConfigBean::class.java
            )
        } else {
            localInfo = SharedPrefsHelper.getInstance().getObject(
                "ROOM_TREASURE_BOX_CONFIG",
                RoomDrawConfigBean::class.java
            )
        }
        HttpManager.getInstance().getExtendedApiService()
            .getRoomDrawConfig(
                urlConfig,
                type,
                localInfo?.createTime ?: "",
                AudioRoomManager.getInstance().roomId
            )
            .enqueue(DrawConfigCallback(localInfo, type))
    }

    fun loadDrawConfigs() {
        // Both requests are enqueued at once, so their replies may arrive in either order.
        loadDrawConfig(0)
        loadDrawConfig(1)
    }

    private class DrawConfigCallback(
        private val localInfo: RoomDrawConfigBean?,
        private val type: Int
    ) : Callback<BaseBean<RoomDrawConfigBean>> {
        public override fun onResponse(
            call: Call<BaseBean<RoomDrawConfigBean>>,
            response: Response<BaseBean<RoomDrawConfigBean>>
        ) {
            if ((!response.isSuccessful() || response.body() == null)) {
                return
            }
            // A failed response, a null body or null data leaves the cached config untouched.
            val remoteInfo: RoomDrawConfigBean? = response.body()!!.dataInfo
            if (remoteInfo == null) {
                return
            }

            // 检查是否是新的配置版本
            if ((localInfo != null && localInfo.createTime != null &&
                    localInfo.createTime == remoteInfo.createTime)
            ) {
                // 旧配置版本
                remoteInfo.isNew = localInfo.isNew
            }

            // 保存新的配置
            if (type == 1) {
                // Example: if the cached config and the reply share a createTime and the cached
                // isNew is false, the saved reply also has isNew false. With a different
                // createTime, the reply's own isNew is saved.
                SharedPrefsHelper.getInstance().putObject("ROOM_LUCK_DRAW_CONFIG", remoteInfo)
            } else {
                SharedPrefsHelper.getInstance().putObject("ROOM_TREASURE_BOX_CONFIG", remoteInfo)
            }
            EventBus.getDefault().post(CountHolder(type))
        }

        public override fun onFailure(call: Call<BaseBean<RoomDrawConfigBean>>, t: Throwable) {
        }
    }
}
