package com.jalvetor.mutter.event.wallet.bean;

/**
 * Posted when the count of a goods in the user's bag changed.
 */
public class PackageNumChangedEvent {
}
