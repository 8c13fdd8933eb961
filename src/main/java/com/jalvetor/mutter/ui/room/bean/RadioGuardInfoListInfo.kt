/*
 * Groups three nullable RadioGuardInfo slots named sliver, gold and bronze; readers must
 * null-check each slot.
 */
package com.jalvetor.mutter.ui.room.bean

class RadioGuardInfoListInfo {
    var sliver : RadioGuardInfo? = null
    var gold : RadioGuardInfo? = null
    var bronze : RadioGuardInfo? = null
}
