/*
 * Bottom sheet with one report button. Tapping it notifies the listener, if one is set, and then
 * always dismisses. Tapping outside closes the sheet without any callback.
 */
package com.jalvetor.mutter.ui.dynamic.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvetor.mutter.R;

public class ReportDialog extends BottomSheetDialog {

    private View reportButton;
    private ReportListener listener;

    public ReportDialog(@NonNull Context context) {
        super(context, R.style.num_dialog_style_00f0);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_report);

        reportButton = findViewById(R.id.report_button);

        // Set click listener programmatically
        reportButton.setOnClickListener(v -> onReportClicked(v));
    }

    private void onReportClicked(View view) {
        if (listener != null) {
            listener.onReportConfirmed();
        }
        dismiss();
    }

    // Callback for the report button
    public interface ReportListener {
        void onReportConfirmed();
    }

    /**
     * The listener is read at click time, so it can be set any time before the tap.
     */
    public void setListener(ReportListener listener) {
        this.listener = listener;
    }
}
