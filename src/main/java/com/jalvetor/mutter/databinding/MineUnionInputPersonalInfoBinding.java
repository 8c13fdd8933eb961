/*
 * Declares the views of a form screen for entering personal details and holds the activity bound
 * to it. The views are two text inputs with their dividers, a header title, a label, a hint, an
 * icon and a content layout. A subclass passes every view to the constructor, where each is stored
 * once in a final field. The subclass also implements setActivity, the only setter declared here
 * for the activity.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity;

public abstract class MineUnionInputPersonalInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final EditText firstInput;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final View secondDivider;

    /**
     * Read back through getActivity; it stays null until a subclass stores a value.
     */
    @Bindable
    protected InputPersonalInfoActivity activity;

    protected MineUnionInputPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerTitle, RelativeLayout contentLayout, EditText firstInput, ImageView iconImage, EditText secondInput, TextView labelText, View firstDivider, TextView hintText, View secondDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTitle = headerTitle;
        this.contentLayout = contentLayout;
        this.firstInput = firstInput;
        this.iconImage = iconImage;
        this.secondInput = secondInput;
        this.labelText = labelText;
        this.firstDivider = firstDivider;
        this.hintText = hintText;
        this.secondDivider = secondDivider;

    }

    /**
     * Abstract, so each concrete binding decides how storing the activity marks it for rebinding.
     */
    public abstract void setActivity(@Nullable InputPersonalInfoActivity activity);

    @Nullable
    public InputPersonalInfoActivity getActivity() {
        return activity;
    }
}
