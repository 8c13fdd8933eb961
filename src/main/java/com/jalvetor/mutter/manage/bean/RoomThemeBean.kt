/*
 * Models a three-level tree in which a topic holds tags, and each tag holds slogans and type
 * entries, with nullable lists at every level.
 */
package com.jalvetor.mutter.manage.bean

class RoomThemeBean {
    var topicName: String? = null
    var topicId: Int = 0

    var roomTagInfoVoList: List<RoomThemeInfo>? = null



    class RoomThemeInfo {
        var tagName: String? = null
        var isSelected: Boolean = false
        var tagId: Int = 0
        /**
         * This topicId is separate from the enclosing bean's topicId, and nothing here keeps the
         * two in step.
         */
        var topicId: Int = 0
        var roomSlogans: List<String>? = null
        var roomTypeInfoVoList: List<RoomModelInfo>? = null


    }

    class RoomModelInfo {
        var type: Int = 0
        var typeName: String? = null
        var isSelected: Boolean = false
    }
}
