package app.runtime.store;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.runtime.download.DownloadRecord;

/**
 * Keeps the game runtime's saved state: the game core's settings (see the base class) and one
 * record per downloaded game package, stored as JSON under the package id, with the ids in
 * download order in "ert_package_game_id_list", separated by ';'.
 */
public class CoreStore extends sdk.game.platform.engine.runtime.core.store.CoreStore {
    public static final String ID_LIST = "ert_package_game_id_list";

    public CoreStore(Context context) {
        super(context);
    }

    /**
     * Saves or replaces the record; a new id is added at the end of the id list.
     */
    public void saveRecord(DownloadRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", record.id);
            json.put("hash", record.hash);
            json.put("fileName", record.fileName);
            json.put("size", record.size);
            json.put("lastUsed", record.lastUsed);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String id = String.valueOf(record.id);
        String ids = preferences.getString(ID_LIST, "");
        boolean listed = false;
        for (String item : ids.split(";")) {
            if (item.equals(id)) {
                listed = true;
                break;
            }
        }
        if (!listed) {
            ids = ids.isEmpty() ? id : ids + ";" + id;
        }
        preferences.edit().putString(id, json.toString()).putString(ID_LIST, ids).apply();
    }

    /**
     * The record saved under this id, or null.
     */
    public DownloadRecord getRecord(String id) {
        String text = preferences.getString(id, "");
        if (text.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            DownloadRecord record = new DownloadRecord();
            record.id = json.getLong("id");
            record.hash = json.optString("hash", null);
            record.fileName = json.optString("fileName", null);
            record.size = json.optLong("size");
            record.lastUsed = json.optLong("lastUsed");
            return record;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All saved records, in the order of the id list.
     */
    public List<DownloadRecord> getRecords() {
        List<DownloadRecord> records = new ArrayList<>();
        for (String id : preferences.getString(ID_LIST, "").split(";")) {
            if (id.isEmpty()) {
                continue;
            }
            DownloadRecord record = getRecord(id);
            if (record != null) {
                records.add(record);
            }
        }
        return records;
    }
}
