package com.jalvetor.mutter.event.wallet.bean;

/**
 * Posted when the goods in the user's bag changed.
 */
public class PackageGoodsChangedEvent {
}
