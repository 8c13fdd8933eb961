/*
 * No-op OK handler for CancelFollowDialog where confirming needs no action.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import com.jalvetor.mutter.common.dialog.CancelFollowDialog

object EmptyConfirmListener : CancelFollowDialog.OkListener {
    override fun onOk() {

    }
}
