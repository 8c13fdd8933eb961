/*
 * Contract for checking visibility and for showing or hiding a panel.
 */
package keyboard.panel;

/**
 * 面板
 *
 */
public interface PanelHost {

    boolean isVisible();

    void showPanel();

    boolean isPanelShown();

    void hidePanel();
}
