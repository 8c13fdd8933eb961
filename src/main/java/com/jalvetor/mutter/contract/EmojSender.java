package com.jalvetor.mutter.contract;

/**
 * Loads the room emoji panel and sends an emoji from a mic seat.
 */
public interface EmojSender {

    void loadEmojiList();

    void sendEmoji(int roomId, int micIndex, int emojiId);
}
