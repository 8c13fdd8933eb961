/*
 * Serializable topic record whose fields are all mutable and start as zero or null.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import java.io.Serializable

class TopicInfo : Serializable {
    var topicId = 0
    var bgImage: String? = null
    var topicName: String? = null
    var desc: String? = null
    var getCount : Long = 0
    var useCount : Long = 0
    var status = 0
}
