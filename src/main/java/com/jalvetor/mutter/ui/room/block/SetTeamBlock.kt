/*
 * Shows and wires a voice room's team controls: who the current user is in the team decides which
 * of the teamStart, teamDestory and teamList buttons appear and what they say. A LeaveEvent reads
 * AudioRoomManager's captain list or the room owner, sets captainId and teamState, and redraws the
 * buttons. Clicks and PositionEvents then use teamState and captainId to pick a call on
 * SetTeamViewModel, which goes through TeamRequestApi to RoomRequests and reports back through
 * LiveData. captainId stays -1 until a LeaveEvent runs, so disband or exit calls made before then
 * send -1.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.event.LeaveEvent
import com.jalvetor.mutter.event.PositionEvent
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.dialog.CreateTeamHandler
import com.jalvetor.mutter.ui.room.dialog.TeamListDialog
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetTeamBlock : BaseFragment2<RoomActivity>() {

    /**
     * 1 队长
     * 2 队员
     * 3 未上车
     */
    var teamState: Int = 3

    /**
     * Captain sent with disband and exit requests. For a cooperative-combat room it is the first
     * captain-list entry; for the _01 and _02 variants it is the room owner's uid.
     */
    var captainId: Int = -1

    private fun refreshCaptainButtons() {
        val roomManager = AudioRoomManager.getInstance()
        val captainIds: MutableList<Int?> = roomManager.captainId
        val userManger = LoginManager.getInstance()
        // Example: list [7, 12]. User 9 is not in it, so state 3. User 12 is in it but entry 0 is
        // 7, so state 2. User 7 gets state 1. An empty list always gives 3, so index 0 is read
        // only when the list has at least one entry.
        if (!captainIds.contains(userManger.uid)) {
            teamState = 3
        } else {
            // the first entry of the captain list is the team's captain
            if (AudioRoomManager.getInstance().captainId[0] == null || AudioRoomManager.getInstance().captainId[0] != LoginManager.getInstance().uid) {
                teamState = 2
            } else {
                teamState = 1
            }
        }

        // Captain sees start plus disband, member sees only the exit label, and a user with no
        // team sees only the create label. teamList is not changed here.
        when (teamState) {
            1 -> {
                rootView.findViewById<TextView>(R.id.teamStart).text = "开车"
                rootView.findViewById<TextView>(R.id.teamStart).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.teamDestory).text = "解散"
                rootView.findViewById<TextView>(R.id.teamDestory).visibility = View.VISIBLE
            }
            2 -> {
                rootView.findViewById<TextView>(R.id.teamStart).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.teamDestory).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.teamDestory).text = "下车"
            }
            3 -> {
                rootView.findViewById<TextView>(R.id.teamStart).text = "创建"
                rootView.findViewById<TextView>(R.id.teamStart).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.teamDestory).visibility = View.GONE
            }
        }
        // The container is made visible only after the buttons are set, so it never shows with
        // stale labels.
        rootView.findViewById<ConstraintLayout>(R.id.CL).visibility = View.VISIBLE
    }

    /**
     * Used for the _01 and _02 room types. There is no create or start step, and the team list is
     * hidden. Ownership alone decides between the disband and exit labels.
     */
    private fun refreshMemberButtons() {
        rootView.findViewById<View>(R.id.teamStart).visibility = View.GONE
        rootView.findViewById<View>(R.id.teamList).visibility = View.GONE
        rootView.findViewById<View>(R.id.teamDestory).visibility = View.VISIBLE
        if (AudioRoomManager.getInstance().isRoomOwner) {
            teamState = 1
            rootView.findViewById<TextView>(R.id.teamDestory).text = "解散"
        } else {
            teamState = 2
            rootView.findViewById<TextView>(R.id.teamDestory).text = "下车"
        }
        rootView.findViewById<ConstraintLayout>(R.id.CL).visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.block_set_team
    }

    /**
     * Built on first use, which needs the fragment to be attached (activity!! throws otherwise).
     * It is constructed directly and not through a ViewModelProvider, so each fragment instance
     * has its own.
     */
    val viewModel: SetTeamViewModel by lazy {
        val model = SetTeamViewModel(activity!!.application)
        model.bindActivity(activity as FragmentActivity)
        model
    }

    override fun loadData() {
        register()
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.teamStart)) {
            // In state 2 this button is hidden, so in practice the else branch runs in state 3 and
            // opens the create-team dialog.
            if (teamState == 1) {
                viewModel.startPlay(AudioRoomManager.getInstance().roomId)
                    .observe(activity!!) {

                    }
            } else {
                CreateTeamHandler.FACTORY.create(activity).show()
            }
        }
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.teamDestory)) {
            // Only the plain cooperative-combat room sends team requests. Every other room type,
            // including _01 and _02 whose labels also read disband or exit, leaves the room and
            // closes the activity.
            if ((AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_COOPERRATIVE_COMBAT)) {
                if (teamState == 1) {
                    viewModel.disbandTeam(AudioRoomManager.getInstance().roomId, captainId)
                        .observe(activity!!) {

                        }
                } else {
                    viewModel.exitTeam(AudioRoomManager.getInstance().roomId, captainId)
                        .observe(activity!!) {

                        }
                }
            } else {
                AudioRoomManager.getInstance().leaveRoom()

                activity.finish()
            }
        }
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.teamList)) {
            TeamListDialog.create(activity!!).show()
        }


        // These room types get no LeaveEvent at start, so the handler is called directly to set
        // captainId and the buttons. Other room types keep the layout's own visibility until an
        // event arrives.
        if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01 || AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02) {
            onEvent(LeaveEvent())
        }
    }


    /**
     * Position 1 disbands and position 2 exits the team, both using the current captainId. Any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PositionEvent) {
        if (event.position == 1) {
            viewModel.disbandTeam(AudioRoomManager.getInstance().roomId, captainId)
                .observe(activity!!) {

                }
        } else if (event.position == 2) {
            viewModel.exitTeam(AudioRoomManager.getInstance().roomId, captainId)
                .observe(activity!!) {

                }
        }
    }

    /**
     * Recomputes captainId and the button state. For room types other than the three combat kinds,
     * nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LeaveEvent) {
        if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
            captainId = AudioRoomManager.getInstance().captainId[0]
            refreshCaptainButtons()
        } else if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01 || AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02) {
            captainId = AudioRoomManager.getInstance().room.uid
            refreshMemberButtons()
        }
    }


    /**
     * Each request returns a new LiveData. It gets the response, or "" when the response is null
     * or the server answers with code 0, so observers never get null.
     */
    class SetTeamViewModel(application: Application) : BaseViewModel<TeamRequestApi>(application) {

        fun disbandTeam(roomId: Int, captainId: Int): MutableLiveData<Any?> {
            val liveData = MutableLiveData<Any?>()

            rxBinder.subscribe(repository.disbandPlayTeam(roomId, captainId),
                { data ->
                    if (data != null) liveData.value = data
                    else liveData.value = ""
                },
                { error ->
                    if (error is ResultException) when (error.code) {
                        0 -> {
                            liveData.value = ""
                        }
                        else -> ToastHelper.showFormat(error.message.toString())
                    }
                    this@SetTeamViewModel.errorLiveData.value = error
                })

            return liveData
        }

        /**
         * Same result and error handling as disbandTeam, for leaving the team.
         */
        fun exitTeam(roomId: Int, captainId: Int): MutableLiveData<Any?> {
            val liveData = MutableLiveData<Any?>()

            rxBinder.subscribe(repository.exitTeam(roomId, captainId),
                { data ->
                    if (data != null) liveData.value = data
                    else liveData.value = ""
                },
                { error ->
                    if (error is ResultException) when (error.code) {
                        0 -> {
                            liveData.value = ""
                        }
                        else -> ToastHelper.showFormat(error.message.toString())
                    }

                    this@SetTeamViewModel.errorLiveData.value = error
                })

            return liveData
        }

        /**
         * Same handling again, for starting play. It needs only the room id.
         */
        fun startPlay(roomId: Int): MutableLiveData<Any?> {
            val liveData = MutableLiveData<Any?>()

            rxBinder.subscribe(repository.startPlay(roomId),
                { data ->
                    if (data != null) liveData.value = data
                    else liveData.value = ""
                },
                { error ->
                    if (error is ResultException) when (error.code) {
                        0 -> {
                            liveData.value = ""
                        }
                        else -> ToastHelper.showFormat(error.message.toString())
                    }

                    this@SetTeamViewModel.errorLiveData.value = error
                })

            return liveData
        }
    }

    /**
     * Forwards each call unchanged to RoomRequests, with the room id passed as roomNo.
     */
    class TeamRequestApi : BaseMarker {
        fun disbandPlayTeam(roomNo: Int, captainId: Int) =
            RoomRequests.disbandVoicePlayTeam(captainId, roomNo)

        fun exitTeam(roomNo: Int, captainId: Int) =
            RoomRequests.exitVoicePlayTeam(roomNo, captainId)

        fun startPlay(roomNo: Int) =
            RoomRequests.startVoiceGame(roomNo)
    }

}
