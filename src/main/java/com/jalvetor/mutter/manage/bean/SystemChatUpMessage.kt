/*
 * Pairs one recipient id with a nullable list of ChatUpMessage entries.
 */
package com.jalvetor.mutter.manage.bean

class SystemChatUpMessage {
    var toUserId: Int = 0
    var messages: List<ChatUpMessage>? = null
}
