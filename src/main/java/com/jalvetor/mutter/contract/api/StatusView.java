/*
 * Sets an int status, an int flag or a text on the element with the given int id.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface StatusView extends BaseView {

    void setStatus(int id, int status);
    void setFlag(int id, int flag);

    void setStatusText(int id, String text);

}
