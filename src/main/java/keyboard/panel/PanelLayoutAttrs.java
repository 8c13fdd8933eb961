/*
 * A styleable attribute array with one entry, and the index that reads that entry.
 */
package keyboard.panel;

public final class PanelLayoutAttrs {
    public static final int KPSwitchPanelLayout_ignore_recommend_height = 0;
    public static final int[] KPSwitchPanelLayout = new int[]{
            2130969104
    };
}
