/*
 * Runs as an RxJava consumer of view clicks; the face button's selected state alone picks between
 * closing and opening the emoji panel.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View

import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.room.StatisticsManager

import io.reactivex.functions.Consumer

/**
 * Toggles the emoji panel when the face button is clicked.
 */
internal class FaceToggleClickConsumer(
    private val binding: FragmentHomeGruopTalkBinding,
    private val activity: GroupTalkActivity,
) : Consumer<View> {
    override fun accept(t: View?) {
        // The clicked view argument is ignored, so it may be null; only the binding's selected
        // flag chooses the branch.
        if (binding.mIvOpenFace.isSelected) {
            GroupTalkActivity.hideChatFace(activity)
        } else {
            activity.switchToFaceMode()
            StatisticsManager.getInstance().trackEvent("chat_emoj")
        }
    }
}
