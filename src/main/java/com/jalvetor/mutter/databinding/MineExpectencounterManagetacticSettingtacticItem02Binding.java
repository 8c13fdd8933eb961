/*
 * Declares the twenty-two views of the mine_expectencounter_managetactic_settingtactic_item_02
 * layout, together with three bindable variables: the row's DataInfo, a ViewDataBinding stored as
 * itemBinding, and a BindingItemClickListener. The constructor only copies each view it receives
 * into a final field in parameter order, so the concrete subclass must pass its arguments in that
 * same order. Creation goes through ViewDataBinding with this layout id, which builds that
 * subclass. The subclass implements the three setters and decides what each change triggers, and
 * each getter returns the last value stored, or null.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.BindingItemClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Views and variables of the mine_expectencounter_managetactic_settingtactic_item02 layout; MineExpectencounterManagetacticSettingtacticItem02BindingImpl fills them in from the inflated views.
 */
public abstract class MineExpectencounterManagetacticSettingtacticItem02Binding extends ViewDataBinding {
    @NonNull
    public final EditText editText;
    /**
     * This field holds the RadioGroup, and the three RadioButton fields that follow are separate
     * references.
     */
    @NonNull
    public final RadioGroup radioButton;
    @NonNull
    public final RadioButton manHost;
    @NonNull
    public final RadioButton womanHost;
    @NonNull
    public final RadioButton contentService;
    @NonNull
    public final ConstraintLayout serviceLayout;
    @NonNull
    public final RelativeLayout sendImage;
    @NonNull
    public final RelativeLayout myChange;
    /**
     * Declared as a TextView, so callers get only TextView methods through this field.
     */
    @NonNull
    public final TextView timeRecyclerView;
    @NonNull
    public final ImageView avatar;
    /**
     * Holds a RoundImageView, a project view type; the binding stores only the reference.
     */
    @NonNull
    public final RoundImageView radioGroup;
    @NonNull
    public final ImageView values;
    /**
     * line1, serviceText and description are plain View references, so only View methods such as
     * visibility are available through them.
     */
    @NonNull
    public final View line1;
    @NonNull
    public final View serviceText;
    @NonNull
    public final View description;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView fromText;
    @NonNull
    public final TextView unit;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView order;
    @NonNull
    public final TextView inOrder;
    /**
     * A WaveView from the room package, held with its own type.
     */
    @NonNull
    public final WaveView fromEdit;
    /**
     * Carries the setting bean's DataInfo, which is a different type from the DataInfo used by the
     * managetactic item row.
     */
    @Bindable
    protected DataInfo dataInfo;
    /**
     * Holds any ViewDataBinding. This class only stores it, and the subclass's setItemBinding
     * writes it.
     */
    @Bindable
    protected ViewDataBinding itemBinding;
    /**
     * A BindingItemClickListener, which is not the ItemClickListener type that the other rows use.
     */
    @Bindable
    protected BindingItemClickListener listener;

    protected MineExpectencounterManagetacticSettingtacticItem02Binding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText editText
            , RadioGroup radioButton
            , RadioButton manHost
            , RadioButton womanHost
            , RadioButton contentService
            , ConstraintLayout serviceLayout
            , RelativeLayout sendImage
            , RelativeLayout myChange
            , TextView timeRecyclerView
            , ImageView avatar
            , RoundImageView radioGroup
            , ImageView values
            , View line1
            , View serviceText
            , View description
            , TextView timeText
            , TextView fromText
            , TextView unit
            , TextView title
            , TextView order
            , TextView inOrder
            , WaveView fromEdit
    ) {
        // _localFieldCount is passed through from the subclass. Each view field below is written
        // only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.radioButton = radioButton;
        this.manHost = manHost;
        this.womanHost = womanHost;
        this.contentService = contentService;
        this.serviceLayout = serviceLayout;
        this.sendImage = sendImage;
        this.myChange = myChange;
        this.timeRecyclerView = timeRecyclerView;
        this.avatar = avatar;
        this.radioGroup = radioGroup;
        this.values = values;
        this.line1 = line1;
        this.serviceText = serviceText;
        this.description = description;
        this.timeText = timeText;
        this.fromText = fromText;
        this.unit = unit;
        this.title = title;
        this.order = order;
        this.inOrder = inOrder;
        this.fromEdit = fromEdit;
    }

    public abstract void setDataInfo(@Nullable DataInfo dataInfo);

    @Nullable
    public DataInfo getDataInfo() {
        return dataInfo;
    }

    public abstract void setItemBinding(@Nullable ViewDataBinding itemBinding);

    @Nullable
    public ViewDataBinding getItemBinding() {
        return itemBinding;
    }

    public abstract void setListener(@Nullable BindingItemClickListener listener);

    @Nullable
    public BindingItemClickListener getListener() {
        return listener;
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticItem02Binding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic_item_02, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem02Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the row view is returned detached.
        return inflate(inflater, null, false);
    }

    public static MineExpectencounterManagetacticSettingtacticItem02Binding bind(@NonNull View view) {
        // The cast assumes the view was inflated from the item_02 layout.
        return (MineExpectencounterManagetacticSettingtacticItem02Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_expectencounter_managetactic_settingtactic_item_02);
    }
}
