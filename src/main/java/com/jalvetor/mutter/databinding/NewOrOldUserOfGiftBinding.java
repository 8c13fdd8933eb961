/*
 * Declares the views of the new_or_old_user_of_gift layout as public final fields. It also holds
 * the NewOrOldUserOfGift listener that NewOrOldUserOfGiftBindingImpl calls on clicks. The subclass
 * fills every field once through the protected constructor, so the views never change after
 * construction. Callers get an instance through inflate or bind, then call setListener before taps
 * should have any effect.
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
import com.jalvetor.mutter.ui.room.dialog.NewOrOldUserOfGift;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views and variables of the new_or_old_user_of_gift layout; NewOrOldUserOfGiftBindingImpl fills them in from the inflated views.
 */
public abstract class NewOrOldUserOfGiftBinding extends ViewDataBinding {
    @NonNull
    public final View CLBase01;
    @NonNull
    public final View CLBase02;
    @NonNull
    public final TextView coin1;
    @NonNull
    public final TextView coin2;
    @NonNull
    public final TextView coin3;
    @NonNull
    public final ImageView giftPic1;
    @NonNull
    public final ImageView giftPic2;
    @NonNull
    public final ImageView giftPic3;
    /**
     * layoutUserTag is an SVGAImageView from the SVGA player library, so it is the one view here
     * that takes SVGA animations.
     */
    @NonNull
    public final SVGAImageView layoutUserTag;
    @NonNull
    public final TextView picName1;
    @NonNull
    public final TextView picName2;
    @NonNull
    public final TextView picName3;
    @NonNull
    public final View sureGift1;
    @NonNull
    public final View sureGift2;
    @NonNull
    public final View sureGift3;
    @NonNull
    public final View sureGiftBg1;
    @NonNull
    public final View sureGiftBg2;
    @NonNull
    public final View sureGiftBg3;
    /**
     * This field is null until setListener runs; the subclass's onClick drops every tap while it
     * is null.
     */
    @Bindable
    protected NewOrOldUserOfGift mListener;

    /**
     * The subclass passes the views in this exact order, taken from binding slots 1 to 18.
     * Swapping two arguments of the same type would still compile but would bind the wrong view.
     */
    protected NewOrOldUserOfGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View CLBase01
            , View CLBase02
            , TextView coin1
            , TextView coin2
            , TextView coin3
            , ImageView giftPic1
            , ImageView giftPic2
            , ImageView giftPic3
            , SVGAImageView layoutUserTag
            , TextView picName1
            , TextView picName2
            , TextView picName3
            , View sureGift1
            , View sureGift2
            , View sureGift3
            , View sureGiftBg1
            , View sureGiftBg2
            , View sureGiftBg3
    ) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields; the subclass passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.CLBase01 = CLBase01;
        this.CLBase02 = CLBase02;
        this.coin1 = coin1;
        this.coin2 = coin2;
        this.coin3 = coin3;
        this.giftPic1 = giftPic1;
        this.giftPic2 = giftPic2;
        this.giftPic3 = giftPic3;
        this.layoutUserTag = layoutUserTag;
        this.picName1 = picName1;
        this.picName2 = picName2;
        this.picName3 = picName3;
        this.sureGift1 = sureGift1;
        this.sureGift2 = sureGift2;
        this.sureGift3 = sureGift3;
        this.sureGiftBg1 = sureGiftBg1;
        this.sureGiftBg2 = sureGiftBg2;
        this.sureGiftBg3 = sureGiftBg3;
    }

    /**
     * The subclass implements this by storing the listener and scheduling a rebind.
     */
    public abstract void setListener(@Nullable NewOrOldUserOfGift listener);

    @Nullable
    public NewOrOldUserOfGift getListener() {
        return mListener;
    }

    @NonNull
    public static NewOrOldUserOfGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This inflates with the default DataBindingComponent. With attachToRoot false, root only
        // supplies layout params and the caller adds the view itself.
        return ViewDataBinding.<NewOrOldUserOfGiftBinding>inflateInternal(inflater, R.layout.new_or_old_user_of_gift, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewOrOldUserOfGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false returns a view with no parent, which the caller must place.
        return inflate(inflater, null, false);
    }

    public static NewOrOldUserOfGiftBinding bind(@NonNull View view) {
        // Binds a view that is already inflated. The cast assumes the view came from the
        // new_or_old_user_of_gift layout.
        return (NewOrOldUserOfGiftBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.new_or_old_user_of_gift);
    }
}
