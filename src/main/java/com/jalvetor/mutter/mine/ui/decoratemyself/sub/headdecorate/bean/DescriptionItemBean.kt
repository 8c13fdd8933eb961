/*
 * Holds one mutable description string for a list item.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.headdecorate.bean

class DescriptionItemBean(
    var description: String
)
