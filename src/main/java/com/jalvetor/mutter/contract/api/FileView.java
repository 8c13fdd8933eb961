/*
 * Shows a file for a given type, and progress for that type and file.
 */
package com.jalvetor.mutter.contract.api;

import java.io.File;

public interface FileView {
    void showFileAvatar(int type, File filePath);
    void showFileProgress(int progress, int type, File filePath);
}
