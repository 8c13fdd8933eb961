/*
 * Screen for the last account-cancellation step: the user asks for an SMS code, types it, and
 * submits it through CancellationConfirmViewModel.cancelAccount. The "get code" button tvCode has
 * one countdown that two sources can start: the view model's flag LiveData and the SMS event
 * handler. Both use startCountDown and share the single countDownTimer field, and both reset
 * tvCode the same way on failure. A successful cancellation shows a toast and logs the user out.
 * The SMS handler is registered at the end of initViewAndData, and onDestroy unregisters it and
 * stops the timer.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.personalcenter.viewmodel.CancellationConfirmViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils

class CancellationConfirmActivity : BaseActivity() {
    private var viewModel: CancellationConfirmViewModel? = null
    /**
     * At most one countdown is kept here; startCountDown and both reset paths cancel and null any
     * existing timer before going on.
     */
    private var countDownTimer: CountDownTimer? = null
    private var eventHandler: EventHandler? = null

    /**
     * Binds the view model to this activity and attaches both observers; it sends no request
     * itself.
     */
    fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(CancellationConfirmViewModel::class.java)
        // A true flag starts the 60-second countdown. A false flag re-enables tvCode, restores its
        // label and stops any running timer. A null value throws at the !! check.
        viewModel?.flag?.observe(this, Observer { aBoolean ->
            if (aBoolean!!) {
                startCountDown()
                if (LoginManager.getInstance() != null && LoginManager.getInstance().user != null) {
                    if (LoginManager.getInstance().user.phone != null)
                        TextUtils.isDigitsOnly(LoginManager.getInstance().user.phone)
                }
            }else{
                findViewById<TextView>(R.id.tvCode).setEnabled(true)
                findViewById<TextView>(R.id.tvCode).setText(getString(R.string.pl_login_get_code))
                if (countDownTimer != null) {
                    countDownTimer?.cancel()
                    countDownTimer = null
                }
            }
        })

        // The loading dialog shown by the tvGo click is dismissed on every result. Only code 20025
        // gets extra handling (toast and cleared input); any other failing result just closes the
        // dialog.
        viewModel?.resultData?.observe(this, Observer { result ->
            LoadingDialog.getInstance(this@CancellationConfirmActivity).dismiss()
            if (result.dataInfo!!) {
                ToastHelper.showFormat(CommonUtils.getString(R.string.pl_personalcenter_cancel_account_succes))
                LoginManager.getInstance().logout(false)
            } else {
                if (result.code == 20025) {//验证码错误
                    ToastHelper.showFormat(getString(R.string.cl_name_auth_input_validate_code))
                    findViewById<EditText>(R.id.et).setText("")
                }
            }
        })
    }

    /**
     * Unregistering the handler and cancelling the timer keeps callbacks and ticks from updating
     * tvCode after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        SMSSDK.unregisterEventHandler(eventHandler)
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cancellation_confirm
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        observeViewModel()

        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivBack)) {
            onBackPressed()
        }

        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvGo)) {
            // Empty input is rejected with a toast before the loading dialog opens, so the dialog
            // is only shown together with a request.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et).text.toString())) {
                ToastHelper.showFormat("输入验证码")
                return@setThrottledClick
            }
            LoadingDialog.getInstance(this@CancellationConfirmActivity).show()
            viewModel?.cancelAccount(findViewById<EditText>(R.id.et).text.toString(), 1)
        }

        // Tapping tvCode asks for a code for the logged-in user's phone; the countdown starts only
        // when a success arrives through one of the paths described above.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvCode), PhoneCopyListener)

        // tvGo starts disabled, and the watcher below enables it once the input has at least 4
        // characters: "123" keeps it off, "1234" turns it on.
        findViewById<TextView>(R.id.tvGo).setEnabled(false);
        findViewById<EditText>(R.id.et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tvGo).setEnabled(
                        findViewById<EditText>(R.id.et).text.toString().length >= 4
                )
            }

            override fun afterTextChanged(s: Editable) {}

        })

        // View changes from SMS callbacks are posted with runOnUiThread, and callbacks that arrive
        // after the activity is destroyed are dropped.
        eventHandler = object : EventHandler() {
            override fun afterEvent(event: Int, result: Int, data: Any) {
                if (ActivityUtils.isActivityDestroyed(this@CancellationConfirmActivity)) return

                if (result == SMSSDK.RESULT_COMPLETE && event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码成功
                    runOnUiThread { startCountDown() }
                } else {
                    runOnUiThread {
                        findViewById<TextView>(R.id.tvCode).setEnabled(true)
                        findViewById<TextView>(R.id.tvCode).setText(getString(R.string.pl_login_get_code))
                        if (countDownTimer != null) {
                            countDownTimer?.cancel()
                            countDownTimer = null
                        }
                    }

                }
            }
        }
        SMSSDK.registerEventHandler(eventHandler)
    }

    /**
     * Disables tvCode for 60 seconds and updates its label every second. Any earlier timer is
     * cancelled first so two timers never alternate writes to the label.
     */
    fun startCountDown() {
        findViewById<TextView>(R.id.tvCode).setEnabled(false)
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(l: Long) {
                // Integer division truncates, so 59 400 ms left shows 59.
                val second = (l / 1000).toInt()
                findViewById<TextView>(R.id.tvCode).setText(java.lang.String.format(getString(R.string.send_verification_code_2), second.toString() + ""))
            }

            // When time runs out, tvCode is clickable again. countDownTimer still holds the
            // finished timer until the next start or reset.
            override fun onFinish() {
                findViewById<TextView>(R.id.tvCode).setEnabled(true)
                findViewById<TextView>(R.id.tvCode).setText(getString(R.string.pl_login_get_code))
            }
        }
        countDownTimer?.start()
    }
}
