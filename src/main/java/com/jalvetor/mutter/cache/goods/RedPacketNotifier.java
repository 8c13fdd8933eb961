package com.jalvetor.mutter.cache.goods;

/**
 * Remembers how many red packets arrived in chats since the user last looked; the chat screen
 * clears it once it has loaded its red packet count.
 */
public final class RedPacketNotifier {

    public static final RedPacketNotifier instance = new RedPacketNotifier();

    private int pending;

    private RedPacketNotifier() {
    }

    public synchronized void add() {
        pending++;
    }

    public synchronized int getPending() {
        return pending;
    }

    public synchronized void clear() {
        pending = 0;
    }
}
