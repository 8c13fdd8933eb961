/*
 * Saves room settings from a file plus a JSON object.
 */
package com.jalvetor.mutter.contract;

import java.io.File;

import org.json.JSONObject;

public interface FireSwitchPresenter {

    void saveRoomSettings(File file, JSONObject settings);
}
