/*
 * Callbacks for an album count and an empty album state, on top of BaseView.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface LoadingView extends BaseView {

    void showAlbumCount(int count);
    void showAlbumEmpty();
}
