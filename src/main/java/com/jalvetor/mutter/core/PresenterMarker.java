/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.jalvetor.mutter.core;

public interface PresenterMarker {

}
