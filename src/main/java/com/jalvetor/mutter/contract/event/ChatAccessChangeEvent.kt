package com.jalvetor.mutter.contract.event

/**
 * 聊天门禁提示事件
 *
 */
class ChatAccessChangeEvent constructor(val score: Int)
