// Stand-in for the JX customer-service SDK (com.jxccp.*, vendor aar, not served): the service's UI helper; nothing is held, so destroy has nothing to free.
package com.jxccp.ui;

public class JXUiHelper {
    private static final JXUiHelper INSTANCE = new JXUiHelper();

    public static JXUiHelper getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
