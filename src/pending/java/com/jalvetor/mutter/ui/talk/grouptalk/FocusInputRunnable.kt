package com.jalvetor.mutter.ui.talk.grouptalk

import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding

import c.a.a.f.c_2

/**
 * Run later, once the input view is ready; it does nothing when mEtInput is null.
 */
internal class FocusInputRunnable(
    private val binding: FragmentHomeGruopTalkBinding,
) : Runnable {
    override fun run() {
        binding.mEtInput?.let { c_2.k(it) }
    }
}
