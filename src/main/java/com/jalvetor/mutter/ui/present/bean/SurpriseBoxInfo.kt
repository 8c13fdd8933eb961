/*
 * Immutable box entry that GiftSelectHandler matches to a selected gift by boxLevel.
 */
package com.jalvetor.mutter.ui.present.bean

data class SurpriseBoxInfo(
    val price: Int,
    val goodsName: String,
    val boxLevel: Int,
    val goodsId: Int,
    val icon: String,
    val goodsNum: Int,
    val boxIcon: String
)
