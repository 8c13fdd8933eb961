/*
 * Holds the name text for the adapter's view type 0 row.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean

class SettingTacticItem01Bean(var accostName: String = "")
