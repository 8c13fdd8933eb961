/*
 * Serves nine ranking lists, each through a private trigger paired with a request method and a
 * getter. A request method sets its trigger on the main thread, and the getter's switchMap then
 * asks RankRepository for a fresh flow and exposes it as LiveData. Both calls are needed for data
 * to load, in either order, because an observed switchMap also receives a trigger value set before
 * it was observed. The Alt and Third variants map to weekly, star or new-user rankings instead of
 * the daily ones.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.repository2.RankRepository
import com.jalvetor.mutter.ui.home.bean.LoversRankBean
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import com.jalvetor.mutter.ui.home.bean.RoomRankBean

class RankViewModel : ViewModel() {
    private val repository = RankRepository()

    /**
     * Trigger values are only signals: every request writes true, and setValue notifies even when
     * the value is unchanged, so each request starts a new load.
     */
    private val personRankAltTrigger = MutableLiveData<Any>()
    private val personRankTrigger = MutableLiveData<Any>()
    private val richerStarRankTrigger = MutableLiveData<Any>()
    private val richerStarRankAltTrigger = MutableLiveData<Any>()
    private val loversRankTrigger = MutableLiveData<Any>()
    private val loversRankAltTrigger = MutableLiveData<Any>()
    private val roomRankTrigger = MutableLiveData<Any>()
    private val roomRankAltTrigger = MutableLiveData<Any>()
    private val personRankThirdTrigger = MutableLiveData<Any>()

    /**
     * Must run on the main thread, since setValue on a MutableLiveData throws when called from
     * another thread.
     */
    @MainThread
    fun requestPersonRank() {
        personRankTrigger.value = true
    }

    @MainThread
    fun requestLoversRank() {
        loversRankTrigger.value = true
    }

    @MainThread
    fun requestRoomRank() {
        roomRankTrigger.value = true
    }

    @MainThread
    fun requestPersonRankAlt() {
        personRankAltTrigger.value = true
    }

    @MainThread
    fun requestPersonRankThird() {
        personRankThirdTrigger.value = true
    }

    @MainThread
    fun requestRicherStarRank() {
        richerStarRankTrigger.value = true
    }

    @MainThread
    fun requestRicherStarRankAlt() {
        richerStarRankAltTrigger.value = true
    }

    @MainThread
    fun requestLoversRankAlt() {
        loversRankAltTrigger.value = true
    }

    @MainThread
    fun requestRoomRankAlt() {
        roomRankAltTrigger.value = true
    }

    /**
     * Each call builds a new switchMap LiveData, so callers should keep one instance; when the
     * trigger fires again, switchMap drops the earlier flow-backed source and follows the new one,
     * so only the latest load is emitted.
     */
    fun getPersonRank(): LiveData<PersonRankBean> {
        return Transformations.switchMap(personRankTrigger) {
            repository.getDailyCharmRanking().asLiveData()
        }
    }

    fun getLoversRank(): LiveData<LoversRankBean> {
        return Transformations.switchMap(loversRankTrigger) {
            repository.getDailyLoversRanking().asLiveData()
        }
    }

    fun getRoomRank(): LiveData<RoomRankBean> {
        return Transformations.switchMap(roomRankTrigger) {
            repository.getDailyRoomRanking().asLiveData()
        }
    }

    fun getPersonRankAlt(): LiveData<PersonRankBean> {
        return Transformations.switchMap(personRankAltTrigger) {
            repository.getWeeklyWealthRanking().asLiveData()
        }
    }

    fun getPersonRankThird(): LiveData<PersonRankBean> {
        return Transformations.switchMap(personRankThirdTrigger) {
            repository.getNewUserWealthRanking().asLiveData()
        }
    }

    /**
     * Richer and star rankings arrive as lists, while the person, lovers and room rankings each
     * arrive as a single bean.
     */
    fun getRicherStarRank(): LiveData<List<RicherStarRankBean>> {
        return Transformations.switchMap(richerStarRankTrigger) {
            repository.getRicherRanking().asLiveData()
        }
    }

    fun getRicherStarRankAlt(): LiveData<List<RicherStarRankBean>> {
        return Transformations.switchMap(richerStarRankAltTrigger) {
            repository.getStarRanking().asLiveData()
        }
    }

    fun getLoversRankAlt(): LiveData<LoversRankBean> {
        return Transformations.switchMap(loversRankAltTrigger) {
            repository.getWeeklyLoversRanking().asLiveData()
        }
    }

    fun getRoomRankAlt(): LiveData<RoomRankBean> {
        return Transformations.switchMap(roomRankAltTrigger) {
            repository.getWeeklyRoomRanking().asLiveData()
        }
    }
}
