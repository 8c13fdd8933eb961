/*
 * Base class for the team list dialog binding. It holds the four views resolved by its subclass
 * and the TeamListDialog variable. Subclasses must implement setDialog to store the dialog and
 * schedule any rebind, while getDialog returns whatever was stored, or null until then.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.ui.room.dialog.TeamListDialog;

public abstract class TeamListDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Set through setDialog. The subclass's onClick reads it at click time.
   */
  @Bindable
  protected TeamListDialog dialog;

  /**
   * The views arrive already resolved and cast by the subclass from its mapBindings array. The
   * local field count goes straight to ViewDataBinding.
   */
  protected TeamListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView imageView, RecyclerView recyclerView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  public abstract void setDialog(@Nullable TeamListDialog dialog);

    @Nullable
    public TeamListDialog getDialog() {
        return dialog;
    }
}
