/*
 * Declares a class with no fields, so only its type carries meaning.
 */
package com.jalvetor.mutter.event;

public class RetryEvent {
}
