/*
 * Immutable holder for three strings: a business code, a certify id and a URL.
 */
package com.jalvetor.mutter.mine.ui.main.sub.union.bean

data class AlipayVerifyBean(val bizCode: String, val certifyId: String, val url: String)
