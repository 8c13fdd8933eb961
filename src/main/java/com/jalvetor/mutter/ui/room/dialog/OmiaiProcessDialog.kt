/*
 * Bottom-sheet dialog that shows a room's four-stage process (steps 0 to 3) and lets the user push
 * it to the next stage. Construction inflates the layout and styles the window. setProcessStep
 * then reveals the matching progress views. advanceStep sends the wrapped next step through the
 * lazily built view model, passes a String reply to the listener from setStepListener, and closes
 * the dialog.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.OmiaiProcessDialogBinding
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.room.RoomMicController

class OmiaiProcessDialog(activity: ComponentActivity) : Dialog(activity, R.style.BottomDialogTheme) {

    companion object {
        private var instance: OmiaiProcessDialog? = null

        fun getInstance(): OmiaiProcessDialog? {
            return instance
        }

        fun getOrCreate(activity: ComponentActivity): OmiaiProcessDialog {
            return getInstance() ?: OmiaiProcessDialog(activity)
        }

        private val TAG = OmiaiProcessDialog::class.java.simpleName
    }

    private var stepListener: ((Int) -> Unit) = {}
    private var binding: OmiaiProcessDialogBinding? = null
    /**
     * Built on first use, not at construction; the activity must be a FragmentActivity or the cast
     * passed to bindActivity throws.
     */
    val viewModel by lazy {
        OmiaiProcessViewModel(this.activity!!.application).also { viewModel ->
            viewModel.bindActivity(this.activity as FragmentActivity)
        }
    }
    private var todayRevenueList = ObservableArrayList<TodayRevenueBean>()
    /**
     * Read once when the dialog is built, so advanceStep does not see a later room change.
     */
    private var roomId = RoomMicController.getInstance().getRoomId()

    private var processStep = 0

    var activity: ComponentActivity? = activity
        private set

    /**
     * Must come after the activity property: initializers run in declaration order, and
     * applyWindowStyle casts activity to Activity, which would fail if it were still null.
     */
    init {
        initView()
    }

    fun advanceStep() {
        // The step after the last one wraps back to the first
        val nextStep = if (processStep == 3) 0 else processStep + 1
        // Steps run 0 to 3. From 3 the next step is 0, otherwise it is processStep + 1. The value
        // is sent as a byte. A server string means it moved on: the step listener (the room's
        // block) gets the new step. The dialog closes at once.
        viewModel.sendResponse(roomId, nextStep.toByte()).observe(activity!!) {
            if (it is String) stepListener(nextStep)
        }
        // The observer is tied to the activity's lifecycle, not the dialog's, so the reply can
        // still reach the listener after this dismissal.
        dismiss()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate<OmiaiProcessDialogBinding>(layoutInflater, R.layout.omiai_process_dialog, null, false)
        // Gives the layout a reference to this dialog for its bindings; binding is non-null from
        // here on, which the later !! uses rely on.
        binding!!.setDialog(this)

        setContentView(binding!!.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        applyWindowStyle()
    }

    private fun applyWindowStyle() {
        window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height pins the dialog as a
            // full-width sheet along the bottom edge of the screen.
            it.decorView.layoutParams = layoutParams
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            it.setWindowAnimations(R.style.DialogBottomAnimation)
        }
        ImmersionBar.with(activity as Activity, this).init()
    }

    fun setStepListener(call1: ((Int) -> Unit)) = apply {
        this.stepListener = call1
    }

    /**
     * Step n makes the first n progress views visible; for example, 2 shows dialogProcess01 and 02
     * and hides 03. Steps 0 and 3 each pick their own button drawable, while 1 and 2 share one.
     * Values outside 0..3 are stored but leave the views unchanged.
     */
    fun setProcessStep(step: Int) = apply {
        this.processStep = step
        when (step) {
            0 -> {
                binding!!.dialogProcess01.visibility = View.GONE
                binding!!.dialogProcess02.visibility = View.GONE
                binding!!.dialogProcess03.visibility = View.GONE

                binding!!.dialogNext.background = activity?.resources?.getDrawable(R.drawable.shape_eea7dc_to_ffc6ed_radius19)
            }
            1 -> {
                binding!!.dialogProcess01.visibility = View.VISIBLE
                binding!!.dialogProcess02.visibility = View.GONE
                binding!!.dialogProcess03.visibility = View.GONE

                binding!!.dialogNext.background = activity?.resources?.getDrawable(R.drawable.shape_6a3ed6)
            }
            2 -> {
                binding!!.dialogProcess01.visibility = View.VISIBLE
                binding!!.dialogProcess02.visibility = View.VISIBLE
                binding!!.dialogProcess03.visibility = View.GONE

                binding!!.dialogNext.background = activity?.resources?.getDrawable(R.drawable.shape_6a3ed6)
            }
            3 -> {
                binding!!.dialogProcess01.visibility = View.VISIBLE
                binding!!.dialogProcess02.visibility = View.VISIBLE
                binding!!.dialogProcess03.visibility = View.VISIBLE

                binding!!.dialogNext.background = activity?.resources?.getDrawable(R.drawable.shape_6a3ed6_gray)
            }
        }
    }

}
