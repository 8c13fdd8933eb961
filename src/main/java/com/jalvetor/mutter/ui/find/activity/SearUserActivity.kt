/*
 * Shows the users stored in SearUserManager, followed by a footer row, in a RecyclerView through
 * SearchAdapter. Tapping follow on an unfollowed user marks it followed locally and calls
 * FollowViewModel. If no users are stored, the screen closes at once.
 */
package com.jalvetor.mutter.ui.find.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.home.find.RoomIndexHolder
import com.jalvetor.mutter.ui.find.adapter.SearchAdapter
import com.jalvetor.mutter.ui.find.bean.SearUserManager
import com.jalvetor.mutter.ui.find.model.FollowViewModel

class SearUserActivity : BaseActivity() {

    /**
     * The adapter holds this same list object, so rows added here appear after
     * notifyDataSetChanged.
     */
    private val dataList = mutableListOf<Any>()
    var adapter: SearchAdapter? = null

    private val vm: FollowViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.activity_sear_user
    }

    /**
     * 初始化界面
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {
        adapter = SearchAdapter(dataList)
        adapter?.onFollowClick = {
            if (it.followStatus == 0) {
                it.followStatus = 1
                adapter?.notifyDataSetChanged()
                vm.follow(it.uid.toString())
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // A null or empty list finishes the activity, after the adapter was already attached.
        if (SearUserManager.userList.isNullOrEmpty()) {
            finish()
        } else {
            SearUserManager.userList?.let {
                dataList.addAll(it)
                // Appended last with value 2, it becomes a title row (view type 1) that shows only
                // tvAll.
                val name = RoomIndexHolder()
                name.value = 2
                dataList.add(name)
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
