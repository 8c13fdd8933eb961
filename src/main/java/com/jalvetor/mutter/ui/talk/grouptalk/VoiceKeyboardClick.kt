/*
 * A click consumer for the voice and keyboard toggle: when the toggle icon is selected it calls
 * hideChatFace on the activity, otherwise it calls switchToVoiceMode.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import io.reactivex.functions.Consumer

internal class VoiceKeyboardClick(
    private val bind: FragmentHomeGruopTalkBinding,
    private val activity: GroupTalkActivity
) : Consumer<View> {
    override fun accept(v: View) {
        if (bind.mIvChangeVoiceKeyboard.isSelected) {
            GroupTalkActivity.hideChatFace(activity)
        } else {
            GroupTalkActivity.switchToVoiceMode(activity)
        }
    }
}
