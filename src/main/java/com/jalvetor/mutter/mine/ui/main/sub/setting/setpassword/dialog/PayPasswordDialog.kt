/*
 * Shows a centered dialog where the logged-in user sets a six-digit password after confirming a
 * phone verification code. Construction inflates the binding and hands the dialog to it, sets up
 * the window and registers an SMSSDK event handler. dismiss unregisters that handler and cancels
 * any countdown. Sending a code asks the view model for an auth code, then sends the SMS and runs
 * a 60-second countdown on the send button. Submitting checks the inputs in stages, calls
 * updatePassword and, on success, marks the user, runs referenceView and closes.
 */
package com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Dialog
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.MineMainSettingSetpasswordBinding
import com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.SetPasswordViewModel
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.SmsUtils
import com.jalvetor.mutter.utils.ToastHelper
import org.json.JSONException
import org.json.JSONObject

class PayPasswordDialog(
    private val activity: ComponentActivity,
    private var referenceView: () -> Unit
) : Dialog(activity, R.style.Theme_Applet_PageDialog) {

    /**
     * bindActivity needs the activity to actually be a FragmentActivity, or the cast throws.
     */
    private val viewModel =
        SetPasswordViewModel(activity.application).apply {
            bindActivity(activity as FragmentActivity)
        }
    /**
     * Kept so that dismiss unregisters the same instance that was registered.
     */
    private var smsHandler: EventHandler? = null
    private var binding: MineMainSettingSetpasswordBinding? = null
    private var countDownTimer: CountDownTimer? = null

    init {
        this.initView()
    }

    private fun initView() {
        this.binding = DataBindingUtil.inflate<MineMainSettingSetpasswordBinding>(
            this.layoutInflater,
            R.layout.mine_main_setting_setpassword, null, false
        )?.apply {
            setDialog(this@PayPasswordDialog)
        }

        this.window?.run {
            val lp = this.attributes
            lp.gravity = Gravity.CENTER
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Reuses the window attributes as the decor view's layout params, so the wrap-content
            // size also applies to the content.
            this.decorView.layoutParams = attributes
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            this.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        ImmersionBar.with(this.activity, this).init()
        // The binding must have inflated here, or the !! throws.
        this.setContentView(binding?.root!!)

        registerSmsHandler()
    }

    private fun registerSmsHandler() {
        var smsEventHandler = SmsEventHandler()
        smsHandler = smsEventHandler
        SMSSDK.registerEventHandler(smsEventHandler)
    }

    fun getReferenceView(): () -> Unit = referenceView

    fun onSendCodeClick() {
        // "发送" is the idle label that SendCodeTimer.onFinish restores. While the countdown shows
        // seconds the label differs, so clicks are ignored.
        if (binding!!.sendCode.text == "发送")
            startCountDown()
    }

    override fun dismiss() {
        super.dismiss()
        SMSSDK.unregisterEventHandler(smsHandler)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 开始倒计时
     */
    fun startCountDown() {
        val phone = LoginManager.getInstance().getUser().phone.toString()
        // The SMS is sent only after the view model's LiveData fires, which includes the code-0
        // error case that posts "". Each call observes a new LiveData.
        viewModel.sendAuthCode(phone).observe(activity, Observer { t ->
            SmsUtils.sendVerificationCode(phone)
        })
        binding?.run {
            tip2.visibility = View.VISIBLE
            tip2.text =
                "向你的账号${phone.substring(0, 3)}****${phone.substring(7)}的手机号发送验证码"
            // Cancels any running timer first, so that two timers never write the button label.
            countDownTimer?.cancel()
            countDownTimer = null
            countDownTimer = SendCodeTimer(this, 60000, 1000, this@PayPasswordDialog, phone)
            countDownTimer?.start()
        }
    }

    /**
     * 提交密码
     */
    fun submitPassword() {
        binding?.run {
            //验证密码
            val passwordList = listOf(
                password01.text.toString(),
                password02.text.toString(),
                authCode.text.toString(),
            )
            // The checks run in stages. A null at any stage skips the later ones, so tip3 shows
            // only the first failed password check.
            var isEmpty = false
            if (passwordList[0].isEmpty()) {
                isEmpty = true
                tip3.visibility = View.VISIBLE
                tip3.text = "密码不能为空"
            } else if (passwordList[1].isEmpty()) {
                isEmpty = true
                tip3.visibility = View.VISIBLE
                tip3.text = "再次输入不能为空"
            }

            val first = if (isEmpty) {
                null
            } else {
                passwordList
            }
            val second = first?.run {
                // Both entries must be exactly six characters. Shorter and longer entries are both
                // rejected.
                if (first[0].length != 6 || first[1].length != 6) {
                    tip3.visibility = View.VISIBLE
                    tip3.text = "输入少于6位"
                    null
                } else first
            }
            val third = second?.run {
                if (second[0] != second[1]) {
                    tip3.visibility = View.VISIBLE
                    tip3.text = "两次输入不一致"
                    null
                } else second
            }

            var isCodeError = false
            val fourth = third?.run {
                // The password checks passed, so any earlier password message is hidden.
                tip3.visibility = View.GONE
                if (third[2].isEmpty()) {
                    isCodeError = true
                    tip4.visibility = View.VISIBLE
                    tip4.text = "验证码为空"
                } else if (third[2].length in 1..3) {
                    isCodeError = true
                    tip4.visibility = View.VISIBLE
                    tip4.text = "验证码错误"
                } else {
                    tip4.visibility = View.GONE
                }
                if (isCodeError) null else third
            }

            fourth?.run {
                // The password and code are sent as Ints, so leading zeros are lost ("012345"
                // becomes 12345). Non-digit input throws NumberFormatException.
                viewModel.updatePassword(
                    fourth[0].toInt(),
                    fourth[2].toInt(),
                    LoginManager.getInstance().getUser().phone
                ).observe(activity, Observer { t ->
                    ToastHelper.showFormat(t)
                    // Runs only when the request succeeds, and updates the locally held user.
                    LoginManager.getInstance().getUser().extractPasswordStatus = 1
                    referenceView()
                    // Dismissing also unregisters the SMS handler and cancels the countdown.
                    this@PayPasswordDialog.dismiss()
                })
            }
        }
    }

    private class SmsEventHandler : EventHandler() {
        /**
         * Looks only at error results whose data is a Throwable with a JSON message holding
         * "status". Other statuses are ignored, and a message that is not JSON is only printed.
         */
        override fun afterEvent(event: Int, result: Int, data: Any) {
            LogUtils.log("MobLog", "afterEvent:${event}, result: ${result},data:${data.toString()}")
            if (result == SMSSDK.RESULT_ERROR) {
                if (data is Throwable) {
                    val obj = data.message
                    if (obj != null) {
                        try {
                            val jSONObject = JSONObject(obj)
                            if (jSONObject.has("status")) {
                                when (jSONObject.getInt("status")) {
                                    463, 464, 465, 477 ->
                                        ToastHelper.showFormat("当日发送验证码已达上限，请明日再试！")
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private class SendCodeTimer constructor(
        private val binding: MineMainSettingSetpasswordBinding,
        millisInFuture: Long,
        countDownInterval: Long,
        private val dialog: PayPasswordDialog,
        private val phone: String
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            binding.sendCode.text = "发送"
        }

        override fun onTick(millisUntilFinished: Long) {
            // Rounds down to whole seconds, so 59999 ms shows 59.
            val time = (millisUntilFinished / 1000).toInt()
            binding.sendCode.text =
                String.format(dialog.context.getString(R.string.send_verification_code_3), time.toString())
        }

    }

    companion object {
        private val TAG = PayPasswordDialog::class.java.simpleName

        /**
         * Same as calling the constructor directly.
         */
        fun create(activity: ComponentActivity, referenceView: () -> Unit): PayPasswordDialog =
            PayPasswordDialog(activity, referenceView)
    }


}
