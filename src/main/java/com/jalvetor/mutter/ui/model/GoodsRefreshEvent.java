package com.jalvetor.mutter.ui.model;

/**
 * 商品刷新事件
 */
public class GoodsRefreshEvent {
}
