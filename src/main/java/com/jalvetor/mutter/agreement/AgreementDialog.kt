/*
 * Shows a consent dialog whose message links to the user agreement, the privacy policy and, when
 * type is 1, a carrier authentication agreement chosen by OperatorHelper.operatorType(). show()
 * rebuilds the linked text each time before the dialog appears. setupViews() routes both buttons
 * through accept(), which dismisses the dialog and then informs the registered AgreementCallback.
 * When type is 0, accepting also posts a LoginStatusEvent(true) on the default EventBus before
 * onAccept runs.
 */
package com.jalvetor.mutter.agreement

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.OperatorHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

/**
 * type selects behaviour: 0 posts the login event on accept, 1 adds the carrier link, and other
 * values get neither.
 */
class AgreementDialog(context: Context, private var type: Int) : BaseDialog(context), Consumer<View> {
    /**
     * Null until setCallback is called; until then button clicks only dismiss the dialog.
     */
    private var listener: AgreementCallback? = null

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_agreement, container, false)
    }

    override fun accept(v: View?) {
        when (v?.id) {
            R.id.disagree -> {
                dismiss()
                listener?.onDecline()
            }
            R.id.agree -> {
                dismiss()
                if (type == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(com.jalvetor.mutter.login.event.LoginStatusEvent(true))
                }
                listener?.onAccept()
            }
        }
    }

    override fun setupViews() {
        // Both buttons share this dialog as their Consumer, so accept() tells them apart by view
        // id.
        ViewClickUtils.setThrottledClick(findViewById<AppCompatTextView>(R.id.disagree), this)
        ViewClickUtils.setThrottledClick(findViewById<AppCompatTextView>(R.id.agree), this)
    }

    override fun show() {
        // The text is built on every show, so the carrier link reflects the operator at that
        // moment.
        buildAgreementText()
        super.show()
    }

    fun setCallback(callback: AgreementCallback) {
        listener = callback
    }

    private fun buildAgreementText() {
        var operatorName = ""
        var operatorUrl = ""
        // An unmatched operator type leaves operatorName blank, so no carrier text or link is
        // added.
        if (type == 1) {
            // 1: China Mobile, 2: China Unicom, 3: China Telecom
            when (OperatorHelper.operatorType()) {
                1 -> {
                    operatorName = "中国移动认证服务协议"
                    operatorUrl = "https://wap.cmpassport.com/resources/html/contract.html"
                }
                2 -> {
                    operatorName = "中国联通认证服务协议"
                    operatorUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html"
                }
                3 -> {
                    operatorName = "中国电信认证服务协议"
                    operatorUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl="
                }
            }
        }

        val userAgreementUrl = UrlResolver.resolveHost(CommonUtils.getString(R.string.userAgreement))
        val privacyPolicyUrl = UrlResolver.resolveHost(CommonUtils.getString(R.string.privacyPolicy))

        val builder = SpannableStringBuilder()
        builder.append("请阅读以下")
        if (operatorName.isNotBlank()) {
            builder.append(operatorName).append("、")
        }
        builder.append("用户协议 和 隐私政策，选择同意或不同意")

        // Span offsets come from indexOf on the built text: "请阅读以下" is five chars, so a ten-char
        // operator name covers 5 to 15, and "用户协议" then starts at 16.
        if (operatorName.isNotBlank()) {
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AppRouter.openPureWebView(context, operatorUrl, operatorName)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(context, R.color.color_2570F1)
                }
            }, builder.indexOf(operatorName), builder.indexOf(operatorName) + operatorName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Without an operator name, "用户协议" spans 5 to 9 and "隐私政策" spans 12 to 16; indexOf picks
        // the first match, which the operator names never contain.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppRouter.openPureWebView(context, userAgreementUrl, "用户协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context, R.color.color_2570F1)
            }
        }, builder.indexOf("用户协议"), builder.indexOf("用户协议") + "用户协议".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppRouter.openPureWebView(context, privacyPolicyUrl, "隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context, R.color.color_2570F1)
            }
        }, builder.indexOf("隐私政策"), builder.indexOf("隐私政策") + "隐私政策".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod lets taps on the ClickableSpans reach their onClick handlers; without
        // it the links render but do nothing.
        findViewById<AppCompatTextView>(R.id.title).movementMethod = LinkMovementMethod.getInstance()
        findViewById<AppCompatTextView>(R.id.title).text = builder
    }

    /**
     * Implemented by the caller; onDecline or onAccept runs after the dialog has been dismissed.
     */
    interface AgreementCallback {
        fun onAccept()
        fun onDecline()
    }
}
