/*
 * Contract for reading the height and for setting the panel's height and visibility.
 */
package keyboard.panel;

/**
 * 面板大小
 */
public interface PanelSizer {


    int getHeight();

    void setPanelHeight(int height);

    void setPanelVisible(boolean visibility);
}
