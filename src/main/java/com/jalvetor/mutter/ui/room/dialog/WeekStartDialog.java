/*
 * Defines a week-start dialog on PreShowDialog that is also a click consumer whose accept ignores
 * every view; its protected constructor passes null to the superclass.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.PreShowDialog;

import io.reactivex.functions.Consumer;
public class WeekStartDialog extends PreShowDialog  implements Consumer<View> {


  @Override
  protected View createContentView(ViewGroup parent) {
    throw new AbstractMethodError();
  }

  protected WeekStartDialog() {
    super(null);
  }

  @Override
  public void accept(View view) {

  }

  @Override
  public void prepareShow() {
    throw new AbstractMethodError();
  }


}
