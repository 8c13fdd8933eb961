/*
 * Lets the welcome message be set and observed: each value passed to setWelcome starts a
 * repository request whose result reaches the returned LiveData.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ranking.repository.WelcomeRepository

class SettingWelcomeViewModel : ViewModel() {
    private val welcomeRepository: WelcomeRepository = WelcomeRepository()
    private val welcomeMessage = MutableLiveData<String>()

    fun getWelcomeResult(): LiveData<BaseBean<Any>> {
        // Each call builds a new LiveData, and a new message switches to a fresh repository flow,
        // dropping the previous one.
        return Transformations.switchMap(welcomeMessage) { message ->
            welcomeRepository.welcome(message).asLiveData()
        }
    }

    fun setWelcome(str: String) {
        // setValue must run on the main thread.
        welcomeMessage.value = str
    }
}
