/*
 * Dimension resource ids for the maximum panel height and the minimum keyboard and panel heights.
 */
package keyboard.panel;

import com.jalvetor.mutter.R;

/**
 * 键盘与面板大小
 */

public final class PanelDimens {

    public static final int max_panel_height = R.dimen.max_panel_height;
    public static final int min_keyboard_height = R.dimen.min_keyboard_height;
    public static final int min_panel_height = R.dimen.min_panel_height;
}
