/*
 * Exposes guard-wall data through four trigger-and-result pairs: each request method writes a
 * private MutableLiveData, and the matching result function switchMaps that trigger to a
 * repository call turned into LiveData. Every result function builds a new LiveData on each call,
 * so a screen should call it once and keep the returned instance. A request made before observing
 * is kept, since switchMap reads the trigger's latest value once it becomes active.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.guardwall.repository.GuardRepository
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean

/**
 * 守护墙数据 VM
 */
class GuardWallViewModel : ViewModel() {
    private val repository: GuardRepository = GuardRepository()
    private val agreeType = MutableLiveData<Int>()
    private val infoTrigger = MutableLiveData<Any>()
    private val countTrigger = MutableLiveData<Any>()
    private val checkParams = MutableLiveData<Triple<Int, Int, Int>>()

    @MainThread
    fun requestInfo() {
        // The value itself is ignored; setValue dispatches even when true is already stored, so
        // each call reruns the query.
        infoTrigger.value = true
    }

    fun guardInfo(): LiveData<Pair<Boolean, Any?>> = Transformations.switchMap(infoTrigger) {
        repository.expandGuard().asLiveData()
    }

    @MainThread
    fun requestCount() {
        countTrigger.value = true
    }

    fun contractCount(): LiveData<ContractCountBean?> = Transformations.switchMap(countTrigger) {
        repository.getGuardCount().asLiveData()
    }

    @MainThread
    fun requestAgreements(type: Int) {
        agreeType.value = type
    }

    fun agreements(): LiveData<List<UserAgreeBean>?> = Transformations.switchMap(agreeType) {
        repository.getGuardRelationList(it).asLiveData()
    }

    @MainThread
    fun requestCheck(farmId: Int, secretId: Int, grade: Int) {
        checkParams.value = Triple(farmId, secretId, grade)
    }

    fun checkResult(): LiveData<Boolean> = Transformations.switchMap(checkParams) {
        repository.setDefaultGuard(it.first, it.second, it.third).asLiveData()
    }
}
