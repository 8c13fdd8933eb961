/*
 * Shows a bottom-anchored dialog with one user's avatar and name, and lets the viewer follow that
 * user through a view model shared across the activity. showUser stores the user and a
 * caller-supplied result code, fills the views and shows the dialog. A throttled tap on the follow
 * button hands the user's uid to the view model as its keyword. The observer registered at
 * construction dismisses the dialog when a result arrives, then either posts a RoomFollowEvent
 * carrying the stored code or toasts the failure code.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.event.room.RoomFollowEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.viewmodel.RoomFollowViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import org.greenrobot.eventbus.EventBus

class RoomFollowDialog(activity: BaseActivity) : BaseDialog(activity, R.style.num_dialog_style_00f0) {
    private var activity = activity
    /**
     * ViewModelProvider keyed on the activity returns the same RoomFollowViewModel instance to
     * every dialog built on that activity, so they all observe one result stream.
     */
    private val viewModel: RoomFollowViewModel by lazy { ViewModelProvider(this.activity).get(RoomFollowViewModel::class.java) }

    public var userInfo: UserInfo? = null
        private set
    /**
     * Defaults to -2 until showUser sets it; the value is not interpreted here, only carried
     * unchanged in the RoomFollowEvent posted on success.
     */
    public var resultCode: Int = -2
        private set
    init {
        // Observes with the activity's lifecycle, so the observer outlives a dismissed dialog.
        // Each new dialog adds another observer; only a showing dialog takes a result, so the
        // result replayed at construction and results of other dialogs' follows pass it by.
        viewModel.result.observe(this.activity, Observer {
            if (it != null && isShowing) {
               // Dismissal comes before the outcome check, so the dialog closes on both success
               // and failure.
               dismiss()
                if (it.requestSuccess()) {
                    EventBus.getDefault().post(RoomFollowEvent(resultCode))
                } else {
                    val msg: String = AppUtils.getString(R.string.request_failed_s)
                    // The format string takes the response code as its argument.
                    ToastHelper.showFormat(String.format(msg, it.code))
                }
            }
        })
    }

    override fun createHideAnimation(): Animation = AnimationUtils.loadAnimation(getContext(), R.anim.num_anim_hide_0075)

    override fun createShowAnimation(): Animation = AnimationUtils.loadAnimation(getContext(), R.anim.num_anim_show_0073)

    override fun createContentView(parent: ViewGroup): View {
        val contentView = View.inflate(getContext(), R.layout.dialog_room_follow, null)
        // Full width and content height; these params and the bottom-alignment rule only take
        // effect when the parent is a RelativeLayout.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        contentView.layoutParams = layoutParams
        return contentView
    }

    override fun setupViews() {
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvFollow), { 
            // With no user set, a tap sends nothing; otherwise the follow result comes back later
            // through the observer in init.
            userInfo?.let { viewModel.setKeyword(it.uid.toString()) }
        })
    }

    @SuppressLint("SetTextI18n")
    fun refreshUserInfo() {
        // Does nothing when no user is set; the avatar path goes through UrlResolver before
        // loading, with a default oval placeholder.
        userInfo?.let {
            ImageLoader.loadImageWithPlaceholder(getContext(), findViewById<RoundImageView>(R.id.ivUser), UrlResolver.toImageUrl(it.avatar), R.mipmap.ic_pic_default_oval)
            val tvName = findViewById<TextView>(R.id.tvName)
            tvName.text = it.userName
        }
    }

    /**
     * Both fields are set before refresh and show, so the views are filled with this user and a
     * later success event carries this call's resultCode.
     */
    fun showUser(userInfo: UserInfo, resultCode: Int) {
        this.userInfo = userInfo
        this.resultCode = resultCode
        refreshUserInfo()
        show()
    }
}
