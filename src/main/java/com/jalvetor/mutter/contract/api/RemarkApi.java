package com.jalvetor.mutter.contract.api;

/**
 * Deletes the photo at a position of the list.
 */
public interface RemarkApi {
    void deletePhoto(int position);
}
