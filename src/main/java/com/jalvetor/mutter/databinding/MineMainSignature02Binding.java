/*
 * Exposes the nine id'd views of the mine_main_signature02 layout as public fields for the screen
 * to fill. These are two ConstraintLayout groups, five TextViews, two ImageViews and an
 * SVGAImageView from the svgaplayer library. There are no variables or setters, so the screen
 * changes the views itself after inflate or bind hands it this object.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views and variables of the mine_main_signature02 layout; MineMainSignature02BindingImpl fills them in from the inflated views.
 */
public abstract class MineMainSignature02Binding extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor from the views the subclass found by id, and
     * none is null after construction.
     */
    @NonNull
    public final ConstraintLayout CLBase01;
    @NonNull
    public final ConstraintLayout CLBase02;
    @NonNull
    public final TextView commit;
    @NonNull
    public final TextView day;
    @NonNull
    public final TextView day2;
    @NonNull
    public final ImageView goodsImage;
    @NonNull
    public final TextView num;
    @NonNull
    public final ImageView signImage;
    /**
     * The svgaplayer library's view type, filled from slot 9 of the subclass's lookup.
     */
    @NonNull
    public final SVGAImageView svgaImage;

    /**
     * The parameter order must match the subclass's bindings[1] to bindings[9]. Several neighbours
     * share a type, such as day and day2, so a swap would compile unnoticed.
     */
    protected MineMainSignature02Binding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout CLBase01
            , ConstraintLayout CLBase02
            , TextView commit
            , TextView day
            , TextView day2
            , ImageView goodsImage
            , TextView num
            , ImageView signImage
            , SVGAImageView svgaImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CLBase01 = CLBase01;
        this.CLBase02 = CLBase02;
        this.commit = commit;
        this.day = day;
        this.day2 = day2;
        this.goodsImage = goodsImage;
        this.num = num;
        this.signImage = signImage;
        this.svgaImage = svgaImage;
    }

    @NonNull
    public static MineMainSignature02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true also adds the inflated view to root. False only uses root, if given,
        // to build LayoutParams.
        return ViewDataBinding.<MineMainSignature02Binding>inflateInternal(inflater, R.layout.mine_main_signature02, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineMainSignature02Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the view is detached and has no parent LayoutParams.
        return inflate(inflater, null, false);
    }

    public static MineMainSignature02Binding bind(@NonNull View view) {
        // The view has to be the root of this layout for the cast to succeed.
        return (MineMainSignature02Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_main_signature02);
    }
}
