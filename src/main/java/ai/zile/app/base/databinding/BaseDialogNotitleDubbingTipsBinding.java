/*
 * Declares the binding for base_dialog_notitle_dubbing_tips along with its factories. inflate
 * turns that layout into a view tree and wraps it, and bind wraps a tree the caller already has.
 * Every path passes DataBindingUtil.getDefaultComponent(), so a component set there applies to
 * these views.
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
 * Views and variables of the base_dialog_notitle_dubbing_tips layout; BaseDialogNotitleDubbingTipsBindingImpl fills them in from the inflated views.
 */
public abstract class BaseDialogNotitleDubbingTipsBinding extends ViewDataBinding {

    protected BaseDialogNotitleDubbingTipsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BaseDialogNotitleDubbingTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated tree under root; false only uses root, when it is
        // non-null, to build the root's layout parameters.
        return ViewDataBinding.<BaseDialogNotitleDubbingTipsBinding>inflateInternal(inflater, R.layout.base_dialog_notitle_dubbing_tips, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseDialogNotitleDubbingTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not resolved, and the tree comes
        // back detached.
        return inflate(inflater, null, false);
    }

    public static BaseDialogNotitleDubbingTipsBinding bind(@NonNull View view) {
        // The layout id tells the library which binding to build; the cast returns it as this
        // type.
        return (BaseDialogNotitleDubbingTipsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_dialog_notitle_dubbing_tips);
    }
}
