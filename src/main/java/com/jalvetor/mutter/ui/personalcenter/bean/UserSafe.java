/*
 * Wraps the safe flag of a response's data object; it reads false until setSafe is called.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class UserSafe {

    /**
     * code : 200
     * data : {"safe":false}
     * message : 操作成功
     */

    private boolean safe;

    public boolean isSafe() {
        return safe;
    }

    public void setSafe(boolean safe) {
        this.safe = safe;
    }
}
