/*
 * Event with no fields; only its type tells it apart.
 */
package com.jalvetor.mutter.login.event;

public class ReturnToPhoneInputEvent {
}
