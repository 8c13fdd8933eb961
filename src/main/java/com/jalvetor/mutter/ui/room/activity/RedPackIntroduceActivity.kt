/*
 * Shows a static screen loaded from ac_red_pack_introduce, whose back icon closes it.
 */
package com.jalvetor.mutter.ui.room.activity

import android.os.Bundle
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import kotlinx.android.synthetic.main.ac_red_pack_introduce.*

class RedPackIntroduceActivity : BaseActivity() {

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // The back icon only finishes this activity and passes no result back.
        ivBack.setOnClickListener {
            finish()
        }
    }
    
    override fun getLayoutId(): Int {
        return R.layout.ac_red_pack_introduce
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }
}
