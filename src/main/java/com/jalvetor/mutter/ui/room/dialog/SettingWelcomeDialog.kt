package com.jalvetor.mutter.ui.room.dialog

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.room.viewmodel.SettingWelcomeViewModel
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.setting_welcome_dialog.*

class SettingWelcomeDialog(private val activity: AppCompatActivity): AppCompatDialog(activity, R.style.num_dialog_style_0329) {
    // Assigned in initViewModel, which init runs before setContentView, so the click handlers set
    // up later can rely on it.
    lateinit var viewModel: SettingWelcomeViewModel
    var welcomeText = ""
    private var awaitingResult = false
    private lateinit var welcomeData: LiveData<BaseBean<Any>>
    private lateinit var welcomeObserver: Observer<BaseBean<Any>>

    // The view model and its observer are set up before the layout is set, so setupViews is the
    // first code to touch et and tv.
    init {
        initViewModel()
        setContentView(R.layout.setting_welcome_dialog)
        setupViews()
    }

    fun setupViews() {
        val window: Window? = window
        window?.let {
            val lp = it.attributes
            lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            it.attributes = lp
            it.setGravity(Gravity.CENTER)
        }

        // 保留原有的第一个过滤器，并追加去除换行的过滤器
        if (et.filters != null && et.filters.isNotEmpty()) {
            // Only the first existing filter is kept; any further filters on et are dropped and
            // replaced by the newline filter.
            et.filters = arrayOf(et.filters[0], NoNewlineFilter())
        }

        tv.text = "@玩家"

        if (LoginManager.getInstance().user != null && !TextUtils.isEmpty(LoginManager.getInstance().user.welcomeDesc)) {
            et.setText(LoginManager.getInstance().user.welcomeDesc)
            // Places the cursor after the prefilled text so editing continues at the end.
            et.setSelection(et.text.toString().length)
        }

        // The text is copied into welcomeText before saving, because the save-result observer
        // writes that field into the user once the request succeeds.
        ViewClickUtils.setThrottledClick(tv_ok, Consumer {
            welcomeText = et.text.toString()
            if (StringUtils.containsEmoji(welcomeText)) {
                ToastHelper.showFormat("不支持输入Emoji表情符号")
            } else {
                viewModel.setWelcome(welcomeText)
                // A result kept from an earlier save is delivered at once and skipped.
                welcomeData.observe(activity, welcomeObserver)
                awaitingResult = true
                dismiss()
            }
        })

        ViewClickUtils.setThrottledClick(tv_cancel, Consumer {
            dismiss()
        })
    }

    fun initViewModel() {
        viewModel =
            ViewModelProvider(activity).get(SettingWelcomeViewModel::class.java)
        // getWelcomeResult gives a new LiveData on each call, so the one observed is kept.
        welcomeData = viewModel.getWelcomeResult()
        // The observer is tied to the activity's lifecycle, not to this dialog, so a save's result
        // is still handled after dismiss; it is attached on save and detaches once that result
        // arrives.
        welcomeObserver = Observer { baseBean: BaseBean<Any> ->
            if (!awaitingResult) return@Observer
            awaitingResult = false
            welcomeData.removeObserver(welcomeObserver)
            if (baseBean.requestSuccess()) {
                ToastHelper.showFormat("成功")
                welcomeText?.let {
                    if (LoginManager.getInstance().user != null) {
                        LoginManager.getInstance().user.welcomeDesc = welcomeText
                    }
                }
            } else {
                if (!TextUtils.isEmpty(baseBean.retMsg)) {
                    ToastHelper.showFormat(baseBean.retMsg)
                } else {
                    ToastHelper.showFormat(
                        CommonUtils.getString(
                            R.string.network_not_available
                        )
                    )
                }
            }
        }
    }

    private class NoNewlineFilter : InputFilter {

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Newlines are removed from the inserted range, so both typed and pasted text reach et as
            // one line. Example: "hi\nthere" becomes "hithere".
            val sub = source.subSequence(start, end)
            return if (TextUtils.indexOf(sub, '\n') < 0) sub else sub.toString().replace("\n", "")
        }
    }
}
