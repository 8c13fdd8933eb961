package com.jalvetor.mutter.contract.event

/**
 * 商品刷新
 */
class GoodsRefreshEvent
