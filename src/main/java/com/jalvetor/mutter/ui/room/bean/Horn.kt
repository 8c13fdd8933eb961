/*
 * Holds a nullable list of HornInfo, so readers must handle null as distinct from empty.
 */
package com.jalvetor.mutter.ui.room.bean

class Horn {
    var list: List<HornInfo>? = null
}
