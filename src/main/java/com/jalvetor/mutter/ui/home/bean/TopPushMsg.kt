/*
 * Non-null id, title and content for a top push message, each starting empty.
 */
package com.jalvetor.mutter.ui.home.bean

class TopPushMsg {
    var id: String = ""
    var title: String = ""
    var content: String = ""

}
