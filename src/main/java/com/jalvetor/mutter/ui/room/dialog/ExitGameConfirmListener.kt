/*
 * When its ConfirmDialog fires the cancel callback, posts a GameExitBean on the default EventBus,
 * leaving the actual exit to that event's subscribers.
 */
package com.jalvetor.mutter.ui.room.dialog

import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.manage.bean.GameExitBean
import org.greenrobot.eventbus.EventBus

internal object ExitGameConfirmListener : ConfirmDialog.CancelListener{
    override fun onCancel(dialog: ConfirmDialog?) {
        EventBus.getDefault().post(GameExitBean())
    }
}
