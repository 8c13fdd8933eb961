/*
 * Holds one message entry; type starts at 1 and the other fields start empty or zero.
 */
package com.jalvetor.mutter.manage.bean

class ChatUpMessage {
    var type = 1
    var  content = ""
    var  duration = 0
    var  sendTime: Long = 0
}
