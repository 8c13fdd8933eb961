/*
 * Wraps the list of this package's DataInfo entries in one data class.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean

data class ManageTacticItemBean(val dataInfo: List<DataInfo>)
