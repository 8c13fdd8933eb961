/*
 * Shows a call-fans confirmation whose title is filled from a cached CallFansBean each time it
 * opens; confirming sends the request through an activity-scoped CallFansViewModel and closes at
 * once. Binding happens in init, so CallFansObserver is registered on the activity's lifecycle as
 * soon as the dialog is built, and its result toast can appear after the dialog is gone.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.manage.bean.CallFansBean
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.viewmodel.CallFansViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class CallFansDialog2(private val activity: AppCompatActivity, private val isFansCall : Boolean) : BaseDialog(activity, R.style.BaseDialog_NoDim) {

    private var callFansBean: CallFansBean? = null
    lateinit var callFansViewModel: CallFansViewModel

    init {
        bindViewModel()
    }

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.layout_call_fans_dialog2, container, false)
    }

    override fun setupViews() {
        // The second argument is "1" when the current user owns the room and "0" otherwise;
        // dismiss runs as soon as the request is issued, not when the result comes back.
        ViewClickUtils.setThrottledClick(findViewById(R.id.tv_ok), Consumer<View> {
            callFansViewModel.requestCallFans(AudioRoomManager.getInstance().roomId, if (AudioRoomManager.getInstance().isRoomOwner) "1" else "0")
            dismiss()
        })
        ViewClickUtils.setThrottledClick(findViewById(R.id.tv_cancel), Consumer<View> {
            dismiss()
        })
    }

    override fun show() {
        callFansBean = SharedPrefsHelper.getInstance().getObject("CALL_FANS_CONFIG", CallFansBean::class.java)
        if (callFansBean != null) {
            // isFansCall picks call_fans_des or call_fans_des1 as the format, and the cached total
            // fills it; with no cached config the title keeps the layout's own text.
            findViewById<TextView>(R.id.tv_title).text = String.format(AppUtils.getString(if (isFansCall) R.string.call_fans_des else R.string.call_fans_des1), callFansBean!!.total.toString())
        }
        super.show()
    }

    fun bindViewModel() {
        // ViewModelProvider(activity) returns the instance tied to the activity, so the view model
        // and its LiveData outlive this dialog.
        callFansViewModel = ViewModelProvider(activity).get(CallFansViewModel::class.java)
        callFansViewModel!!.getGetCallFansLive().observe(activity, CallFansObserver)
    }
}
