package com.jalvetor.mutter.room

import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.utils.SharedPrefsHelper

class ConfigCache private constructor() {
    /**
     * Loaded once from "config_data" when the singleton is first created; null if nothing was
     * stored.
     */
    var config: ConfigBean? = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean::class.java)
    companion object {
        @JvmStatic
        val lazyInstance: ConfigCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConfigCache()
        }
    }
}
