/*
 * Shows the PK rules dialog. It inflates a fixed layout and replaces the content text with the
 * cached config's exterPKRule when that rule is present. The close button dismisses it through a
 * throttled click.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils

class PkRuleDialog(context: Context) : BaseDialog(context) {

    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_room_pk_rule, container, false)
    }

    override fun setupViews() {
        // PK规则来源
        val config = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean::class.java)?.takeIf {
            !it.exterPKRule.isNullOrEmpty()
        }
        if (config!=null){
            findViewById<TextView>(R.id.content).text = config.exterPKRule
        }
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.closeBtn)) { dismiss() }
    }

}
