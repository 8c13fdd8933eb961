/*
 * Empty marker class with no fields; only its type carries information.
 */
package com.jalvetor.mutter.contract.event;

public class SupportCountEvent {

}
