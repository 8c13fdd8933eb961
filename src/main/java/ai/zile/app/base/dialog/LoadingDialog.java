/*
 * A dialog that cannot be dismissed by back press or outside touch, built from an inflated layout
 * with two buttons. Confirm only dismisses the dialog. The other button clears stored user info,
 * finishes every activity in ActivityRegistry, and then dismisses. The window is transparent and
 * unpadded, centered, full width and as tall as its content.
 */
package ai.zile.app.base.dialog;

import ai.zile.app.base.BaseIds;
import ai.zile.app.base.BaseLayouts;
import ai.zile.app.base.utils.ActivityRegistry;
import ai.zile.app.base.utils.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class LoadingDialog extends Dialog {

    public final static String TAG = LoadingDialog.class.getSimpleName();

    private View contentView;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        if (null == contentView) {
            contentView = LayoutInflater.from(context).inflate(BaseLayouts.base_layout_dialog_token_invalid, null);
        }
        // Confirm has no side effect beyond closing the dialog.
        contentView.findViewById(BaseIds.textViewConfirm).setOnClickListener(view -> onConfirmClick(view));
        contentView.findViewById(BaseIds.textViewConcle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // User info is cleared before the activities are finished, so nothing that starts
                // up during teardown can read the old session.
                AppUtils.clearUserInfo();
                ActivityRegistry.getInstance().finishAll();
                dismiss();
            }
        });
        setContentView(contentView);
        // With both cancel paths off, one of the two buttons is the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // A transparent background and zero decor padding let the inflated layout span the full
        // width with its own edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes must be written back for the gravity and size changes to take effect.
        window.setAttributes(params);
    }

    private void onConfirmClick(View view) {
        dismiss();
    }
}
