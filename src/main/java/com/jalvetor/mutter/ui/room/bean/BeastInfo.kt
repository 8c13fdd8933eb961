/*
 * Mutable holder whose string fields stay null and numbers zero until assigned; isPlayMyAnimSvga
 * starts false.
 */
package com.jalvetor.mutter.ui.room.bean

class BeastInfo {
    var activityDesc: String? = null
    var activityIcon: String? = null
    var backPic: String? = null
    var resource: String? = null
    var url: String? = null
    var status: Int = 0
    var lowVersion = 0
    var isPlayMyAnimSvga: Boolean = false
}
