/*
 * Holds a nullable channel string and two integer counters that default to zero.
 */
package com.jalvetor.mutter.manage.bean

class AuditDateBean {
    var channel: String? = null
    var msgNum: Int = 0
    var version: Int = 0
}
