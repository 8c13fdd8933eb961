/*
 * Holds two independent paged message lists that both come from the same repository call. Setting
 * either page number swaps that list's source to the query for that page and leaves the other list
 * untouched.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

class DynamicNewsViewModel : ViewModel() {
    private val newsRepository = DynamicNewsRepository()

    private val primaryPage = MutableLiveData<Int>()

    val primaryList = Transformations.switchMap(primaryPage) {
        newsRepository.userMsg(it).asLiveData()
    }

    private val secondaryPage = MutableLiveData<Int>()

    val secondaryList = Transformations.switchMap(secondaryPage) {
        newsRepository.userMsg(it).asLiveData()
    }

    /**
     * This uses setValue, so it must be called on the main thread, and setting the same page again
     * reloads it.
     */
    fun setPrimaryPage(page: Int) {
        primaryPage.value = page
    }

    fun setSecondaryPage(page: Int) {
        secondaryPage.value = page
    }
}
