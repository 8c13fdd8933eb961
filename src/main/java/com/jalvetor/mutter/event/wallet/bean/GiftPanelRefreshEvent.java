package com.jalvetor.mutter.event.wallet.bean;

/**
 * Asks the gift panel to reload its gifts.
 */
public class GiftPanelRefreshEvent {
}
