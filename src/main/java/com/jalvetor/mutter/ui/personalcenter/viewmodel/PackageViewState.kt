/*
 * Closed set of singleton states for the backpack screen, so a when over them can be exhaustive.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

/**
 * 背包的界面状态
 */
sealed class PackageViewState {
    object Idle : PackageViewState()
    object Done : PackageViewState()
    object Empty : PackageViewState()
    object Failed : PackageViewState()
}
