/*
 * Serializable holder pairing a tag type with its tag list and message text.
 */
package com.jalvetor.mutter.ui.talk.bean

import java.io.Serializable

class ContentTag : Serializable{

    //标签类型
    var type = 0

    //标签集合
    var tags : List<String>?= null

    //内容
    var message : String ? = null
}
