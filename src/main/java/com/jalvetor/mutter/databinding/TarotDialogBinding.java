/*
 * Gives typed access to the 19 views of the tarot_dialog layout: a close button, card views, and
 * per-card groups numbered 01 to 03 (BT, Back, Img, N and Bg). It also holds one TarotDialog
 * variable in mDialog. Fifteen of the views are ImageViews and four are ConstraintLayouts.
 * Instances come from inflate, which creates the views, or from bind, which wraps an existing
 * tree; both use the default DataBindingComponent and this layout id. The concrete subclass
 * implements setDialog, while getDialog reads the field directly.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.dialog.TarotDialog;

/**
 * Views and variables of the tarot_dialog layout; TarotDialogBindingImpl fills them in from the inflated views.
 */
public abstract class TarotDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView cardView1;
    @NonNull
    public final ImageView cardView2;
    @NonNull
    public final ImageView CardBT01;
    @NonNull
    public final ImageView CardBT02;
    @NonNull
    public final ImageView CardBT03;
    @NonNull
    public final ImageView CardBack01;
    @NonNull
    public final ImageView CardBack02;
    @NonNull
    public final ImageView CardBack03;
    @NonNull
    public final ImageView CardImg01;
    @NonNull
    public final ImageView CardImg02;
    @NonNull
    public final ImageView CardImg03;
    @NonNull
    public final ImageView CardN01;
    /**
     * Unlike cardView1 and cardView2, this view is a ConstraintLayout, so code that handles the
     * three card views alike cannot treat it as an ImageView.
     */
    @NonNull
    public final ConstraintLayout cardView3;
    @NonNull
    public final ImageView CardN02;
    @NonNull
    public final ConstraintLayout cardBg01;
    @NonNull
    public final ConstraintLayout cardBg02;
    @NonNull
    public final ConstraintLayout cardBg03;
    @NonNull
    public final ImageView CardN03;
    /**
     * Null until setDialog stores a dialog; getDialog returns it unchanged.
     */
    @Bindable
    protected TarotDialog mDialog;

    /**
     * All 19 views arrive positionally, and many share the ImageView type. Swapping two of those
     * arguments still compiles but wires the wrong views, so the caller's order must follow this
     * list exactly.
     */
    protected TarotDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView closeButton
            , ImageView cardView1
            , ImageView cardView2
            , ImageView CardBT01
            , ImageView CardBT02
            , ImageView CardBT03
            , ImageView CardBack01
            , ImageView CardBack02
            , ImageView CardBack03
            , ImageView CardImg01
            , ImageView CardImg02
            , ImageView CardImg03
            , ImageView CardN01
            , ConstraintLayout cardView3
            , ImageView CardN02
            , ConstraintLayout cardBg01
            , ConstraintLayout cardBg02
            , ConstraintLayout cardBg03
            , ImageView CardN03
    ) {
        // The local field count comes from the concrete subclass and sizes the base class's
        // observable tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.CardBT01 = CardBT01;
        this.CardBT02 = CardBT02;
        this.CardBT03 = CardBT03;
        this.CardBack01 = CardBack01;
        this.CardBack02 = CardBack02;
        this.CardBack03 = CardBack03;
        this.CardImg01 = CardImg01;
        this.CardImg02 = CardImg02;
        this.CardImg03 = CardImg03;
        this.CardN01 = CardN01;
        this.cardView3 = cardView3;
        this.CardN02 = CardN02;
        this.cardBg01 = cardBg01;
        this.cardBg02 = cardBg02;
        this.cardBg03 = cardBg03;
        this.CardN03 = CardN03;
    }

    public abstract void setDialog(@Nullable TarotDialog dialog);

    @Nullable
    public TarotDialog getDialog() {
        return mDialog;
    }

    @NonNull
    public static TarotDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<TarotDialogBinding>inflateInternal(inflater, R.layout.tarot_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TarotDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the dialog's root comes back detached, ready to be set
        // as the content of a dialog.
        return inflate(inflater, null, false);
    }

    public static TarotDialogBinding bind(@NonNull View view) {
        // Works only on a view inflated from tarot_dialog, since the lookup uses that layout id.
        return (TarotDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tarot_dialog);
    }
}
