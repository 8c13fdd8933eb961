package com.jalvetor.mutter.bus.goods.event;

/** Posted by PackageGoodsManager when a worn hat (headgear) has expired. */
public class HatExpiredEvent {
}
