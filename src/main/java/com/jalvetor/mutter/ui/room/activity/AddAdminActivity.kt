/*
 * Shows the current room's users, apart from the owner and invisible users, in a list where each
 * one can be made a room admin. initViewAndData copies the matching users from RoomUserManager
 * into users, attaches the adapter, and then subscribes to the view model. Each row shows the
 * avatar, name, sex and an age·constellation·city line, and its button reflects whether
 * RoomMemberManager already contains the user. Pressing the button checks RoomMemberManager's
 * count against 20, then shows a ConfirmDialog whose listener shows a loading dialog and calls
 * viewModel.addRoomAdmin. The result comes back through addResultLiveData, which dismisses the
 * loading dialog and, on success, records the user, posts RefreshEvent and redraws the list.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.event.RefreshEvent
import com.jalvetor.mutter.room.RoomMemberManager
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.room.RoomUserManager
import com.jalvetor.mutter.cache.count.UserOperation
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.viewmodel.RoomAdminViewModel
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_add_admin.*

class AddAdminActivity : BaseActivity() {

    // A snapshot filled once in initViewAndData; later changes in RoomUserManager do not reach
    // this list.
    private var users: MutableList<UserInfo> = ArrayList()

    private lateinit var adapter: AddAdminActivity.Adapter


    private val viewModel: RoomAdminViewModel by viewModels()

    // Must run after adapter is assigned, because the observer calls adapter.notifyDataSetChanged
    // and adapter is lateinit.
    private fun observeViewModel() {
        viewModel.addResultLiveData.observe(this){
            // Dismissed on every result, success or not, so the loading dialog shown before the
            // request never stays open.
            LoadingDialog.getInstance(this@AddAdminActivity).dismiss()
            if(it.first){
                UserOperation.ADD.setUser(it.second)
                RefreshEvent.post()
                // Rebinds every row, so each button's state is worked out again from
                // RoomMemberManager.containsUser.
                adapter.notifyDataSetChanged()
            }
        }
    }


    override fun initViewAndData(savedInstanceState: Bundle?) {
        val room = RoomMicController.getInstance().room
        val roomUserManager = RoomUserManager.getInstance()
        // the room owner and invisible users are not listed
        for(user in roomUserManager.users){
            if(room.uid != user.uid && user.roomInvisible == 0){
                users.add(user)
            }
        }
        adapter = Adapter()
        roomUserList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        roomUserList.adapter = adapter
        observeViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_admin
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }

    // Inner class so it can read the activity's users list and the noData view.
    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onBindViewHolder(holder: AddAdminActivity.ViewHolder, position: Int) {
            val user = users[position]
            holder.bind(user)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddAdminActivity.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            //加载item视图布局
            val view = layoutInflater.inflate(R.layout.item_view, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // RecyclerView calls this whenever it needs the count, so the empty-state view follows
            // the list size: 0 users shows noData, 3 users hides it.
            noData.visibility = if(users.size == 0) View.VISIBLE else View.GONE
            return users.size
        }

    }

    // Inner class so click handlers can reach viewModel and the activity as context.
    inner class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(userInfo: UserInfo) {
            itemView.apply {
                findViewById<AvatarView>(R.id.userAvatar).setStaticAvatar(userInfo.avatar, userInfo.status,  userInfo.headGearId)
                findViewById<TextView>(R.id.userName).text = userInfo.userName
                findViewById<ImageView>(R.id.userSex).setImageResource(if(userInfo.sex == UserInfo.MALE) R.drawable.ic_sex_man_bg else R.drawable.ic_sex_woman_bg)
                val ageTxt = String.format(AppUtils.getString(R.string.age), DateUtils.getAge(userInfo.birthday))
                val constellation = DateUtils.getConstellationOfMillis(userInfo.birthday)
                if(TextUtils.isEmpty(userInfo.city)){
                    // Without a city the line has two parts, for example age·constellation; with a
                    // city a third part is added after another dot.
                    findViewById<TextView>(R.id.userAddress).text = "$ageTxt·$constellation"
                }else{
                    findViewById<TextView>(R.id.userAddress).text = "$ageTxt·$constellation·${userInfo.city}"
                }
                // Click handlers are set again on each bind, so a recycled row always acts on the
                // user it currently shows.
                ViewClickUtils.setThrottledClick(findViewById<AvatarView>(R.id.userAvatar), Consumer {
                    AppRouter.openPersonalCenter(activityContext, userInfo.uid, 1)
                })

                ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.opBtn), Consumer {
                    // At 20 or more members, for example 20, a toast is shown and no dialog opens;
                    // at 19 the flow continues.
                    if(RoomMemberManager.getMemberCount() >= 20){
                        ToastHelper.showFormat("管理员已经到达上限，移除后重试")
                        return@Consumer
                    }
                    ConfirmDialog(this@AddAdminActivity)
                        .setContentText("添加他为房间管理员吗？")
                        .setConfirmText(R.string.confirm)
                        .setCancelText(R.string.cancel)
                        .setCancelListener(object : ConfirmDialog.CancelListener{
                            override fun onCancel(dialog: ConfirmDialog?) {
                                // The addResultLiveData observer dismisses this loading dialog
                                // when the request returns.
                                LoadingDialog.getInstance(this@AddAdminActivity).show()
                                viewModel.addRoomAdmin(RoomMicController.getInstance().roomId, RoomMicController.getInstance().roomType, userInfo)
                            }
                        })
                        .show()
                })

                // Every branch sets text, background, color and clickability, so a recycled row
                // never keeps the previous user's button state.
                val an = itemView.findViewById<TextView>(R.id.opBtn)
                val member = RoomMemberManager.containsUser(userInfo)
                if(member){
                    an.text = "管理员"
                    an.setBackgroundResource(R.drawable.shape_gray2_corner1000_bg)
                    an.setTextColor(ContextCompat.getColor(this@AddAdminActivity, R.color.color_666))
                    an.isClickable = false
                }else{
                    an.text = "设置管理"
                    an.setBackgroundResource(R.drawable.shape_main_corner1000_bg)
                    an.setTextColor(ContextCompat.getColor(this@AddAdminActivity, R.color.color_fff))
                    an.isClickable = true
                }
            }
        }
    }
}
