/*
 * Declares the binding type for base_dialog_no_power_tips and its entry points. The two inflate
 * overloads create the view tree from that layout, while bind attaches to a view that was inflated
 * elsewhere; each routes through DataBindingUtil's default component.
 */
package ai.zile.app.base.databinding;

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
 * Views and variables of the base_dialog_no_power_tips layout; BaseDialogNoPowerTipsBindingImpl fills them in from the inflated views.
 */
public abstract class BaseDialogNoPowerTipsBinding extends ViewDataBinding {

    protected BaseDialogNoPowerTipsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BaseDialogNoPowerTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new tree is added to root or only uses root for its
        // layout parameters.
        return ViewDataBinding.<BaseDialogNoPowerTipsBinding>inflateInternal(inflater, R.layout.base_dialog_no_power_tips, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseDialogNoPowerTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the caller must place the returned root into a
        // window or container.
        return inflate(inflater, null, false);
    }

    public static BaseDialogNoPowerTipsBinding bind(@NonNull View view) {
        // Returns the library's result for the base_dialog_no_power_tips id, cast down to this
        // type.
        return (BaseDialogNoPowerTipsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_dialog_no_power_tips);
    }
}
