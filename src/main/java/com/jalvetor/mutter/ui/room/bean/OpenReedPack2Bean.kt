/*
 * Holds two nullable values, goodsInfo and money; callers must null-check each before use.
 */
package com.jalvetor.mutter.ui.room.bean

class OpenReedPack2Bean(val goodsInfo: GoodsInfo?, val money: Int?) {

}
