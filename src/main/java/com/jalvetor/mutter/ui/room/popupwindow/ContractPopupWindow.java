/*
 * Declares a popup window type that adds nothing to DefaultPopupWindow's behaviour.
 */
package com.jalvetor.mutter.ui.room.popupwindow;

import com.jalvetor.mutter.common.views.DefaultPopupWindow;

public class ContractPopupWindow extends DefaultPopupWindow {
}
