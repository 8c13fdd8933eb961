/*
 * Holds the views of the signature tip dialog and the SignatureTipDialog bound to them. The
 * subclass constructor sets five view fields once. setDialog is abstract so the subclass can
 * record a dirty bit and request a rebind, while getDialog returns the stored dialog, or null
 * before one is set.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureTipDialog;

public abstract class MineMainSignatureTipBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Read by the subclass click handler at click time; every button does nothing while this is
   * null.
   */
  @Bindable
  protected SignatureTipDialog dialog;

  /**
   * Arguments are kept in the order given, and the subclass decides which slot feeds each field.
   */
  protected MineMainSignatureTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmButton, ImageView closeButton, TextView cancelButton, TextView titleText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public abstract void setDialog(@Nullable SignatureTipDialog dialog);

    @Nullable
    public SignatureTipDialog getDialog() {
        return dialog;
    }
}
