/*
 * Empty type carrying no data; instances differ only by their class.
 */
package com.jalvetor.mutter.cache.count;

public class RoomMessageEnabledEvent {
}
