/*
 * View callbacks reporting that an application from a user id was accepted or rejected.
 */
package com.jalvetor.mutter.h.a.view;

public interface ApplyView {

    void onApplyAccepted(int uid);

    void onApplyRejected(int uid);

}
