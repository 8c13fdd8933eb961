package com.jalvetor.mutter.contract.api;

import java.util.List;

/**
 * Receives the path list that was passed to the image upload.
 */
public interface ImageListView {

    void showImageUploadResult(List<String> pathLists);

}
