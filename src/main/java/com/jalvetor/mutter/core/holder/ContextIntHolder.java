/*
 * Mutable holder carrying an Android Context together with an int code in public fields.
 */
package com.jalvetor.mutter.core.holder;

import android.content.Context;

public class ContextIntHolder {

    public Context context;
    public int code;

    public ContextIntHolder(Context context, int code){
        this.context = context;
        this.code = code;
    }
}
