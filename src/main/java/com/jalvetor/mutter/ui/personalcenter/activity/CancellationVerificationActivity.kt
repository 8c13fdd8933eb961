/*
 * Pre-check screen for account cancellation that tests two things before the user may continue:
 * the goods balances and the account safety status from CancellationVerificationViewModel. Both
 * requests are sent together at the end of observeViewModel. Each observer sets its own flag,
 * goldOk or abnormalOk, and then calls refreshStatus, which redraws both rows. tvGo starts
 * disabled and is enabled once both flags are true; it then opens CancellationConfirmActivity.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.CancelFollowDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.ui.personalcenter.dialog.CancellationDialog
import com.jalvetor.mutter.ui.personalcenter.viewmodel.CancellationVerificationViewModel
import com.jalvetor.mutter.utils.ViewClickUtils

class CancellationVerificationActivity : BaseActivity() {
    private var viewModel: CancellationVerificationViewModel? = null
    /**
     * goldOk and abnormalOk are the two gates. Both start false and are set by the observers
     * below.
     */
    private var goldOk = false
    private var abnormalOk = false

    /**
     * Attaches all observers, then shows the loading dialog and sends both requests. It runs last
     * in initViewAndData, after tvGo has been disabled.
     */
    fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(CancellationVerificationViewModel::class.java)
        viewModel?.goodsNumList?.observe(this, Observer { goodsNumInfoPerBeans ->
            findViewById<LinearLayout>(R.id.lyGold).setVisibility(View.VISIBLE)
            LoadingDialog.getInstance(this@CancellationVerificationActivity).dismiss()
            GoodsNumManager.getInstance().setGoodsList(goodsNumInfoPerBeans)
            // Balances pass only when both the type 100 and type 101 counts read exactly "0". For
            // example, "0" and "3" fails and shows the dialog below.
            if ("0" == GoodsNumManager.getInstance().type100NumText && "0" == GoodsNumManager.getInstance().getType101NumText()) {
                goldOk = true
                refreshStatus()
                return@Observer
            }
            // With a non-zero balance, confirming the dialog accepts it: goldOk becomes true, and
            // if the safety check has already passed, the confirm screen opens directly.
            val cancellationDialog = CancellationDialog(this@CancellationVerificationActivity)
            cancellationDialog.setListener(object : CancellationDialog.ActionListener {
                override fun onConfirm() {
                    goldOk = true
                    refreshStatus()
                    if (abnormalOk) {
                        activityContext.startActivity(CancellationConfirmActivity::class.java)
                    }
                }

                override fun onCancel() {

                }
            })
            cancellationDialog.show()
            // While the dialog is open, the gold row is drawn as failed.
            refreshStatus()
        })
        // Only closes the loading dialog; the flags and rows stay as they were.
        viewModel?.errorFlag?.observe(this, Observer { aBoolean ->
            LoadingDialog.getInstance(this@CancellationVerificationActivity).dismiss()
        })
        // The loading dialog is not dismissed here; that happens on the goods or error result. An
        // unsafe account gets a dialog that an outside tap cannot close and whose OK button does
        // nothing.
        viewModel?.safeStatus?.observe(this) { isSafe ->
            findViewById<LinearLayout>(R.id.lyAbnormal).setVisibility(View.VISIBLE)
            setAbnormalOk(isSafe)
            refreshStatus()
            if (!isSafe) {
                val cancelFollowDialog = CancelFollowDialog(this@CancellationVerificationActivity)
                cancelFollowDialog.setCanceledOnTouchOutside(false)
                cancelFollowDialog.setAlertText(getString(R.string.cl_cancellation_abnormal_dialog))
                cancelFollowDialog.setListener(EmptyConfirmListener)
                cancelFollowDialog.show()
            }
        }
        LoadingDialog.getInstance(this).show()
        viewModel?.loadGoodsNumInfo()
        viewModel?.checkUserSafe()
    }

    fun setAbnormalOk(abnormalOk: Boolean) {
        this.abnormalOk = abnormalOk
    }

    fun setGoldOk(goldOk: Boolean) {
        this.goldOk = goldOk
    }

    /**
     * This method only ever enables tvGo and never turns it off, so the disabled state comes only
     * from initViewAndData. Each row shows the check icon with normal text when its flag is true,
     * and the cross icon with abnormal text when it is false.
     */
    fun refreshStatus() {
        if (goldOk && abnormalOk) {
            findViewById<TextView>(R.id.tvGo).isEnabled = true
        }
        if (goldOk) {
            findViewById<TextView>(R.id.tvGold).setText(getString(R.string.cl_cancellation_normal_gold))
            findViewById<ImageView>(R.id.ivGold).setImageResource(R.mipmap.cl_cancellation_dui)
        } else {
            findViewById<TextView>(R.id.tvGold).setText(getString(R.string.cl_cancellation_abnormal_gold))
            findViewById<ImageView>(R.id.ivGold).setImageResource(R.mipmap.cl_cancellation_cuo)
        }
        if (abnormalOk) {
            findViewById<TextView>(R.id.tvAbnormal).setText(getString(R.string.cl_cancellation_normal_tip))
            findViewById<ImageView>(R.id.ivAbnormal).setImageResource(R.mipmap.cl_cancellation_dui)
        } else {
            findViewById<TextView>(R.id.tvAbnormal).setText(getString(R.string.cl_cancellation_abnormal_tip))
            findViewById<ImageView>(R.id.ivAbnormal).setImageResource(R.mipmap.cl_cancellation_cuo)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cancellation_verification
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvGo).setEnabled(false)
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivBack)) {
            onBackPressed()
        }
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvGo)) {
            activityContext.startActivity(CancellationConfirmActivity::class.java)
        }
        observeViewModel()
    }
}
