/*
 * Base class for the team type dialog binding. It holds the root ConstraintLayout and the
 * RecyclerView handed in by its subclass, plus the TeamTypeDialog variable. Subclasses decide in
 * setDialog whether storing the dialog triggers a rebind, and getDialog returns the stored value
 * or null.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.ui.room.dialog.TeamTypeDialog;

public abstract class TeamTypeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView listView;

  /**
   * Stored by setDialog and returned by getDialog.
   */
  @Bindable
  protected TeamTypeDialog dialog;

  protected TeamTypeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.listView = listView;
  }

  public abstract void setDialog(@Nullable TeamTypeDialog dialog);

    @Nullable
    public TeamTypeDialog getDialog() {
        return dialog;
    }
}
