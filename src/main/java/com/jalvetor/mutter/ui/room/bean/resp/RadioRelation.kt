/*
 * Holds two integer relation flags, both zero until set.
 */
package com.jalvetor.mutter.ui.room.bean.resp

class RadioRelation {
    var protectType: Int = 0
    var attentionType: Int = 0
}
