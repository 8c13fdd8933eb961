/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.jalvetor.mutter.home.room.state;

public class MineTabShownEvent {
}
