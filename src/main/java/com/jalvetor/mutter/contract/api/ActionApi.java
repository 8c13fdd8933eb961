/*
 * Four void operations; updateSpan takes index then count, while updateText takes count then
 * index, so callers must not swap them.
 */
package com.jalvetor.mutter.contract.api;

public interface ActionApi {

    void banUser(int uid, long time);

    void updateSpan(int index, int count, long score);

    void updateText(int count, int index, String text);
    void resetUserPicture(int uid, String picture);
}
