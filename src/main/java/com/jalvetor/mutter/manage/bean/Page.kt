/*
 * An immutable data class that pairs background settings with an ordered list of Children.
 */
package com.jalvetor.mutter.manage.bean

data class Page (val backgroundColor : String, val backgroundLucency : Int, val children : List<Children>)
