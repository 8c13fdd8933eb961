/*
 * Mutable holder carrying one Android Context in a public field.
 */
package com.jalvetor.mutter.core.holder;

import android.content.Context;

public class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
