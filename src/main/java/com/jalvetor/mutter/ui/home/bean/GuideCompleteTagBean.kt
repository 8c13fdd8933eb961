/*
 * Pairs a timestamp with a display count, both zero at start.
 */
package com.jalvetor.mutter.ui.home.bean

class GuideCompleteTagBean {
    var time: Long = 0
    var showCount: Int = 0
}
