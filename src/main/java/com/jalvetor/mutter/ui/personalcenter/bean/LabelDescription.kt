/*
 * Immutable label record holding its name, condition text, id and background image.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class LabelDescription(
    /**
     *      标签名称
     */
    val name: String,

    /**
     *      条件
     */
    val condition: String,

    val id: Int,

    val bgImage: String
)
