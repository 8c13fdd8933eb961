/*
 * Declares the binding for a web dialog layout. It holds an icon, a web container FrameLayout, a
 * Lottie loading animation, a title and a FixWebView, together with a bindable
 * WebFirstRechargeDialog variable. A subclass supplies setDialog and the view lookups, and
 * getDialog returns whatever was last stored.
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

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog;
import com.jalvetor.mutter.view.FixWebView;

public abstract class DialogWebTurnTable02Binding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final FrameLayout webContainer;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FixWebView webView;
    @Bindable
    protected WebFirstRechargeDialog dialog;

    protected DialogWebTurnTable02Binding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage
        , FrameLayout webContainer
        , LottieAnimationView loadingAnimation
        , TextView titleText
        , FixWebView webView
    ) {
        // The views arrive already looked up, and each is assigned once to a final field, so none
        // can be swapped after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.webContainer = webContainer;
        this.loadingAnimation = loadingAnimation;
        this.titleText = titleText;
        this.webView = webView;
    }
    public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog dialog);

    @Nullable
    public WebFirstRechargeDialog getDialog() {
        return dialog;
    }
}
