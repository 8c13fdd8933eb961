/*
 * Event type carrying no data, built with a no-argument constructor.
 */
package com.jalvetor.mutter.model;

public class EmptyEvent {

    public EmptyEvent() {

    }

}
