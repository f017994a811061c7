/*
 * Shows a two-button confirmation dialog for deleting an account and reports the choice to a
 * listener. init builds and shows the dialog, binds both buttons by resource name and wires them,
 * so it must be called before either click can happen. Confirming calls the listener with status 0
 * and closes the dialog. Cancelling only closes it, without notifying anyone.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class GCODelAccountView {
    /**
     * Lazily created shared instance. Each init replaces the listener and the dialog, so only the
     * latest ones are used.
     */
    protected static GCODelAccountView Instance = null;
    private Button gc_cancelBtn;
    private Button gc_del_account;
    private GcDelAccountListener gcDelAccountListener;
    private AlertDialog gcDelAccountDialog;
    private Activity mContext;

    public static GCODelAccountView getInstance() {
        if (Instance == null) {
            Instance = new GCODelAccountView();
        }
        return Instance;
    }

    /**
     * The dialog is shown before its layout is set. Unlike the login dialogs, setCancelable is
     * never called here, so the default cancel behaviour stays.
     */
    public void init(final Activity context, GcDelAccountListener gcDelAccountListener) {
        this.mContext = context;

        this.gcDelAccountListener = gcDelAccountListener;
        gcDelAccountDialog = new AlertDialog.Builder(context, context.getResources()
                .getIdentifier("BwDialog", "style", context.getPackageName())).create();
        gcDelAccountDialog.show();
        Window window = gcDelAccountDialog.getWindow();
        window.setContentView(context.getResources()
                .getIdentifier("gc_del_account_dialog", "layout", context.getPackageName()));
        gc_cancelBtn = (Button) window.findViewById(context.getResources()
                .getIdentifier("gc_cancel", "id", context.getPackageName()));
        gc_del_account = (Button) window.findViewById(context.getResources()
                .getIdentifier("gc_del_account", "id", context.getPackageName()));
        setOnClick();
    }

    private void setOnClick() {
        gc_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gcDelAccountDialog.dismiss();
            }
        });
        gc_del_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismissal. 0 is the only status this view ever
                // sends.
                gcDelAccountListener.onFinished(0);
                gcDelAccountDialog.dismiss();
            }
        });
    }

    /**
     * Receives the outcome of the confirm button. The cancel button never reaches it.
     */
    public interface GcDelAccountListener {
        public void onFinished(int status);
    }
}
