/*
 * Collects a name and ID card number, checks them locally, asks the server for a verification
 * session and hands that session to the Alipay verification SDK. The SDK's return reaches this
 * activity through onNewIntent. handleCallbackIntent then reads the queryResult parameter and does
 * one of two things: it confirms with the server when fromType is 1, or it opens WebViewActivity
 * with the outcome. certifyId is shared state; it is saved when the session reply arrives so that
 * the later callback can pass it on. bizCode is fetched once in initView, before any submission
 * can use it.
 */
package com.jalvetor.mutter.mine.ui.main.sub.union

import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.android.verify.sdk.ServiceFactory
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.MineUnionInputPersonalInfoBinding
import com.jalvetor.mutter.ui.home.activity.WebViewActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ValidatorUtils
import com.jalvetor.mutter.utils.ToastHelper
import java.util.regex.Pattern

@Route(path = "/mine/ui/union/inputpersonalinfo")
class InputPersonalInfoActivity : BaseActivity<InputPersonalInfoViewModel, MineUnionInputPersonalInfoBinding>() {
    /**
     * Read from the "fromType" extra in initView. The value 1 makes the callback confirm with the
     * server instead of opening WebViewActivity.
     */
    private var fromType = 0
    /**
     * Set from the SDK status in the startService callback. It is cleared by a true queryResult or
     * in onResume.
     */
    var verifyFailed = false
    private var bizCode = ""
    /**
     * Holds the id from the latest session reply. It keeps its initial value until the first reply
     * arrives.
     */
    var certifyId = ""

    override fun getLayoutId(): Int {
        return R.layout.mine_union_input_personal_info
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init()
    }

    override fun initView() {
        showContent()
        // Requested from the SDK once here and reused for every submission on this screen.
        bizCode = ServiceFactory.build().getBizCode(mContext)

        binding!!.setActivity(this)

        intent?.let {
            // A missing extra or an absent intent leaves 0, which selects the branch that opens
            // WebViewActivity.
            fromType = it.getIntExtra("fromType", 0)
        }
    }

    /**
     * 提交个人信息
     */
    fun submitPersonalInfo() {
        if (binding!!.firstInput.text.isEmpty()) {
            ToastHelper.showFormat("请输入姓名")
            return
        }

        if (binding!!.firstInput.text.isNotEmpty()) {
            // Any ASCII or full-width punctuation character anywhere in the name rejects it,
            // because find() matches a single occurrence. Letters and digits pass.
            val pattern = Pattern.compile("[`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]")
            if (pattern.matcher(binding!!.firstInput.text.toString()).find()) {
                ToastHelper.showFormat("姓名含有字符,请重新输入")
                return
            }
        }

        if (binding!!.secondInput.text.isEmpty()) {
            ToastHelper.showFormat("请输入身份证")
            return
        }

        // The checks run in order. A 15-character number fails the length test and never reaches
        // ValidatorUtils; only 17 or more characters are validated there.
        if (binding!!.secondInput.text.length < 17 || !ValidatorUtils.isIdCard(binding!!.secondInput.text.toString())) {
            ToastHelper.showFormat("请输入正确的身份证")
            return
        }

        // When no app resolves the alipays scheme, nothing is sent and the user is asked to
        // install Alipay.
        if (isAlipayInstalled(mContext)) {
            // The dialog is dismissed either in the observer below or by the ViewModel's error
            // handler.
            LoadingDialog.getInstance(mContext).show()
            val uid = LoginManager.getInstance().uid
            val name = binding!!.firstInput.text.toString()
            val idCard = binding!!.secondInput.text.toString()
            // Passed to the server as the return address; it carries queryResult=true, the
            // parameter handleCallbackIntent checks.
            val returnUrl = "exampleapp://app.example:8888/WebViewActivity?queryResult=true"
            viewModel.requestAlipayVerify(uid, name, idCard, returnUrl, bizCode).observe(this@InputPersonalInfoActivity) {
                LoadingDialog.getInstance(mContext).dismiss()
                val params = JSONObject()
                params["url"] = it.url
                params["certifyId"] = it.certifyId
                params["bizCode"] = it.bizCode

                // Saved here because the callback intent carries only the result flag, and the id
                // must be forwarded with it.
                certifyId = it.certifyId

                ServiceFactory.build()
                    .startService(this, params, ICallback { response ->
                        val resultStatus = response["resultStatus"]
                        println("queryCertifyResult ServiceFactory $resultStatus")
                        // Only "9000" and "9001" change the flag. Any other status leaves it
                        // unchanged.
                        if ("9000" == resultStatus) {
                            verifyFailed = false
                        } else if ("9001" == resultStatus) {
                            verifyFailed = true
                        }
                    })
            }
        } else {
            ToastHelper.showFormat("请先下载支付宝app，去完成实名认证")
        }
    }

    /**
     * 判断是否安装支付宝APP
     */
    fun isAlipayInstalled(context: Context): Boolean {
        // Resolving an ACTION_VIEW intent for this scheme tests whether a handler exists, without
        // launching anything.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * 处理支付宝认证回调
     */
    protected fun handleCallbackIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val intentUri = intent.data
        if (intentUri != null) {
            // Only the literal "true" counts as success. A missing parameter or any other value is
            // sent as "0".
            val queryResult = intentUri.getQueryParameter("queryResult")
            val resultIntent = Intent(mContext, WebViewActivity::class.java)
            if ("true" == queryResult) {
                verifyFailed = false
                resultIntent.putExtra("queryResult", "1")
                resultIntent.putExtra("certifyId", certifyId)
            } else {
                resultIntent.putExtra("queryResult", "0")
                resultIntent.putExtra("certifyId", certifyId)
            }
            // With fromType 1, resultIntent is built but never started.
            if (fromType == 1) {
                // The screen finishes after the server reply; a failed call (null) is told first.
                viewModel.confirmAlipayVerify(certifyId).observe(this@InputPersonalInfoActivity) {
                    if (it != null) {
                        if (it.requestSuccess()) {
                            ToastHelper.showFormat("成功")
                        } else {
                            if (!TextUtils.isEmpty(it.retMsg)) {
                                ToastHelper.showFormat(it.retMsg)
                            } else {
                                val string = AppUtils.getString(R.string.request_failed_s)
                                ToastHelper.showFormat(java.lang.String.format(string, it.code))
                            }
                        }
                    } else {
                        // A null value means the repository caught an exception during the confirm
                        // call.
                        ToastHelper.show(R.string.network_error)
                    }
                    finish()
                }
            } else {
                startActivity(resultIntent)
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The SDK's return arrives here as a new intent for the running activity and is handled at
        // once.
        handleCallbackIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (verifyFailed) {
            verifyFailed = false
        }
    }
}
