/*
 * Writing a preference is the constructor's only effect; the instance keeps no fields.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.utils.SharedPrefsHelper;

public class PackageReadUpdater {
    public PackageReadUpdater(boolean isRead) {
        // Both branches write the same key, so the stored boolean simply equals isRead.
        if (isRead) {
            SharedPrefsHelper.getInstance().putBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT", true);
        } else {
            SharedPrefsHelper.getInstance().putBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT", false);
        }
    }

}
