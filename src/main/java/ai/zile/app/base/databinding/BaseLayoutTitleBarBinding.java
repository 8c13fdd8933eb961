/*
 * Gives typed access to the title bar layout's back container and title text. The two inflate
 * methods go through ViewDataBinding.inflateInternal with the app's default binding component,
 * while bind wraps a view that is already inflated. Both paths end in a concrete subclass that
 * hands the views to the protected constructor.
 */
package ai.zile.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;

/**
 * Views and variables of the base_layout_title_bar layout; BaseLayoutTitleBarBindingImpl fills them in from the inflated views.
 */
public abstract class BaseLayoutTitleBarBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout relativeBack;
    @NonNull
    public final TextView tvTitle;

    protected BaseLayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout relativeBack
            , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeBack = relativeBack;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static BaseLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new root is added to root; with false, root only supplies
        // layout parameters, as with LayoutInflater.
        return ViewDataBinding.<BaseLayoutTitleBarBinding>inflateInternal(inflater, R.layout.base_layout_title_bar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BaseLayoutTitleBarBinding bind(@NonNull View view) {
        // The layout id tells the binding mapper which binding class to make for this view.
        return (BaseLayoutTitleBarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_layout_title_bar);
    }
}
