/*
 * Holds mutable fields: entrance defaults to 0, createTime to null and isNew to 2.
 */
package com.jalvetor.mutter.manage.bean

class RoomDrawConfigBean {
    var entrance = 0
    var createTime: String? = null
    var isNew = 2
}
