/*
 * Defines a rules dialog on BaseDialog that is also a click consumer whose accept ignores every
 * view; its protected constructor passes null to BaseDialog.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.BaseDialog;

import io.reactivex.functions.Consumer;
public class RulesDialog extends BaseDialog implements Consumer<View> {


  @Override
  protected View createContentView(ViewGroup parent) {
    throw new AbstractMethodError();
  }

  @Override
  protected void setupViews() {
    throw new AbstractMethodError();
  }

  protected RulesDialog() {
    super(null);
  }

  @Override
  public void accept(View view) {

  }

}
