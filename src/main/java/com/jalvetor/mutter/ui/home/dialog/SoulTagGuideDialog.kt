/*
 * Guide dialog whose go button opens EditSoulTagsActivity with "PAGE_EDIT_PROFILE" and whose close
 * button only dismisses; both use throttled clicks and close the dialog.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.ui.soultag.activity.EditSoulTagsActivity
import com.jalvetor.mutter.utils.ViewClickUtils

class SoulTagGuideDialog(context: Context) : BaseDialog(context) {
    override fun createContentView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_soul_tag_guide, parent, false)
    }

    override fun setupViews() {
        ViewClickUtils.setThrottledClick(findViewById(R.id.go)) {
            EditSoulTagsActivity.start(context, "PAGE_EDIT_PROFILE")
            dismiss()
        }
        ViewClickUtils.setThrottledClick(findViewById(R.id.closeBtn)) {
            dismiss()
        }
    }
}
