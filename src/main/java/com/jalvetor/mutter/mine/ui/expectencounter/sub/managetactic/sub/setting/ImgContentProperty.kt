/*
 * Property reference bound to a SettingTacticActivity. Its get() reads imgContent through the
 * activity's static accessor.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting

import kotlin.jvm.internal.PropertyReference0Impl

internal class ImgContentProperty(activity: SettingTacticActivity) : PropertyReference0Impl(activity,
    SettingTacticActivity::class.java, "imgContent",
    "getImgContent()Lkotlin/jvm/functions/Function3;", 0) {
    override fun get(): Any? {
        // A null receiver passes through the nullable cast unchanged and is handed to the
        // accessor.
        return SettingTacticActivity.accessImgContent(receiver as SettingTacticActivity?)
    }
}
