package com.jalvetor.mutter.module.pack.event;

/** Posted by GoodsManager when the user's package items have been (re)loaded. */
public class PackageLoadedEvent {
}
