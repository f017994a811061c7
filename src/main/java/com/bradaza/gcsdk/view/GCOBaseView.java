/*
 * Callbacks through which presenters report results back to a dialog view.
 */
package com.bradaza.gcsdk.view;

public interface GCOBaseView {
    void gcoViewDismiss(int status);
    void gcoUpdateUI(String promptMode, String msg);
    void loginFail();
}
