/*
 * Loads the users of the current audio room and exposes them as LiveData sorted by role type.
 * postCurrentRoomParams posts the room id and type from AudioRoomManager into roomParams.
 * switchMap then starts a flow on IO for each pair that requests the users and emits the mapped
 * list. loadingState is posted false on success and true on failure.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomInspectionViewModel : ViewModel() {

    private val roomParams = MutableLiveData<Pair<Int, Int>>()
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Each new pair replaces the previous flow, and the request runs only while userList has an
     * active observer.
     */
    val userList: LiveData<List<UserInfo>> = roomParams.switchMap { (roomId, roomType) ->
        fetchFlow(
            roomId = roomId,
            roomType = roomType,
            onSuccess = { loadingState.postValue(false) },
            onFailure = { loadingState.postValue(true) }
        ).asLiveData()
    }

    /**
     * postValue sets the value on the main thread, so quick repeated calls may collapse into the
     * last pair.
     */
    fun postCurrentRoomParams() {
        roomParams.postValue(
            AudioRoomManager.getInstance().roomId to AudioRoomManager.getInstance().roomType
        )
    }

    private fun fetchFlow(
        roomId: Int,
        roomType: Int,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ): Flow<List<UserInfo>> = flow {

        val result = HttpManager.getInstance().extendedApiService.getRoomUserInfo(
            url = UrlResolver.resolveHost("voice_system_admin_list"),
            roomNo = roomId,
            roomType = roomType
        )

        result.suspendOnSuccess {
            // A null dataInfo gives an empty list, which is still emitted and counts as success.
            val processedList = data.dataInfo.orEmpty()
                .map { it.toUserInfo() }
                .sortedWith(RoleTypeComparator)

            emit(processedList)
            onSuccess()
        }.suspendOnFailure {
            onFailure()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Sorts in ascending roleType order, and sortedWith is stable, so users with equal roles keep
     * the server's order.
     */
    private object RoleTypeComparator : Comparator<UserInfo> {
        override fun compare(o1: UserInfo, o2: UserInfo): Int {
            return o1.roleType.compareTo(o2.roleType)
        }
    }
}
