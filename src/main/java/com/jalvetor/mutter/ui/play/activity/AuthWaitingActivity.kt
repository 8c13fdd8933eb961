/*
 * Shows a waiting screen for a skill certification, with the toolbar titled from the skill name
 * that start passes in.
 */
package com.jalvetor.mutter.ui.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar

class AuthWaitingActivity : BaseActivity() {
    companion object {
        /**
         * Open the screen through this helper so the skill name is stored under the "skill" extra
         * that initViewAndData reads back.
         */
        fun start(context: Context, skillName: String) {
            val intent = Intent(context, AuthWaitingActivity::class.java)
            intent.putExtra("skill", skillName)
            context.startActivity(intent)
        }
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        val skillName = intent.getStringExtra("skill")
        // Without the extra, the toolbar keeps the title set by the layout.
        if (skillName != null) {
            findViewById<BaseToolBar>(R.id.toolbar).setTitle(String.format(getString(R.string.certified_ability_title), skillName))
        }
    }

    override fun getLayoutId() = R.layout.activity_auth_waiting
}
