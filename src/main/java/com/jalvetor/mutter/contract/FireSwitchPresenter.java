package com.jalvetor.mutter.contract;

import java.io.File;

import org.json.JSONObject;

public interface FireSwitchPresenter {
    /**
     * Sends the file and the JSON params together.
     */
    void uploadWithParams(File param1, JSONObject param2);
}
