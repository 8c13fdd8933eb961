package com.jalvetor.mutter.contract.api;

/**
 * Updates a position from x and y coordinates.
 */
public interface PositionApi {
    void updatePosition(int x, int y);
}
