/*
 * Hands the input's current text to the activity's static send helper when the user confirms from
 * the keyboard.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding

/**
 * Sends the typed text on the IME send action or the enter key.
 */
internal class SendMessageEditorActionListener(
    private val binding: FragmentHomeGruopTalkBinding,
    private val activity: GroupTalkActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // Either the send IME action or any key event whose code is enter qualifies; event is null
        // for plain IME actions, hence the null check before reading keyCode.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            if (binding.mEtInput.text.isNotEmpty()) {
                GroupTalkActivity.sendTextFromInput(activity, binding.mEtInput.text.toString())
            }
            // The action is consumed even when the input was empty and nothing was sent; every
            // other action returns false and falls through to default handling.
            return true
        }
        return false
    }
}
