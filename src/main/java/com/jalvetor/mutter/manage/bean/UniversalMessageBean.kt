/*
 * Immutable value pairing a command id with two page objects; equality and copy cover all three.
 */
package com.jalvetor.mutter.manage.bean

data class UniversalMessageBean(
        val commandId : Int,
        val page : Page,
        val pageNew : PageNew,
)
