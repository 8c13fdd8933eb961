package com.jalvetor.mutter.contract.api;

import java.util.List;

/**
 * Removes users from the block list.
 */
public interface ImageListView {

    void removeFromBlacklist(List<String> uids);

}
