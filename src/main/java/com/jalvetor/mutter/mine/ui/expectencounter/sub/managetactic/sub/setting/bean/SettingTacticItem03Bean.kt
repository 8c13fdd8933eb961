/*
 * Stateless marker item that SettingTacticAdapter maps to view type 2.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean

class SettingTacticItem03Bean
