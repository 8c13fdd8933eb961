/*
 * Groups content entries. SettingTacticAdapter would map it to fallback type 0.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean

class SettingTacticItem02Bean(val dataInfo: List<DataInfo>)
