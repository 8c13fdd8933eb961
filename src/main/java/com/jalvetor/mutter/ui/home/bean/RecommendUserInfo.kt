/*
 * Recommended user entry whose isSelect flag defaults to true until changed.
 */
package com.jalvetor.mutter.ui.home.bean

class RecommendUserInfo {
    var userId:Int = 0
    var userName:String? = null
    var headPic:String? = null
    var isSelect = true
}
