package com.jalvetor.mutter.ui.room.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * Dialog for creating a play team in the current room: the game mode, the rank (phase) and a tag
 * are picked from TeamTypeDialog lists, the team size and a description are typed in, and the
 * team is created through CreatTeamViewModel. The picks of the open dialog are readable through
 * the companion, so TeamTypeDialog can mark the current choice.
 */
class CreateTeamHandler(private val activity: ComponentActivity) :
    Dialog(activity, R.style.translucent_dialog_base_style) {

    companion object {
        private var mode = ""
        private var phase = ""
        private var tag = ""

        val FACTORY = Factory()

        fun newInstance(activity: ComponentActivity): CreateTeamHandler = CreateTeamHandler(activity)

        fun selectedMode(): String = mode

        fun selectedPhase(): String = phase

        fun selectedTag(): String = tag
    }

    class Factory {
        fun create(activity: ComponentActivity): CreateTeamHandler = CreateTeamHandler(activity)
    }

    private val viewModel: CreatTeamViewModel by lazy {
        CreatTeamViewModel(activity.application).apply { bindActivity(activity as FragmentActivity) }
    }

    init {
        mode = ""
        phase = ""
        tag = ""
        setContentView(R.layout.create_team_dialog)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        pick(R.id.tvTeamMode, 1) { mode = it }
        pick(R.id.tvTeamPhase, 2) { phase = it }
        pick(R.id.tvTeamTag, 3) { tag = it }
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvCreateTeam)) { createTeam() }
    }

    /**
     * Opens the list of the given type under the view and shows the picked entry in it.
     */
    private fun pick(viewId: Int, type: Int, store: (String) -> Unit) {
        val view = findViewById<TextView>(viewId)
        ViewClickUtils.setThrottledClick(view) {
            TeamTypeDialog.create(activity, type) { picked ->
                store(picked)
                view.text = picked
            }.showAsDropDown(view)
        }
    }

    private fun createTeam() {
        val size = findViewById<EditText>(R.id.etTeamSize).text.toString().toIntOrNull()
        if (mode.isEmpty() || phase.isEmpty() || tag.isEmpty() || size == null || size <= 0) {
            ToastHelper.showFormat("请完善组队信息")
            return
        }
        val desc = findViewById<EditText>(R.id.etTeamDesc).text.toString().trim()
        viewModel.createTeam(AudioRoomManager.getInstance().roomId, size, mode, phase, tag, desc)
            .observe(activity, Observer {
                dismiss()
            })
    }

    override fun dismiss() {
        super.dismiss()
        mode = ""
        phase = ""
        tag = ""
    }
}
