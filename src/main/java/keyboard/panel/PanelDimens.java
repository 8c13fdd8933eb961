package keyboard.panel;

/**
 * 键盘与面板大小
 */

public final class PanelDimens {

    /**
     * Resource ids for dimension values, not sizes in pixels.
     */
    public static final int max_panel_height = 2131165826;
    public static final int min_keyboard_height = 2131165830;
    public static final int min_panel_height = 2131165831;
}
