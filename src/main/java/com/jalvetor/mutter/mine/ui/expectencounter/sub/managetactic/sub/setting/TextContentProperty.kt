/*
 * Property reference bound to a SettingTacticActivity. Its get() reads textContent through the
 * activity's static accessor.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting

import kotlin.jvm.internal.PropertyReference0Impl

internal class TextContentProperty(activity: SettingTacticActivity) : PropertyReference0Impl(activity,
    SettingTacticActivity::class.java, "textContent",
    "getTextContent()Lkotlin/jvm/functions/Function3;", 0) {
    override fun get(): Any? {
        // A null receiver passes through the nullable cast unchanged and is handed to the
        // accessor.
        return SettingTacticActivity.accessTextContent(receiver as SettingTacticActivity?)
    }
}
