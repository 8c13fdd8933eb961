/*
 * Empty marker class; an instance carries nothing beyond its type.
 */
package com.jalvetor.mutter.contract.event;

public class SendGiftEvent {

}
