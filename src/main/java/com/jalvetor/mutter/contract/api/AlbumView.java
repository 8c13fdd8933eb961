/*
 * View callbacks for an album: an int total and a list of string entries.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

import java.util.List;

public interface AlbumView extends BaseView {
    void showAlbumTotal(int count);

    void showAlbumList(List<String> albumLists);
}
