/*
 * Provides inflate and bind entry points for the block_room_qr_code layout. It declares no view
 * fields or variables, so callers reach the views through getRoot(). Both inflate overloads end in
 * inflateInternal with the layout id, and bind wraps a view that was already inflated from that
 * layout.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;

/**
 * Views and variables of the block_room_qr_code layout; BlockRoomQrCodeBindingImpl fills them in from the inflated views.
 */
public abstract class BlockRoomQrCodeBinding extends ViewDataBinding {

    protected BlockRoomQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BlockRoomQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params, and the returned root view
        // is not yet part of the hierarchy.
        return ViewDataBinding.<BlockRoomQrCodeBinding>inflateInternal(inflater, R.layout.block_room_qr_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BlockRoomQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockRoomQrCodeBinding bind(@NonNull View view) {
        // The cast matches the type that the layout id resolves to in the default binding
        // component.
        return (BlockRoomQrCodeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_qr_code);
    }
}
