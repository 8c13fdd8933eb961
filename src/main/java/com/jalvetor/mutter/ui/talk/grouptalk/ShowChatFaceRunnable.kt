/*
 * A deferred Runnable that makes the switch panel and the emoji panel visible together.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View

import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.utils.ActivityUtils

internal class ShowChatFaceRunnable(
    private val binding: FragmentHomeGruopTalkBinding,
    private val activity: GroupTalkActivity,
) : Runnable {
    override fun run() {
        // All three conditions must hold; if the activity has finished or either view is null, the
        // runnable returns without changing any visibility.
        if (!ActivityUtils.isActivityFinished(activity) && activity.switchPanel != null && binding.mLlChatFace != null) {
            activity.switchPanel!!.visibility = View.VISIBLE
            binding.mLlChatFace.visibility = View.VISIBLE
        }
    }
}
