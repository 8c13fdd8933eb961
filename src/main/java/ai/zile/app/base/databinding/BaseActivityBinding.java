/*
 * Declares the base_activity binding and the factories that produce it. Both inflate overloads
 * build the view tree from that layout, bind wraps a tree that is already inflated, and all three
 * use the default DataBindingComponent.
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
 * Views and variables of the base_activity layout; BaseActivityBindingImpl fills them in from the inflated views.
 */
public abstract class BaseActivityBinding extends ViewDataBinding {

    protected BaseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseActivityBinding>inflateInternal(inflater, R.layout.base_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the returned root is detached, and its own
        // layout_ attributes are not applied against any parent.
        return inflate(inflater, null, false);
    }

    public static BaseActivityBinding bind(@NonNull View view) {
        // The cast narrows the library's general ViewDataBinding result to this type for the
        // base_activity layout id.
        return (BaseActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_activity);
    }
}
