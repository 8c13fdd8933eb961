/*
 * Exposes several room ranking lists as LiveData, each driven by its own request trigger. A
 * request method writes a parameter object into a private MutableLiveData, and a switchMap on that
 * trigger calls the shared RoomRankingRepository and wraps its result with asLiveData. A new
 * request replaces the previous source, so observers only see results for the latest request of
 * each list. Page numbers and streamListType are read from mutable fields when switchMap runs, not
 * carried in the request object, so callers set them before calling the matching request method.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.ranking.repository.RoomRankingRepository
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo
import com.jalvetor.mutter.ui.room.bean.RoomRankingRGuardResponse
import com.jalvetor.mutter.ui.room.bean.RoomRankingRoomResponse
import com.jalvetor.mutter.ui.room.bean.RoomRankingRoomStreamResponse
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean

class RoomRankingViewModel : ViewModel() {
    /**
     * The page fields (dayContributionPage, weekContributionPage, dayCharmPage, weekCharmPage) are
     * read when the request fires, so set them before calling the matching request method.
     */
    var dayContributionMyRank = 0
    var weekContributionMyRank = 0

    var dayContributionPage = 0
    var weekContributionPage = 0
    var dayCharmMyRank = 0

    var weekCharmMyRank = 0
    var dayCharmPage = 0
    var weekCharmPage = 0

    /**
     * Read by streamRankList when requestStreamRank fires; setting it to 1 and then calling
     * requestStreamRank sends 1, but changing it afterwards has no effect until the next request.
     */
    var streamListType = 0

    var isRefreshing = false

    /**
     * Setting a trigger's value, even to equal parameters, runs its switchMap again and so repeats
     * the repository call.
     */
    private val dayContributionRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val weekContributionRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val roomHeaderRequest = MutableLiveData<RoomRankingRoomResponse>()
    /**
     * Reuses RoomRankingRoomResponse with listType fixed at 0, which sfRankList never reads.
     */
    private val sfRankRequest = MutableLiveData<RoomRankingRoomResponse>()

    /**
     * The guard request carries toUserId instead of type and listType.
     */
    private val guardRequest = MutableLiveData<RoomRankingRGuardResponse>()

    private val dayCharmRequest = MutableLiveData<RoomRankingRoomResponse>()
    private val weekCharmRequest = MutableLiveData<RoomRankingRoomResponse>()

    private val streamRequest = MutableLiveData<RoomRankingRoomStreamResponse>()

    /**
     * A single repository instance is shared by every list in this ViewModel.
     */
    private val repository: RoomRankingRepository = RoomRankingRepository()

    val dayContributionRank: LiveData<RoomRankingInfo?> = dayContributionRequest.switchMap {
        // The page index is read from dayContributionPage when the request fires.
        repository.getRankingList(it.roomId, it.roomType, it.type, it.listType, dayContributionPage)
            .asLiveData()
    }

    val weekContributionRank: LiveData<RoomRankingInfo?> = weekContributionRequest.switchMap {
        // weekContributionRank is parameterised by weekContributionPage.
        repository.getRankingList(it.roomId, it.roomType, it.type, it.listType, weekContributionPage)
            .asLiveData()
    }

    /**
     * Because its page is fixed, the paging fields never affect the header ranking.
     */
    val roomHeaderRank: LiveData<RoomRankingInfo?> = roomHeaderRequest.switchMap {
        // roomHeaderRank always passes 0 as its last argument.
        repository.getRankingList(it.roomId, it.roomType, it.type, it.listType, 0)
            .asLiveData()
    }

    /**
     * getRankingListAll takes no page or listType, so this list is loaded in one call per request.
     */
    val sfRankList: LiveData<List<RankingListSfBean>?> = sfRankRequest.switchMap {
        repository.getRankingListAll(it.roomId, it.roomType, it.type)
            .asLiveData()
    }

    /**
     * The guard list is keyed by the target user rather than by a ranking type.
     */
    val guardRankList: LiveData<List<RadioGuardRankInfo>?> = guardRequest.switchMap {
        repository.getRankingListGuard(it.roomId, it.roomType, it.toUserId)
            .asLiveData()
    }

    /**
     * dayCharmRank pages by dayCharmPage and weekCharmRank by weekCharmPage.
     */
    val dayCharmRank: LiveData<RoomRankingInfo?> = dayCharmRequest.switchMap {
        repository.getRankingList(
            it.roomId,
            it.roomType,
            it.type,
            it.listType,
            dayCharmPage
        ).asLiveData()
    }

    val weekCharmRank: LiveData<RoomRankingInfo?> = weekCharmRequest.switchMap {
        repository.getRankingList(
            it.roomId,
            it.roomType,
            it.type,
            it.listType,
            weekCharmPage
        ).asLiveData()
    }

    /**
     * Only roomId and roomType come from the request; the list type comes from the streamListType
     * field.
     */
    val streamRankList: LiveData<List<RoomStreamInfo>?> = streamRequest.switchMap {
        repository.getRankingRoomStreamList(it.roomId, it.roomType, streamListType)
            .asLiveData()
    }

    /**
     * Assigning value directly means every request method must be called on the main thread.
     */
    fun requestGuardRank(roomId: Int, roomType: String, toUserId: String) {
        guardRequest.value = RoomRankingRGuardResponse(roomId, roomType, toUserId)
    }

    /**
     * The 0 only fills the constructor's listType slot.
     */
    fun requestSfRankList(roomId: Int, roomType: String, type: Int) {
        sfRankRequest.value = RoomRankingRoomResponse(roomId, roomType, type, 0)
    }

    /**
     * To load day contribution page 2, set dayContributionPage = 2 before this call; the page is
     * taken from the field, not from the arguments.
     */
    fun requestDayContributionRank(roomId: Int, roomType: String, type: Int, listType: Int) {
        dayContributionRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    /**
     * dayCharmRank takes its page from dayCharmPage at the moment this fires.
     */
    fun requestDayCharmRank(roomId: Int, roomType: String, type: Int, listType: Int) {
        dayCharmRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestStreamRank(roomId: Int, roomType: String) {
        streamRequest.value = RoomRankingRoomStreamResponse(roomId, roomType)
    }

    /**
     * weekContributionRank takes its page from weekContributionPage at the moment this fires.
     */
    fun requestWeekContributionRank(roomId: Int, roomType: String, type: Int, listType: Int) {
        weekContributionRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    /**
     * weekCharmRank takes its page from weekCharmPage at the moment this fires.
     */
    fun requestWeekCharmRank(roomId: Int, roomType: String, type: Int, listType: Int) {
        weekCharmRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    /**
     * The header ranking ignores every paging field.
     */
    fun requestRoomHeaderRank(roomId: Int, roomType: String, type: Int, listType: Int) {
        roomHeaderRequest.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }
}
