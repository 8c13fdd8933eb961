/*
 * Builds a three-button guide whose taps go to a RollClickListener set through setListener. Both
 * choice buttons dismiss first and then call the listener, the close button only dismisses, and
 * prepareShow does nothing.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.PreShowDialog;

/**
 * Tells where patches come from: the roll machine, or decomposing goods in the package. Each
 * choice closes the dialog and is handed to the listener.
 */
public class PatchGuideDialog extends PreShowDialog {

    private RollClickListener listener;

    public PatchGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_patch_guide, parent, false);
        view.findViewById(R.id.tv_roll).setOnClickListener(v -> {
            // Without a listener the tap still closes the dialog, and nothing else happens.
            dismiss();
            if (listener != null) listener.onRollClick();
        });
        view.findViewById(R.id.tv_bag).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onBagClick();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Nothing is refreshed before a show, because the dialog holds no data of its own.
     */
    @Override
    public void prepareShow() {
    }

    public void setListener(RollClickListener listener) {
        this.listener = listener;
    }

    public interface RollClickListener {
        void onRollClick();

        void onBagClick();
    }
}
