/*
 * A PopupWindow subclass that adds no fields, methods or behavior.
 */
package com.jalvetor.mutter.common.views;

import android.widget.PopupWindow;

public class DefaultPopupWindow extends PopupWindow {
}
