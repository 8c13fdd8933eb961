/*
 * A ClickableSpan that also receives long presses, which LinkMovement delivers.
 */
package com.jalvetor.mutter.view.c;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class UserClickableSpan extends ClickableSpan {
  public abstract void onLongClick(View view);
}
