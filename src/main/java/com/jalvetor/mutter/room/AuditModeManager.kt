/*
 * Decides on each call whether audit mode applies, using the config's Android check flag and its
 * message threshold. It keeps a running count in MmkvLongStore under AUDIT_MODE_NUM, so the count
 * survives restarts.
 */
package com.jalvetor.mutter.room

import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.utils.MmkvLongStore

/**
 * 审核模式管理器（单例）
 * 职责：
 * 1. 判断是否需要审核模式（基于配置数量与历史序号）
 * 2. 重置审核计数（配置无效或未开启时）
 */
class AuditModeManager private constructor() {

    private var auditCount: Long = MmkvLongStore.getLong("AUDIT_MODE_NUM")

    /**
     * 当前是否需要审核模式，未达到配置数量时累加并保存计数
     * @return true 需要审核模式，false 不需要
     */
    fun shouldAudit(): Boolean {
        // Any exception, including one from reading the config, ends in false.
        try {
            val config = ConfigCache.lazyInstance.config ?: return false
            if (config.getAndroidCheck() == 1) {
                // A threshold of 0 turns audit mode on at once. With a threshold of 3 and a count
                // starting at 0, the first three calls return false and raise the count to 3, and
                // every later call returns true.
                if (config.getAndroidCheckMsgNum() == 0L) {
                    return true
                } else if (auditCount >= config.getAndroidCheckMsgNum()) {
                    return true
                }
                auditCount++
                MmkvLongStore.putLong("AUDIT_MODE_NUM", auditCount)
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * 若配置未开启或为空，重置审核计数
     */
    fun resetAuditCount(config: ConfigBean?) {
        if (config == null) {
            auditCount = 0L
            MmkvLongStore.putLong("AUDIT_MODE_NUM", 0L)
            return
        }
        if (config.getAndroidCheck() != 1) {
            auditCount = 0L
            MmkvLongStore.putLong("AUDIT_MODE_NUM", 0L)
        }
    }

    companion object {
        private val lazyInstance: Lazy<AuditModeManager?> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                AuditModeManager()
            }

        /**
         * 获取单例实例
         */
        val instance: AuditModeManager?
            get() = lazyInstance.value
    }
}
