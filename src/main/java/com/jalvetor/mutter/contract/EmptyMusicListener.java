/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.jalvetor.mutter.contract;

public interface EmptyMusicListener {
}
