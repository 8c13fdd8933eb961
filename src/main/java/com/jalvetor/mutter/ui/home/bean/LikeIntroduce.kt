/*
 * Fan count with an optional list of avatar strings.
 */
package com.jalvetor.mutter.ui.home.bean

class LikeIntroduce {
    var likeFansCount: Long = 0
    var avatars: List<String>?= null
}
