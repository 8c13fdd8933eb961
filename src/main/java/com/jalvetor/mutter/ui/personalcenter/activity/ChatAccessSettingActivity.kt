/*
 * Lets the signed-in user pick who may send them chat messages, using three radio buttons for the
 * access states 0 (all), 1 (follow) and 2 (fans). The stored state from LoginManager checks one
 * button at start. After that, checking a button asks ChatAccessViewModel to update. The view
 * model's LiveData then drives a loading dialog, a self-closing success dialog plus a
 * ChatAccessChangeEvent on EventBus, or a failure toast.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.viewModels
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.contract.event.ChatAccessChangeEvent
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.personalcenter.viewmodel.ChatAccessViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastHelper
import org.greenrobot.eventbus.EventBus

class ChatAccessSettingActivity : BaseActivity() {

    /**
     * Created on the first success and reused after that; onStop dismisses it so it does not stay
     * up once the activity is hidden.
     */
    private var dialog: SuccessDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_access_setting
    }

    private val viewModel by viewModels<ChatAccessViewModel>()

    override fun onStop() {
        dialog?.dismiss()
        super.onStop()
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // This runs before the change listeners below are attached, so the initial check sends no
        // update. A missing user or an unknown state falls back to rbAll.
        when (LoginManager.getInstance().user?.userAcceptMessageState ?: 0) {
            1 -> findViewById<RadioButton>(R.id.rbFollow).isChecked = true
            2 -> findViewById<RadioButton>(R.id.rbFans).isChecked = true
            else -> findViewById<RadioButton>(R.id.rbAll).isChecked = true
        }
        // A value of 1 shows loading, 2 means success, and 0 only hides loading. Any other value
        // is put into the request_failed_s text and shown as a toast.
        viewModel.accessLiveData.observe(this) {
            if (it == 1) {
                LoadingDialog.getInstance(this).show()
            } else {
                LoadingDialog.getInstance(this).dismiss()
            }
            if (it == 0 || it == 1 || it == 2) {
                if (it == 2)  {
                    if (dialog == null) {
                        dialog = SuccessDialog(this)
                    }
                    dialog?.show()
                    // close the success dialog after a short delay unless the activity is already gone
                    findViewById<RadioButton>(R.id.rbFans).postDelayed({
                        if (!ActivityUtils.isDestroyed(this)) {
                            dialog?.dismiss()
                        }
                    }, 1500)
                    // The posted state is read back from the checked button: rbFollow gives 1,
                    // rbFans gives 2, otherwise 0.
                    EventBus.getDefault().post(ChatAccessChangeEvent(if(findViewById<RadioButton>(R.id.rbFollow).isChecked) 1 else if(findViewById<RadioButton>(R.id.rbFans).isChecked) 2  else 0))
                }
            } else {
                ToastHelper.showFormat(String.format(AppUtils.getString(R.string.request_failed_s),it))
            }
        }
        // Unchecking passes isChecked false and is ignored, so only the button turning on sends
        // its state.
        findViewById<RadioButton>(R.id.rbFans).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                viewModel.updateChatAccess(2)
            }
        }
        findViewById<RadioButton>(R.id.rbFollow).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                viewModel.updateChatAccess(1)
            }
        }
        findViewById<RadioButton>(R.id.rbAll).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                viewModel.updateChatAccess(0)
            }
        }
    }

    /**
     * setupViews binds nothing; the dialog only shows the inflated success layout.
     */
    class SuccessDialog(context: Context) : BaseDialog(context) {
        override fun setupViews() {
        }

        override fun createContentView(parent: ViewGroup?): View {
            return LayoutInflater.from(context).inflate(R.layout.dialog_chat_access_set_success,parent,false)
        }

    }
}
