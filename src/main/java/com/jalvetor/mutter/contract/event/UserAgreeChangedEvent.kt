package com.jalvetor.mutter.contract.event

/**
 * 用户协议变化事件
 *
 */
class UserAgreeChangedEvent
