/*
 * Despite its name, it holds one entry's fields and no collection; strings start null.
 */
package com.jalvetor.mutter.ui.room.bean

class MickInfoList {
    var avatar: String? = null
    var mikeIndex: Int = 0
    var streamAlias: String? = null
    var userId: Int = 0
    var userName: String? = null
}
