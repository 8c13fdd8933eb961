package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.room.bean.AtUser;

import java.io.File;
import java.util.List;

public interface ChatMessagePresenter {
    /**
     * atUser lists the users mentioned in the text.
     */
    void sendText(String msg, List<AtUser> atUser);
    void sendImage(File file);
}
