/*
 * Attaches a dismiss listener to an AlertDialog that hides the soft keyboard when it is still
 * visible as the dialog closes, checking visibility through GCKeyboardUtil.
 */
package com.bradaza.gcsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

public class GCODialogUtil {

    //处理输入法关闭后的状况
    public static void setOnDismissListener(final Activity context, AlertDialog alertDialog) {
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                boolean softInputVisible = GCKeyboardUtil.isSoftInputVisible(context);
                GCLogUtil.d("issoftinputvisible："+ softInputVisible);
                if (softInputVisible) {
                    // toggleSoftInput flips the keyboard's state, so it is called only after the
                    // visibility check; calling it while the keyboard is hidden would show it.
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,0);
                }

            }
        });
    }

}
