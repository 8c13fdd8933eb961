/*
 * Holds two nullable message lists, todayList and oldList, both null until assigned.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.bean

class TacticMessageListInfo {

    var todayList: MutableList<TacticMessageBean>? = null
    var oldList: MutableList<TacticMessageBean>? = null

}
