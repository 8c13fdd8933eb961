/*
 * A Runnable that shows the soft keyboard for the input field when run, and does nothing if the
 * binding holds no input view.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding

import cn.dreamtobe.kpswitch.util.KeyboardUtil

internal class FocusInputRunnable(
    private val binding: FragmentHomeGruopTalkBinding,
) : Runnable {
    override fun run() {
        binding.mEtInput?.let { KeyboardUtil.showKeyboard(it) }
    }
}
