/*
 * Holds the name of a title row in the gift list; name starts empty.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean

class GiftTitleBean {
    var name: String

    constructor() {
        name = ""
    }
}
