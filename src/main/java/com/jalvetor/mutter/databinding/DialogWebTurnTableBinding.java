/*
 * Abstract base for the turn table dialog binding. It holds final references to the layout's
 * image, container, animation view, title text and FixWebView, and keeps the WebTurnTableDialog
 * variable. A subclass supplies the views through the constructor and implements setDialog.
 * getDialog returns whatever setDialog last stored, or null before any call.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogWebTurnTableBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final com.jalvetor.mutter.view.FixWebView webView;
    @Bindable
    protected com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog mDialog;

    protected DialogWebTurnTableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , FrameLayout container
        , com.airbnb.lottie.LottieAnimationView animationView
        , TextView titleText
        , com.jalvetor.mutter.view.FixWebView webView
    ) {
        // The views are assigned only after ViewDataBinding has been set up with the root and the
        // local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
        this.animationView = animationView;
        this.titleText = titleText;
        this.webView = webView;
    }
    public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog Dialog);

    @Nullable
    public com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog getDialog() {
        return mDialog;
    }
}
