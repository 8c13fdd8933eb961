/*
 * Has the same properties as Page, plus a required borderColor string, and is also immutable.
 */
package com.jalvetor.mutter.manage.bean

data class PageNew(
    val backgroundColor: String,
    val backgroundLucency: Int,
    val borderColor: String,
    val children: List<Children>
)
