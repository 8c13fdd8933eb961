/*
 * Runtime exception carrying a response code, -1 until set, and an optional message.
 */
package com.jalvetor.mutter.net.result

class ApiException : RuntimeException() {
    var code: Int = -1

    var errorMessage: String? = null

    companion object
}
