/*
 * Holds a square tab's numeric id and its display name.
 */
package com.jalvetor.mutter.ui.dynamic.bean

data class SquareTab(val tabId: Int, val tabName: String)
