/*
 * Loads the friend list, drops blocked users and any uid in excludedUids, tags each remaining
 * friend with an A-Z or '#' index letter, and publishes the sorted list through contacts.
 * queryContacts starts the request, and processContacts runs in its success callback. excludedUids
 * must therefore be filled before queryContacts is called for the exclusion to apply.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.room.BlackListManager2
import com.jalvetor.mutter.api.FriendApi
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.github.promeg.pinyinhelper.Pinyin
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MarkupContactsViewModel : ViewModel() {

    private val mutableContacts: MutableLiveData<List<FriendRelationshipInfo>> = MutableLiveData()

    val contacts: LiveData<List<FriendRelationshipInfo>> get() = mutableContacts

    /**
     * Holds an empty set from the start, so its value is non-null until something replaces it.
     */
    val selectedContacts = MutableLiveData<HashSet<FriendRelationshipInfo>>(HashSet())
    /**
     * Read only while processContacts filters, so changing it after a response has arrived does
     * not re-filter the current list.
     */
    val excludedUids = mutableListOf<Int>()

     fun queryContacts() {
        viewModelScope.launch {
           FriendApi.getAllFriendList(0, object : BaseObserver<FriendListInfoBean>() {
               override fun onSuccess(bean: FriendListInfoBean?) {
                   // postValue lets this callback run on any thread, and each response replaces
                   // the whole list.
                   mutableContacts.postValue(processContacts(bean))
               }

               override fun onFailure(e: ApiException?) {
               }
           })
        }
    }

    private fun processContacts(bean: FriendListInfoBean?): List<FriendRelationshipInfo> {
        val source = bean?.list
        // A null bean, a null list and an empty list all yield an empty list.
        if (source.isNullOrEmpty()) return emptyList()
        val filtered = BlackListManager2.getInstance().filterBlocked(source)
            ?.filter { it.uid !in excludedUids }
        if (filtered.isNullOrEmpty()) return emptyList()
        filtered.forEach { item ->
            val name = if (TextUtils.isEmpty(item.tags)) item.userInfo.userName else item.tags
            // Index is the upper-case first letter of the name's pinyin, '#' when it is not A-Z
            val index = name.let {
                // Any exception, such as first[0] on an empty name, falls back to '#'.
                try {
                    val first = Pinyin.toPinyin(it, "-").split("-".toRegex())[0]
                    var letter = first[0].uppercaseChar()
                    if (letter !in 'A'..'Z') {
                        letter = '#'
                    }
                    letter
                } catch (e: Throwable) {
                    '#'
                }
            }
            item.pinYinIndex = index.toString()
        }
        // Returns a new sorted list and leaves the order of filtered untouched.
        return filtered.sortedWith(FriendRelationshipInfo.PinyinComparator())
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }
}
