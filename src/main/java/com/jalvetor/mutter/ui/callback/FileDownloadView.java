/*
 * View callbacks that receive either the ready File or an error message.
 */
package com.jalvetor.mutter.ui.callback;

import com.jalvetor.mutter.core.BaseView;

import java.io.File;

public interface FileDownloadView extends BaseView {
    void onFileReady(File file);

    void onFileError(String message);
}
