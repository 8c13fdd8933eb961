/*
 * Declares outgoing chat sends: an image file, or text plus the users it mentions.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.room.bean.AtUser;

import java.io.File;
import java.util.List;

public interface ChatMessagePresenter {

    void sendImageMessage(File file);

    void sendTextMessage(String content, List<AtUser> userList);
}
