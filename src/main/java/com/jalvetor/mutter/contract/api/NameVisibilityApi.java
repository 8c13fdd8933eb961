/*
 * Sets whether the element identified by a name string is visible.
 */
package com.jalvetor.mutter.contract.api;

public interface NameVisibilityApi {

    void setNameVisible(String name, boolean visible);

}
