/*
 * Holds the five views with ids in the qr_code_dialog layout and the RoomQrCodeDialog that
 * receives clicks through QrCodeDialogBindingImpl. Instances come from inflate or bind, and
 * setView supplies the receiver.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.dialog.RoomQrCodeDialog;

/**
 * Views and variables of the qr_code_dialog layout; QrCodeDialogBindingImpl fills them in from the inflated views.
 */
public abstract class QrCodeDialogBinding extends ViewDataBinding {
    @NonNull
    public final View CL01;
    @NonNull
    public final View CL02;
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final TextView presentName;
    /**
     * This stays null until setView runs; while it is null, the subclass ignores taps.
     */
    @Bindable
    protected RoomQrCodeDialog mView;

    /**
     * The subclass passes binding slots 1 to 5 in this order. CL01 and CL02 are both View, so
     * swapping them would still compile.
     */
    protected QrCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View CL01
            , View CL02
            , ImageView ivGift
            , ImageView ivQrCode
            , TextView presentName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CL01 = CL01;
        this.CL02 = CL02;
        this.ivGift = ivGift;
        this.ivQrCode = ivQrCode;
        this.presentName = presentName;
    }

    /**
     * The subclass stores the dialog and schedules a rebind.
     */
    public abstract void setView(@Nullable RoomQrCodeDialog view);

    @Nullable
    public RoomQrCodeDialog getView() {
        return mView;
    }

    @NonNull
    public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; with attachToRoot false, root only supplies
        // layout params.
        return ViewDataBinding.<QrCodeDialogBinding>inflateInternal(inflater, R.layout.qr_code_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QrCodeDialogBinding bind(@NonNull View view) {
        // The cast means the view must come from the qr_code_dialog layout.
        return (QrCodeDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.qr_code_dialog);
    }
}
