/*
 * Wraps a nullable list of AuditDateBean entries that stays null until assigned.
 */
package com.jalvetor.mutter.manage.bean

class AuditBean {
    var checkVersion: List<AuditDateBean>? = null
}
