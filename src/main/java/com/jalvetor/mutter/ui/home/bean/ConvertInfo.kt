/*
 * Conversion rule with a type, a minimum amount, a rate and a description.
 */
package com.jalvetor.mutter.ui.home.bean

/**
 * Being a data class, equality and copy() cover all four fields.
 */
data class ConvertInfo(
        val covertType : Int,
        val minNum: Int,
        val convertRate : Double,
        val content: String
)
