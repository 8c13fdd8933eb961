/*
 * Mutable holder pairing an integer type, default 1, with text content.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.bean

class SettingInfoBean {
    var type = 1

    var content = ""
}
