/*
 * Pairs a count with a timestamp, both zero at start.
 */
package com.jalvetor.mutter.ui.home.bean

class GuideSoulMatchBean {
    var count: Int = 0
    var time: Long = 0
}
