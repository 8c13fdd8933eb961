package com.jalvetor.mutter.view.at;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * Marks a mention "@name " inside an edited text and remembers whom it names.
 */
public class AtSpan extends ForegroundColorSpan {

    private final int userId;
    private final String userName;

    public AtSpan(int userId, String userName) {
        super(Color.rgb(0x4A, 0x90, 0xE2));
        this.userId = userId;
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
