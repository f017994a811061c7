/*
 * Shows a non-cancelable dialog whose only wired control is a back button that closes it. One
 * shared instance is reused, and each init call builds and shows a new dialog whose theme, layout
 * and button are all looked up by name in the host app's package.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class GCOPeopleServiceView {
    protected static GCOPeopleServiceView Instance = null;
    private Activity mContext;
    private Button gc_back;
    /**
     * Replaced on every init; the back listener closes whichever dialog this field holds when it
     * is tapped.
     */
    private AlertDialog gc_peopleservice_dialog;

    public static GCOPeopleServiceView getInstance() {
        if (Instance == null) {
            Instance = new GCOPeopleServiceView();
        }
        return Instance;
    }

    public void init(Activity context) {
        this.mContext = context;
        gc_peopleservice_dialog = new AlertDialog.Builder(context,context.getResources().getIdentifier("BwDialog", "style", context.getPackageName())).create();
        // Shown before setContentView so AlertDialog's own layout does not overwrite the custom
        // one.
        gc_peopleservice_dialog.show();
        gc_peopleservice_dialog.setCancelable(false);
        Window window = gc_peopleservice_dialog.getWindow();
        window.setContentView(context.getResources().getIdentifier("gc_peopleservice_dialog", "layout", context.getPackageName()));
        gc_back = (Button) window.findViewById(context.getResources().getIdentifier("gc_back", "id", context.getPackageName()));

        setOnClick();
    }

    private void setOnClick() {
        gc_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is the only effect; no other state is reset.
                gc_peopleservice_dialog.dismiss();
            }
        });
    }
}
