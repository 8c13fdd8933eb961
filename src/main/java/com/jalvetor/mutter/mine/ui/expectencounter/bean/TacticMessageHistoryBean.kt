/*
 * Empty marker type; the adapter gives any instance of it view type 1.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.bean

class TacticMessageHistoryBean
    // 占位
