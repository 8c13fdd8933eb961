/*
 * Keeps the newest message in view by reading the item count from the activity's message adapter
 * on each qualifying layout pass.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View

import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding

/**
 * Scrolls the message list to its last item when the layout's bottom edge moves up.
 */
internal class ScrollToBottomOnLayoutChangeListener(
    private val binding: FragmentHomeGruopTalkBinding,
    private val activity: GroupTalkActivity,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // For example, a bottom that drops from 1800 to 1100 scrolls the list; a rise from 1100 to
        // 1800 or an unchanged bottom does not. With 30 items, the list scrolls to position 29.
        if (bottom < oldBottom) {
            binding.mRvMessages.scrollToPosition(
                GroupTalkActivity.getMessageAdapter(activity).getItemCount() - 1,
            )
        }
    }
}
