/*
 * Holds a single non-null CustomTalkHistoryBean in a replaceable var property.
 */
package com.jalvetor.mutter.ui.talk.bean

class SendGiftReferDataEventBean(var bean: CustomTalkHistoryBean)
