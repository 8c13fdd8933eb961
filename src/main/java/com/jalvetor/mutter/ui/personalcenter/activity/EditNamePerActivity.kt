/*
 * Edits the user's nickname. The current name comes from the bundle key "DATA_USER_NAME", and the
 * toolbar's done item sends the edited text to a SettingsPresenter. The presenter replies through
 * ProfileView: refreshProfile reports success and leaves the screen, while showUnreadCount carries
 * a failure code. A text watcher enables the done item and shows the clear button only while the
 * field is not empty.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.contract.api.ProfileView
import com.jalvetor.mutter.contract.api.StringFieldView
import com.jalvetor.mutter.contract.presenter.SettingsPresenter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_person_edit_name.*

/**
 * 修改用户昵称
 */
class EditNamePerActivity : BaseActivity(), ProfileView, Consumer<View> {

    private var userName:String? = null
    private var newName:String? = null
    // Created in initViewAndData with this activity as its view; typed as StringFieldView, so only
    // its setContent is used here.
    private var presenter: StringFieldView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_person_edit_name
    }

    override fun setupToolBar(toolBar: BaseToolBar) {
        // Reads the current text, shows the loading dialog and passes the name to the presenter;
        // either callback dismisses the dialog.
        toolBar.setMenu(getString(R.string.done)) {
            newName = name.text.toString()
            LoadingDialog.getInstance(this@EditNamePerActivity).show()
            presenter?.setContent(newName)
        }
        toolBar.setMenuEnableColor(R.color.yellow)
    }

    override fun showUnreadCount(code: Int) {
        LoadingDialog.getInstance(this@EditNamePerActivity).dismiss()
        // Code 20009 gets its own message; any other code is put into the generic request-failed
        // text.
        if (code == 20009) {
            ToastHelper.showResShort(R.string.name_up_bid_false)
        } else {
            ToastHelper.showFormat(String.format(AppUtils.getString(R.string.request_failed_s), code))
        }
    }

    override fun refreshProfile() {
        LoadingDialog.getInstance(this@EditNamePerActivity).dismiss()
        ToastHelper.showResShort(R.string.name_up_sucess)
        // Leaves the screen after the success toast.
        onBackPressed()
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        presenter = SettingsPresenter(this)
        name.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    base_toolbar.setMenuEnable(false)
                    clear.visibility = View.GONE
                } else {
                    clear.visibility = View.VISIBLE
                    base_toolbar.setMenuEnable(true)
                }
            }
        })
        // Without a bundle, userName stays null and the cursor position below falls back to 0.
        activityContext?.let {
            if (it.bundle != null) {
                userName = it.bundle!!.getString("DATA_USER_NAME")
            }
        }
        name.setText(userName)
        try {
            // Places the cursor after the prefilled name; an IndexOutOfBoundsException here is
            // ignored.
            name.setSelection(if (TextUtils.isEmpty(userName)) 0 else userName!!.length)
        } catch (ignored: IndexOutOfBoundsException) {
        }

        ViewClickUtils.setThrottledClick(clear, this)
    }

    override fun accept(view: View) {
        when (view.id) {
            R.id.clear -> {
                // Emptying the field fires the watcher, which disables the done item and hides
                // this clear button.
                name.setText("")
            }
        }
    }

    companion object

}
