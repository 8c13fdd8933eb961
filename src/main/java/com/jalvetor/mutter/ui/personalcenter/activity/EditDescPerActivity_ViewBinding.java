/*
 * Looks up the description field, toolbar and clear icon of EditDescPerActivity under a root view
 * and assigns them to its fields; unbind drops those references and can run once.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class EditDescPerActivity_ViewBinding implements Unbinder {
  private EditDescPerActivity target;

  @UiThread
  public EditDescPerActivity_ViewBinding(EditDescPerActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field description, if the id is missing or the view has
    // another type, so the three assignments succeed only as a set.
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class
        );
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolBar'", BaseToolBar.class
        );
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDescPerActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.toolBar = null;
    target.clear = null;
  }
}
