package com.jalvetor.mutter.event.wallet.bean;

/**
 * Posted when the user's bag changed; the gift panel reloads it.
 */
public class PackageChangedEvent {
}
