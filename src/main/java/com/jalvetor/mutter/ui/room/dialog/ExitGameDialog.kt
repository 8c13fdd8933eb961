/*
 * Shows a full-width sheet at the top of a game room with two choices: hide, which hands off to
 * the activity's back handling, or exit, which opens a ConfirmDialog wired to
 * ExitGameConfirmListener. Either choice closes this sheet right away.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class ExitGameDialog(private val activity: AppCompatActivity) : BaseDialog(activity, R.style.BaseDialog_NoDim) {
    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_exit_game, container, false)
    }

    override fun setupViews() {
        val win = window
        if (win != null) {
            // The params go on the decor view so the sheet sits at the top, spans the width and
            // wraps its content; the layout flags let it draw under the status bar.
            val lp = win.getAttributes()
            lp.gravity = Gravity.TOP
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            win.getDecorView().setLayoutParams(lp)
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            win.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        }
        setCanceledOnTouchOutside(true)
        // Hiding posts no event; leaving is left to whatever onBackPressed does in the activity.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.hideGame),  Consumer<View> {
            activity.onBackPressed()
            dismiss()
        })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.exitGame),  Consumer<View> {
            // ExitGameConfirmListener is attached as the cancel listener, so GameExitBean is
            // posted from this ConfirmDialog's cancel path.
            ConfirmDialog(activity).setContentText("退出小游戏房间")
                    .setConfirmText(R.string.confirm)
                    .setCancelText(R.string.cancel)
                    .setCancelListener(ExitGameConfirmListener)
                    .show()
            dismiss()
        })
    }
}
