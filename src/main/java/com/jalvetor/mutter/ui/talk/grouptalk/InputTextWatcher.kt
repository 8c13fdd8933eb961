/*
 * Listens to edits of the input field; the before and after callbacks do nothing and all the work
 * happens in onTextChanged.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding

/**
 * Shows the send view only while the input holds text.
 */
class InputTextWatcher(
    private val binding: FragmentHomeGruopTalkBinding,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) = Unit

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // The test uses the whole new text s, not the changed range, so text made only of spaces
        // still counts. GONE is used rather than INVISIBLE, so an empty input leaves no gap where
        // the send view was.
        if (s.isNotEmpty()) {
            binding.mSendView.visibility = View.VISIBLE
        } else {
            binding.mSendView.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable) = Unit
}
