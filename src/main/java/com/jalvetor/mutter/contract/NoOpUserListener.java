/*
 * Declares an interface with no methods; implementers need supply nothing.
 */
package com.jalvetor.mutter.contract;

public interface NoOpUserListener {
}
