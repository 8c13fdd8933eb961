/*
 * Groups a coin count with a single message, a message list and a lead message. Any of the three
 * may be null.
 */
package com.jalvetor.mutter.ui.home.bean

class ChatRoomHomeInfo {
    var roomLeadCoin: Int = 0
    var chatCommonMessageBean: ChatCommonMessageBean?=null;
    var chatCommonMessageBeanList: List<ChatCommonMessageBean>?=null
    var chatRoomLeadMessageBean: ChatCommonMessageBean?=null;
}
