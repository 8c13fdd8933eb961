/*
 * Controls whether a room's PK entry button, its tvNew label and a guide image are visible to the
 * current user. loadData arranges the button and label for the room type and wires the button to
 * open SearchRoomDialog. It then hides the block and shows it again only for room types and users
 * that pass the owner, member and mic checks. ScoreEvent, PkInfoHolder and RoomAdminMessage events
 * change visibility later, and RoomAdminMessage does so by editing the member list and rerunning
 * loadData. PK status codes are mapped in applyPkStatus, and showPkGuide fades the guide in and
 * out until a stored counter reaches 3.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.event.PkInfoHolder
import com.jalvetor.mutter.event.ScoreEvent
import com.jalvetor.mutter.manage.api.message.room.RoomAdminMessage
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.RoomMemberManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.dialog.SearchRoomDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PkEntranceBlock : BaseFragment2<RoomActivity>() {
    override fun getLayoutId(): Int {
        return R.layout.block_pk_entrance
    }

    /**
     * This can run more than once, because the RoomAdminMessage handler calls it again when the
     * current user's admin entry changes. Each run reapplies the constraints, the click handler
     * and the visibility from scratch, and register() is called again each time.
     */
    override fun loadData() {
        register()
        // The layout's current constraints are cloned so that only the button and label anchors
        // change, and applyTo at the end commits them all at once.
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootView.findViewById<ConstraintLayout>(R.id.roomPKEntranceBlock))
        // 9-mic and radio rooms stack tvNew above the button in the top-end corner and use the
        // couple-room guide image. Every other room type puts the button on top, with tvNew below
        // it, and uses the real-time guide image.
        if (AudioRoomManager.getInstance()
                .roomType == Room.ROOM_TYPE_9MICS || AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_RADIO
        ) {
            // Id 0 equals ConstraintSet.PARENT_ID, so these edges anchor to the block's root
            // layout.
            constraintSet.connect(R.id.tvNew, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            constraintSet.connect(R.id.tvNew, ConstraintSet.END, 0, ConstraintSet.END)
            constraintSet.connect(R.id.roomPKButton, ConstraintSet.TOP, R.id.tvNew, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.roomPKButton, ConstraintSet.END, 0, ConstraintSet.END)
            rootView.findViewById<ImageView>(R.id.roomPKGuide)
                .setImageResource(R.drawable.room_pk_couple_room_guide)
        } else {
            constraintSet.connect(R.id.roomPKButton, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            constraintSet.connect(R.id.roomPKButton, ConstraintSet.END, 0, ConstraintSet.END)
            constraintSet.connect(R.id.tvNew, ConstraintSet.TOP, R.id.roomPKButton, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.tvNew, ConstraintSet.END, 0, ConstraintSet.END)
            rootView.findViewById<ImageView>(R.id.roomPKGuide)
                .setImageResource(R.drawable.room_pk_real_time)
        }
        constraintSet.applyTo(rootView.findViewById<ConstraintLayout>(R.id.roomPKEntranceBlock))

        // Each click that ViewClickUtils lets through builds a new SearchRoomDialog.
        ViewClickUtils.setThrottledClick(rootView.findViewById<ImageView>(R.id.roomPKButton),
            Consumer {
                SearchRoomDialog(activity).show()
            })
        // Both the guide and the block start hidden, and the checks below decide whether to show
        // them. Room types other than 10-mic, 9-mic and radio stay hidden.
        rootView.findViewById<ImageView>(R.id.roomPKGuide).visibility = View.GONE
        hide(false)
        // In a 10-mic room, only the owner or a member qualifies. If a PK already exists, its
        // status decides visibility; otherwise the entry is shown and the guide is offered.
        if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_10MICS
            && (activity.isCurrentUserRoomOwner() || RoomMemberManager.isCurrentUserInMembers())
        ) {
            if (AudioRoomManager.getInstance().pkInfo != null) {
                applyPkStatus(AudioRoomManager.getInstance().pkInfo.status)
            } else {
                show(false)
                showPkGuide()
            }
        } else if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_9MICS || AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_RADIO) {
            // In 9-mic and radio rooms, a logged-in user (uid not 0) qualifies when not seated on
            // a mic (getMicIdByUid returns -1) or when a member. Only the owner gets the guide.
            if (LoginManager.getInstance().uid != 0 && (AudioRoomManager.getInstance()
                    .getMicIdByUid(LoginManager.getInstance().uid) == -1 || RoomMemberManager.isCurrentUserInMembers())
            ) {
                if (AudioRoomManager.getInstance().pkInfo != null) {
                    applyPkStatus(AudioRoomManager.getInstance().pkInfo.status)
                } else {
                    show(false)
                    if (activity.isCurrentUserRoomOwner()) {
                        showPkGuide()
                    }
                }
            }
        }
    }

    /**
     * The event's score is compared with the logged-in uid. A score of -1 or any other value hides
     * the entry, while a match shows it and offers the guide to the owner. For example, with uid
     * 42, a score of 42 shows the entry and a score of 7 hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScoreEvent) {
        if (event.score == -1 || event.score != LoginManager.getInstance().uid) {
            hide(false)
            return
        }
        show(false)
        if (activity.isCurrentUserRoomOwner()) {
            showPkGuide()
        }
    }

    /**
     * Applies an updated PK status unless the user is seated on a mic without being a member. The
     * owner of a 10-mic room skips that check. A null event, or one without roomPkInfo, changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PkInfoHolder?) {
        if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_10MICS
            && activity.isCurrentUserRoomOwner()
        ) {
            // no mic or membership check in this case
        } else if (AudioRoomManager.getInstance().getMicIdByUid(
                LoginManager.getInstance().uid
            ) != -1 && !RoomMemberManager.isCurrentUserInMembers()
        ) {
            return
        }
        if (event != null) {
            val pkInfo = event.roomPkInfo
            if (pkInfo != null) {
                applyPkStatus(pkInfo.status)
            }
        }
    }

    /**
     * Statuses 0, 1, 3 and 4 hide the entry and statuses 2 and 5 show it. Any other value leaves
     * the current visibility unchanged.
     */
    private fun applyPkStatus(status: Int) {
        when (status) {
            0, 1, 3, 4 -> hide(false)
            2, 5 -> show(false)
            else -> Unit
        }
    }

    /**
     * Every member entry whose uid equals toUserId is removed, and event.userInfo is appended when
     * event.admin is set. Either step reruns loadData if it concerns the current user. A user who
     * is already listed and is granted admin therefore triggers loadData twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomAdminMessage) {
        val list: MutableList<UserInfo> = RoomMemberManager.getMembers()
        val admin = event.toUserId
        // An explicit iterator is used so that entries can be removed during the loop without a
        // ConcurrentModificationException.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val userInfo = iterator.next()
            if (userInfo.getUid() == admin) {
                iterator.remove()
                if (admin == LoginManager.getInstance().getUser().uid) {
                    loadData()
                }
            }
        }
        if (event.admin) {
            list.add(event.userInfo)
            if ((event.userInfo.getUid() == LoginManager.getInstance().getUser().uid)) {
                loadData()
            }
        }
    }

    /**
     * The guide shows only while the stored ROOM_PK_GUIDE count is below 3. The fade-in starts at
     * 300 ms and lasts 300 ms, and the fade-out starts at 3300 ms and lasts 300 ms. This leaves
     * the guide fully visible for about 2.7 s before it is set to GONE.
     */
    private fun showPkGuide() {
        val intOrDefault = SharedPrefsHelper.getInstance().getIntOrDefault("ROOM_PK_GUIDE", 0)
        var shownCount = intOrDefault
        if (intOrDefault < 3) {
            // rootView is captured here so that both delayed runnables act on the view that exists
            // at scheduling time.
            val rootView = rootView
            rootView.findViewById<ImageView>(R.id.roomPKGuide).postDelayed({
                // The runnables and the end listener each recheck that the activity is alive and
                // the guide view is found, because they run seconds after being scheduled.
                if (!ActivityUtils.isDestroyed(activity)) {
                    if (rootView.findViewById<ImageView>(R.id.roomPKGuide) != null) {
                        rootView.findViewById<ImageView>(R.id.roomPKGuide).visibility = View.VISIBLE
                        rootView.findViewById<ImageView>(R.id.roomPKGuide).alpha = 0f
                        rootView.findViewById<ImageView>(R.id.roomPKGuide).animate()
                            .alpha(1f)
                            .setDuration(300)
                            .start()
                        // The count is stored only when the fade-in actually runs. For example, a
                        // stored 2 becomes 3 here, and later calls skip the guide.
                        shownCount++
                        SharedPrefsHelper.getInstance().putInt("ROOM_PK_GUIDE", shownCount)
                    }
                }
            }, 300)

            // The fade-out is scheduled independently of the fade-in, so it still runs even if the
            // fade-in was skipped.
            rootView.findViewById<ImageView>(R.id.roomPKGuide).postDelayed({
                if (!ActivityUtils.isDestroyed(activity)) {
                    if (rootView.findViewById<ImageView>(R.id.roomPKGuide) != null) {
                        rootView.findViewById<ImageView>(R.id.roomPKGuide).animate()
                            .alpha(0f)
                            .setDuration(300)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                // The guide is set to GONE only after the fade finishes, so it
                                // stops taking layout space once it is invisible.
                                override fun onAnimationEnd(animation: Animator) {
                                    if (!ActivityUtils.isDestroyed(activity)) {
                                        if (rootView.findViewById<ImageView>(R.id.roomPKGuide) != null) {
                                            rootView.findViewById<ImageView>(R.id.roomPKGuide).visibility = View.GONE
                                        }
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                            .start()
                    }
                }
            }, 3300)
        }
    }
}
