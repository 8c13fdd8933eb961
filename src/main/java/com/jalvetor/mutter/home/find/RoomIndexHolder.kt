/*
 * Holds one mutable integer, starting at zero, that callers read and overwrite.
 */
package com.jalvetor.mutter.home.find

class RoomIndexHolder {

    var value: Int = 0
}
