/*
 * A single callback that shows an avatar file for a given int type.
 */
package com.jalvetor.mutter.contract.api;

import java.io.File;

public interface AvatarView2 {
    void showAvatar(int type, File filePath);
}
