/*
 * Declares the binding type for base_layout_holder and its entry points. Both inflate overloads
 * build the layout's view tree, while bind wraps views that already exist; each goes through the
 * default DataBindingComponent.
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
 * Views and variables of the base_layout_holder layout; BaseLayoutHolderBindingImpl fills them in from the inflated views.
 */
public abstract class BaseLayoutHolderBinding extends ViewDataBinding {

    protected BaseLayoutHolderBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BaseLayoutHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root does not receive the tree and serves only to build the
        // returned root's layout parameters.
        return ViewDataBinding.<BaseLayoutHolderBinding>inflateInternal(inflater, R.layout.base_layout_holder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseLayoutHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied and the view is
        // returned detached.
        return inflate(inflater, null, false);
    }

    public static BaseLayoutHolderBinding bind(@NonNull View view) {
        // Returns the library's binding for the base_layout_holder id, cast to this type.
        return (BaseLayoutHolderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_layout_holder);
    }
}
