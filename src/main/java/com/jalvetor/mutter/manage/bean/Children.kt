/*
 * An immutable data class whose equality and hashing compare all six non-null constructor
 * properties.
 */
package com.jalvetor.mutter.manage.bean

data class Children (val bold : Boolean, val color : String, val fontSize : Int, val name : String, val router : String, val value : String)
