package com.jalvetor.mutter.home.goods.event;

/**
 * Posted on EventBus by GoodsNumManager whenever the counts of the user's goods change, so screens
 * showing goods numbers reload them.
 */
public class GoodsNumChangedEvent {
}
